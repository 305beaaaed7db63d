/*
 * A statistics event for the launch, registration, login and upgrade/download steps. The
 * constructor records a GMT+8 timestamp, the status and the event id on top of the device fields
 * inherited from DeviceInfo. toParamString encodes these, plus one status parameter whose name
 * depends on the kind of event, into a query string. toStatisticsInfo wraps that string into a
 * StatisticsInfo whose send() posts it.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;
import android.os.Build;

import com.jaltanex.api.Constants;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.SysUtile;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class ClientLaunchEvent extends DeviceInfo
{
    public int eventId = -1;
    public String time = null;
    public int status = -1;

    public ClientLaunchEvent( Context c, int eventId, String serverId, int status )
    {
        super( c, serverId );
        // The time is taken when the event is constructed, so timeStamp shows when the event
        // happened, not when it was sent.
        time = SysUtile.getGMT8Time();
        this.status = status;
        this.eventId = eventId;
    }

    /**
     * Returns the URL-encoded parameter string, or null when the event id falls outside the
     * handled cases or when encoding throws.
     */
    protected String toParamString()
    {
        String paramString = null;
        List<BasicNameValuePair> keyValue = new LinkedList<BasicNameValuePair>();

        try
        {
            keyValue.add( new BasicNameValuePair( "timeStamp", time ) );
            keyValue.add( new BasicNameValuePair( "appId", productId + "" ) );
            keyValue.add( new BasicNameValuePair( "serverId", serverId + "" ) );
            keyValue.add( new BasicNameValuePair( "gameVersion", gameVersion ) );
            keyValue.add( new BasicNameValuePair( "sdkVersion", sdkVersionCode ) );
            keyValue.add( new BasicNameValuePair( "channel", channel + "" ) );
            keyValue.add( new BasicNameValuePair( "platform", platform ) );
            keyValue.add( new BasicNameValuePair( "osVersion", osVersion ) );
            keyValue.add( new BasicNameValuePair( "accessPoint", accessPoint + "" ) );
            keyValue.add( new BasicNameValuePair( "imei", imei ) );
            keyValue.add( new BasicNameValuePair( "mac", mac ) );
            keyValue.add( new BasicNameValuePair( "type", eventId + "" ) );
            keyValue.add( new BasicNameValuePair( "ua", ua ) );
            keyValue.add( new BasicNameValuePair( "mid", Build.MODEL ) );
            // Every launch event reports thirdLogin as "1".
            keyValue.add(new BasicNameValuePair("thirdLogin", "1"));


            // The event id picks the name of the status parameter: for example, eventId 301
            // (LOGIN_RSP) with status 1 adds loginStatus=1, while PAY_REQ (400) reaches the
            // default branch and the result is null.
            switch ( eventId )
            {
                case StatisticsInfo.PRE_LAUNCH:
                case StatisticsInfo.LAUNCH:
                    keyValue.add( new BasicNameValuePair( "initStatus", status + "" ) );
                    // Constants.isFirstLogIn is read when the string is encoded, not when the
                    // event is constructed.
                    keyValue.add( new BasicNameValuePair( "isFirstLogin", Constants.isFirstLogIn + "" ) );
                    break;
                case StatisticsInfo.REG_REQ:
                case StatisticsInfo.REG_RSP:
                    keyValue.add( new BasicNameValuePair( "registerStatus", status + "" ) );
                    break;
                case StatisticsInfo.LOGIN_REQ:
                case StatisticsInfo.LOGIN_RSP:
                case StatisticsInfo.LOGIN_REQ_3_PART:
                case StatisticsInfo.LOGIN_RSP_3_PART:
                    keyValue.add( new BasicNameValuePair( "loginStatus", status + "" ) );
                    break;
                case StatisticsInfo.UPGRAD_REQ:
                case StatisticsInfo.UPGRAD_RSP:
                case StatisticsInfo.DOWNLOAD:
                    keyValue.add( new BasicNameValuePair( "clientStatus", status + "" ) );
                    break;
                default:
                    // unknown events produce no parameters
                    return paramString;
            }

            paramString = URLEncodedUtils.format( keyValue, HTTP.UTF_8 );
        } catch ( Exception e )
        {
            NNLog.e( "clientEvent", e.toString() );
        }
        return paramString;
    }

    public StatisticsInfo toStatisticsInfo()
    {
        // _id is -1 because this record has not been stored anywhere yet.
        return new StatisticsInfo( eventId, toParamString(), time, -1 );
    }
}
