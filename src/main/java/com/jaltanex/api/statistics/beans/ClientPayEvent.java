/*
 * A statistics event for the pay flow that turns into a StatisticsInfo whose content is a
 * URL-encoded query string. The short constructor uses Constants.serverId and leaves the role
 * fields at 0 or null, while the long one fills them in. toParamString starts from the common
 * ParamBase parameters and appends the event, device, role and account fields.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;
import android.os.Build;

import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.ParamBase;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.SysUtile;

import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class ClientPayEvent extends DeviceInfo
{
    public int payStart = 0;
    public int roleLevel = 0;
    public String roleProfession = null;
    public int isVip = 0;
    public String time = null;
    /**
     * Kept so the account name can be looked up when the parameters are encoded.
     */
    private Context mContext = null;
    private int eventID = 0;

    public ClientPayEvent( Context c, int eventID )
    {
        // Takes the server id from Constants at construction time, so later changes to
        // Constants.serverId do not affect this event.
        super( c, Constants.serverId );
        mContext = c;
        this.eventID = eventID;
        time = SysUtile.getGMT8Time();
    }

    public ClientPayEvent( Context c, String serverId, int payStart, int roleLevel,
            String roleProfession, int isVip, int eventID )
    {
        super( c, serverId );
        mContext = c;
        this.payStart = payStart;
        this.roleLevel = roleLevel;
        this.roleProfession = roleProfession;
        this.isVip = isVip;
        time = SysUtile.getGMT8Time();
        this.eventID = eventID;
    }

    private String toParamString()
    {
        String paramString = null;
        try
        {
            ParamBase commonParam = new ParamBase();
            List<BasicNameValuePair> keyValue = commonParam.getParamBaseKeyValue();
            keyValue.add( new BasicNameValuePair( "type", eventID + "" ) );
            keyValue.add( new BasicNameValuePair( "appId", productId + "" ) );
            keyValue.add( new BasicNameValuePair( "serverId", serverId + "" ) );
            keyValue.add( new BasicNameValuePair( "timeStamp", time ) );
            keyValue.add( new BasicNameValuePair( "gameVersion", gameVersion ) );
            keyValue.add( new BasicNameValuePair( "sdkVersion", sdkVersionCode ) );
            keyValue.add( new BasicNameValuePair( "payStart", payStart + "" ) );
            keyValue.add( new BasicNameValuePair( "roleLevel", roleLevel + "" ) );
            // roleProfession goes out under the name "roleOccupy"; it is null when the short
            // constructor was used.
            keyValue.add( new BasicNameValuePair( "roleOccupy", roleProfession ) );
            keyValue.add( new BasicNameValuePair( "isVip", isVip + "" ) );
            keyValue.add( new BasicNameValuePair( "account", AccountUtile.getAcountName( mContext ) ) );
            keyValue.add( new BasicNameValuePair( "ua", ua ) );
            keyValue.add( new BasicNameValuePair( "mid", Build.MODEL ) );

            // If any step above throws, the exception is logged and null is returned.
            paramString = URLEncodedUtils.format( keyValue, HTTP.UTF_8 );
        } catch ( Exception e )
        {
            NNLog.e( "clientEvent", e.toString() );
        }
        return paramString;
    }

    public StatisticsInfo toStatisticsInfo()
    {
        // _id is -1 because the record has not been stored yet.
        return new StatisticsInfo( eventID, toParamString(), time, -1 );
    }
}
