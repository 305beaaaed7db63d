/*
 * Wraps each account action of the platform server in one HTTP request and maps the JSON answer
 * onto a result bean. post builds the request from the server address, the action name and
 * URL-encoded parameters, with those of ParamBase first. isOK reads the state field, and
 * toStatusInfo, checkNewVersion, regToServer and login read either data or the top-level message
 * depending on it. mergeAccountList stands apart: it maintains a file of account names shared on
 * the device.
 */
package com.jaltanex.api.modules.loginAndReg;

import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.beans.AccountInfo;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.ParamBase;
import com.jaltanex.api.modules.loginAndReg.beans.RegResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.net.UglNetWork;
import com.jaltanex.api.utiles.NNLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account calls to the platform server. Each returns null on a network failure.
 */
public class AccounToServer
{
    /** Sends an action with the base parameters and keyValues (key, value, ...); null on a network failure. */
    public static JSONObject post( String action, String... keyValues )
    {
        // Base parameters come first, so a caller key with the same name is sent as a second pair
        // and does not replace the first.
        List<BasicNameValuePair> keyValue = new ParamBase().getParamBaseKeyValue();
        // Pairs are read two at a time, and an odd last element has no value and is dropped, e.g.
        // ("a","1","b") sends only a=1.
        for ( int i = 0; i + 1 < keyValues.length; i += 2 )
        {
            keyValue.add( new BasicNameValuePair( keyValues[i], keyValues[i + 1] ) );
        }
        // The parameters travel URL-encoded as UTF-8 in the query string of a POST, on the path
        // /sdkbus/client/ followed by the action.
        return UglNetWork.sendHttpPostRequest( "http://" + Constants.serverIp + "/sdkbus/client/" + action + "?"
                + URLEncodedUtils.format( keyValue, HTTP.UTF_8 ) );
    }

    private static boolean isOK( JSONObject result )
    {
        // The comparison ignores case, and a missing state fails it because optString then gives
        // an empty string.
        return "OK".equalsIgnoreCase( result.optString( "state" ) );
    }

    public static StatusInfo toStatusInfo( JSONObject result )
    {
        // null is passed through so callers can tell a network failure from a server refusal.
        if ( result == null )
        {
            return null;
        }
        StatusInfo statusInfo = new StatusInfo();
        JSONObject data = result.optJSONObject( "data" );
        if ( isOK( result ) )
        {
            // On success, msg and tokenId come from data and stay null when data or the key is
            // missing.
            statusInfo.result = 1;
            statusInfo.msg = data == null ? null : data.optString( "message", null );
            statusInfo.tokenId = data == null ? null : data.optString( "tokenId", null );
        }
        else
        {
            // On failure, the message sits at the top level, not inside data.
            statusInfo.msg = result.optString( "message" );
        }
        return statusInfo;
    }

    public static UpdateClientResult checkNewVersion( String md5, String resVersion, boolean isUsingWap )
    {
        // isUsingWap is sent as "true" or "false".
        JSONObject result = post( "checkVersion", "md5", md5, "resVersion", resVersion, "isUsingWap", "" + isUsingWap );
        if ( result == null )
        {
            return null;
        }
        UpdateClientResult updateClientResult = new UpdateClientResult();
        try
        {
            // A refusal returns result 0 with the server message as failedReason.
            if ( !isOK( result ) )
            {
                updateClientResult.failedReason = result.optString( "message" );
                return updateClientResult;
            }
            // These strict getters throw on a missing key, and the catch turns that into result 0
            // with the exception text as reason.
            JSONObject data = result.getJSONObject( "data" );
            updateClientResult.version = data.getString( "version" );
            updateClientResult.resUrl = new ArrayList<UpdateResource>();
            JSONArray files = data.getJSONArray( "resUrl" );
            for ( int i = 0; i < files.length(); i++ )
            {
                JSONObject file = files.getJSONObject( i );
                UpdateResource resource = new UpdateResource();
                resource.fileName = file.getString( "fileName" );
                resource.MD5 = file.getString( "MD5" );
                resource.resUrl = file.getString( "resUrl" );
                updateClientResult.resUrl.add( resource );
            }
            // Set last, so an exception part-way leaves result 0, though version and part of
            // resUrl may already be filled.
            updateClientResult.result = 1;
        } catch ( Exception e )
        {
            NNLog.e( "NN_net", "failed to check new version,e:" + e.toString() );
            updateClientResult.result = 0;
            updateClientResult.failedReason = e.toString();
        }
        return updateClientResult;
    }

