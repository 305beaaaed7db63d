/*
 * A statistics record and the shared event-id and status constants. content holds an already
 * URL-encoded query string built by the event classes. send() posts that string to the logger
 * endpoint, and when the reply is not OK it tries a fixed server address; it returns true if
 * either attempt returns OK. Status codes overlap across kinds of event (LOGIN_DONE, REG_DONE and
 * LAUNCH_DONE are all 1), so a status only has meaning together with its event id.
 */
package com.jaltanex.api.statistics.beans;

import com.jaltanex.api.net.UglNetWork;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.SysUtile;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class StatisticsInfo
{
    public static final int DEFAULT = 0;
    public static final int LOGIN_DONE = 1;
    public static final int LOGIN_FAIL = 2;
    public static final int REG_DONE = 1;
    public static final int REG_FAIL = 2;

    /**
     * Event ids are grouped by hundreds: launch at 50 and 100, registration 200s, login 300s, pay
     * 400s, upgrade/download 500s and third-party login 600s, with each response id one above its
     * request id.
     */
    public static final int PRE_LAUNCH = 50;
    public static final int LAUNCH = 100;
    public static final int LAUNCH_FAIL = 2;
    public static final int LAUNCH_DONE = 1;

    public static final int UPGRADE_EXSIT = 0;
    public static final int UPGRADE_START = 1;
    public static final int UPGRADE_DONE = 2;

    public static final int REG_REQ = 200;
    public static final int REG_RSP = 201;
    public static final int LOGIN_REQ = 300;
    public static final int LOGIN_RSP = 301;
    public static final int PAY_REQ = 400;
    public static final int PAY_RSP = 401;
    public static final int PAY_CALL_SDK_REQ = 402;
    public static final int PAY_CALL_SDK_RSP = 403;
    public static final int UPGRAD_REQ = 500;
    public static final int UPGRAD_RSP = 501;
    public static final int DOWNLOAD = 502;
    public static final int CHECK_UPGRADE_DONE = 1;
    public static final int CHECK_UPGRADE_FAIL = 2;
    public static final int LOGIN_REQ_3_PART = 600;
    public static final int LOGIN_RSP_3_PART = 601;

    public int eventId = -1;
    public String content = null;
    public String time = null;
    public int _id = -1;
    /**
     * Sent as the "postTime" parameter on every attempt; reset() does not change it.
     */
    public int postTime = 0;

    public StatisticsInfo()
    {

    }

    public StatisticsInfo( int eventId, String content, String time, int _id )
    {
        this.eventId = eventId;
        this.content = content;
        this.time = time;
        this._id = _id;
    }

    @Override
    public String toString()
    {
        return "Statistics info time =" + time + ", content="
                + content + ", postTime=" + postTime;
    }

    private String staticLogIP = "203.0.113.10";
    
    /**
     * Returns true when the main logger or the fixed-address logger replies with state OK. An
     * exception in the first request goes straight to the catch block without trying the second
     * address.
     */
    public boolean send()
    {
        try
        {
            List<BasicNameValuePair> keyValue = new LinkedList<BasicNameValuePair>();
            keyValue.add( new BasicNameValuePair( "postTime", postTime + "" ) );
            // urlOrIP tells the server which route carried the record: 1 for the main host and 2
            // for the fixed address.
            keyValue.add( new BasicNameValuePair( "urlOrIP", "1" ) );
            keyValue.add( new BasicNameValuePair( "currentTime", SysUtile.getGMT8Time() ) );
            // content is inserted as it stands and joined with "&", so it must already be
            // URL-encoded, as toParamString produces it.
            String url = "http://sdk.platform.example/sdkbus/client/logger?" + content + "&"
                    + URLEncodedUtils.format( keyValue, HTTP.UTF_8 );
            JSONObject result = UglNetWork.sendHttpPostRequest( url );
            // optString returns an empty string when "state" is missing, so a reply without that
            // key counts as a failure instead of throwing.
            if ( false == ( ( result != null ) && "OK".equalsIgnoreCase( result.optString( "state" ) ) ) )
            {
                // retry through the static log server address
                List<BasicNameValuePair> rekeyValue = new LinkedList<BasicNameValuePair>();
                rekeyValue.add( new BasicNameValuePair( "postTime", postTime + "" ) );
                rekeyValue.add( new BasicNameValuePair( "urlOrIP", "2" ) );
                rekeyValue.add( new BasicNameValuePair( "currentTime", SysUtile.getGMT8Time() ) );
                String urlStaticIP = "http://" + staticLogIP + "/sdkbus/client/logger?" + content + "&"
                        + URLEncodedUtils.format( rekeyValue, HTTP.UTF_8 );
                JSONObject resultStaticIP = UglNetWork.sendHttpPostRequest( urlStaticIP );
                if ( false == ( ( resultStaticIP != null ) && "OK".equalsIgnoreCase( resultStaticIP.optString( "state" ) ) ) )
                {
                    // Only the first route's reply is logged; the reply from the fixed address is
                    // not.
                    NNLog.e( "NN_net", ( result == null ) ? "post statistics log return null."
                            : result.toString() );
                    return false;
                }
            }
        } catch ( Exception e )
        {
            NNLog.e( "NN_net", "failed to post statistics log, e:" + e.toString() );
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * _id is set to 0, not the constructor default of -1, and postTime keeps its value.
     */
    public void reset()
    {
        eventId = -1;
        content = null;
        time = null;
        _id = 0;
    }
}