    public static RegResult regToServer( AccountInfo accountInfo )
    {
        JSONObject result = post( "register", "passportName", accountInfo.passportName, "password", accountInfo.password,
                "regType", "" + accountInfo.regType, "appId", "" + accountInfo.appId, "ua", accountInfo.ua,
                "channelId", "" + accountInfo.channelId, "broadcasterId", "" + accountInfo.broadcasterId,
                "isFirstLogin", "" + accountInfo.isFirstLogin );
        if ( result == null )
        {
            return null;
        }
        RegResult regResult = new RegResult();
        JSONObject data = result.optJSONObject( "data" );
        // Success needs both an OK state and a data object; otherwise failedReason is the
        // top-level message.
        if ( isOK( result ) && data != null )
        {
            regResult.result = 1;
            // The returned name and password come from the server, not from accountInfo.
            regResult.passportname = data.optString( "passportName" );
            regResult.password = data.optString( "password" );
        }
        else
        {
            regResult.failedReason = result.optString( "message" );
        }
        return regResult;
    }

    /** Adds the names to the account list that the games on this device share. */
    public static void mergeAccountList( String[] passportNames )
    {
        try
        {
            // Constants.shareAccount is the path of the shared list, which holds one name per
            // line.
            File file = new File( Constants.shareAccount );
            // A LinkedHashSet drops duplicates, keeps the file's order and appends new names, e.g.
            // a file holding a,b merged with b,c is written back as a,b,c.
            Set<String> names = new LinkedHashSet<String>();
            if ( file.exists() )
            {
                BufferedReader reader = new BufferedReader( new FileReader( file ) );
                for ( String line; ( line = reader.readLine() ) != null; )
                {
                    names.add( line );
                }
                reader.close();
            }
            for ( String name : passportNames )
            {
                names.add( name );
            }
            // The whole merged list is written back, replacing the file's contents.
            FileWriter writer = new FileWriter( file );
            for ( String name : names )
            {
                writer.write( name + "\n" );
            }
            writer.close();
        } catch ( Exception e )
        {
            // Any exception, including one from a null passportNames, is only logged, and the
            // caller gets no sign of it.
            NNLog.e( "NN_net", "failed to merge account list,e:" + e.toString() );
        }
    }

    public static LoginResult login( String passportId, String passwd, int passportType, boolean isUsingWap )
    {
        JSONObject result = post( "login", "passportName", passportId, "password", passwd,
                "passportType", "" + passportType, "isUsingWap", "" + isUsingWap );
        if ( result == null )
        {
            return null;
        }
        LoginResult loginResult = new LoginResult();
        JSONObject data = result.optJSONObject( "data" );
        // As in regToServer, both an OK state and a data object are needed.
        if ( isOK( result ) && data != null )
        {
            loginResult.result = 1;
            // The success message is a fixed local text, not taken from the server.
            loginResult.msg = "登录成功";
            loginResult.tokenId = data.optString( "tokenId" );
            loginResult.uid = data.optString( "uid" );
            // securityLevel is 0 when data lacks it.
            loginResult.securityLevel = data.optInt( "securityLevel" );
            loginResult.userRegTime = data.optString( "userRegTime" );
        }
        else
        {
            loginResult.msg = result.optString( "message" );
        }
        return loginResult;
    }

    /**
     * This and the methods below send one action each and map the answer with toStatusInfo, so
     * null means a network failure and result 1 means an OK state.
     */
    public static StatusInfo modifyPassword( String passportId, int passportType, String password, String oldPassword )
    {
        return toStatusInfo( post( "modifyPassword", "passportName", passportId, "passportType", "" + passportType,
                "password", password, "oldPassword", oldPassword ) );
    }

    public static StatusInfo bindMobile( String passportId, String password, int passportType, String mobileNumber )
    {
        return toStatusInfo( post( "bindMobile", "passportName", passportId, "password", password,
                "passportType", "" + passportType, "mobile", mobileNumber ) );
    }

    public static StatusInfo getBackPassowrd( String email, String passportName )
    {
        return toStatusInfo( post( "getBackPassword", "passportName", passportName, "email", email ) );
    }

    public static StatusInfo verifyAuthCode( String authCode )
    {
        return toStatusInfo( post( "verifyAuthCode", "authCode", authCode ) );
    }
}
