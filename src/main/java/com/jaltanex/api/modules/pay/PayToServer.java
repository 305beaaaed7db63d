/*
 * Makes two calls to the SDK business server: one reads a page of a passport's charge records, and
 * one asks the server for a new order id for a purchase described by PayInfo. Each starts from the
 * common parameter list that ParamBase supplies, adds its own fields, URL-encodes everything into
 * the query string and sends it with UglNetWork.sendHttpPostRequest. A reply counts as successful
 * only when its "state" field equals "OK", ignoring case. Neither method throws: failures are
 * logged and reported through the return value.
 */
package com.jaltanex.api.modules.pay;

import com.jaltanex.api.API;
import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.ParamBase;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.net.UglNetWork;
import com.jaltanex.api.utiles.NNLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class PayToServer
{
    /**
     * The caller sees one of four outcomes: null when the reply's data object is null, result 0
     * with failedReason when state is not OK, result 1 with the parsed records on success, or a
     * fresh result 0 built in the catch block.
     */
    public static PayRecordResult getPayRecord( String passportName,
            String startTime, String endTime, int searchType, int pageNo )
    {
        PayRecordResult payRecordResult = null;
        try
        {
            ParamBase commonParam = new ParamBase();
            List<BasicNameValuePair> keyValue = commonParam.getParamBaseKeyValue();
            keyValue.add( new BasicNameValuePair( "passportName", passportName ) );
            keyValue.add( new BasicNameValuePair( "startTime", startTime ) );
            keyValue.add( new BasicNameValuePair( "endTime", endTime ) );
            // The server receives searchType under the name "status", and both ints go out as
            // decimal strings.
            keyValue.add( new BasicNameValuePair( "status", searchType + "" ) );
            keyValue.add( new BasicNameValuePair( "pageNo", pageNo + "" ) );
            String url = "http://sdk.platform.example/sdkbus/client/charge?"
                    + URLEncodedUtils.format( keyValue, HTTP.UTF_8 );
            JSONObject result = UglNetWork.sendHttpPostRequest( url );
            payRecordResult = new PayRecordResult();
            // Set to 0 first, so any path that does not reach the OK branch reports failure.
            payRecordResult.result = 0;
            if ( ( result != null ) && "OK".equalsIgnoreCase( result.getString( "state" ) ) )
            {
                // Set before the data is parsed, but a later exception replaces the whole object
                // in the catch block, so callers never see result 1 with a half-parsed list.
                payRecordResult.result = 1;
                JSONObject data = result.getJSONObject( "data" );
                if ( data == null )
                {
                    NNLog.e( "NN_net", "login response data is null" );
                    payRecordResult = null;
                }
                else
                {
                    // In org.json, getJSONArray and getString throw when a key is missing, so one
                    // record without, for example, "cardNo" sends the whole call into the catch
                    // block.
                    JSONArray serverArray = data.getJSONArray( "records" );
                    for ( int i = 0; i < serverArray.length(); i++ )
                    {
                        JSONObject record = serverArray.getJSONObject( i );
                        PayRecordInfo payRecordInfo = new PayRecordInfo();
                        payRecordInfo.money = record.getString( "amount" );
                        payRecordInfo.payTime = record.getString( "chargeDate" );
                        payRecordInfo.gameName = record.getString( "gameName" );
                        payRecordInfo.createDate = record.getString( "createDate" );
                        payRecordInfo.message = record.getString( "message" );
                        payRecordInfo.cardNo = record.getString( "cardNo" );
                        payRecordInfo.chargeType = record.getString( "chargeType" );
                        payRecordInfo.orderID = record.getString( "orderId" );
                        payRecordInfo.payStatus = record.getString( "payStatus" );
                        // The list is created only when the first record arrives, so an empty
                        // "records" array gives result 1 with payRecordInfoList still null.
                        if ( payRecordResult.payRecordInfoList == null )
                        {
                            payRecordResult.payRecordInfoList = new ArrayList<PayRecordInfo>();
                        }
                        payRecordResult.payRecordInfoList.add( payRecordInfo );
                    }
                }
            }
            else
            {
                NNLog.e( "NN_net", "failed to get pay record,server response null!" );
                payRecordResult.failedReason = "failed to get record,server response null!";
            }
        } catch ( Exception e )
        {
            NNLog.e( "NN_net", "failed to get pay record,e:" + e.toString() );
            e.printStackTrace();
            // A new object is built here, so any records already added are discarded and
            // failedReason carries the exception text.
            payRecordResult = new PayRecordResult();
            payRecordResult.result = 0;
            payRecordResult.failedReason = "failed to get pay record,e:" + e.toString();
        }
        return payRecordResult;
    }

    /**
     * Returns the server's "orderId" string, or null when the reply is missing, not OK, has null
     * data, or any step throws.
     */
    public static String getOrderFormNumber( PayInfo info )
    {
        String orderFormNumber = null;
        try
        {
            ParamBase commonParam = new ParamBase();
            List<BasicNameValuePair> keyValue = commonParam.getParamBaseKeyValue();
            keyValue.add( new BasicNameValuePair( "appId", Constants.appId + "" ) );
            keyValue.add( new BasicNameValuePair( "serverId", info.serverId ) );
            // roleId is an int whose PayInfo default is -1, so an unset role is sent as "-1".
            keyValue.add( new BasicNameValuePair( "roleId", info.roleId + "" ) );
            keyValue.add( new BasicNameValuePair( "roleName", info.roleName ) );
            keyValue.add( new BasicNameValuePair( "nnuid", info.nnUid ) );
            keyValue.add( new BasicNameValuePair( "cardType", Constants.cardType ) );
            // The user name and registration time are read from stored account data through
            // API.context, so API.context must be set before this runs.
            keyValue.add( new BasicNameValuePair( "userName", AccountUtile.getAcountName( API.context ) ) );
            keyValue.add( new BasicNameValuePair( "userRegTime", AccountUtile.getUserRegTime( API.context,
                    "nn_userRegTime" ) ) );
            // The purchase's type value travels in the "memo" parameter.
            keyValue.add( new BasicNameValuePair( "memo", info.type + "" ) );
            String url = "http://sdk.platform.example/sdkbus/client/order?"
                    + URLEncodedUtils.format( keyValue, HTTP.UTF_8 );
            JSONObject result = UglNetWork.sendHttpPostRequest( url );
            if ( ( result != null ) && "OK".equalsIgnoreCase( result.getString( "state" ) ) )
            {
                JSONObject data = result.getJSONObject( "data" );
                if ( data == null )
                {
                    NNLog.e( "NN_net", "login response data is null" );
                }
                else
                {
                    orderFormNumber = data.getString( "orderId" );
                }
            }
            else
            {
                NNLog.e( "NN_net", "failed to get order form, server response null!" );
            }
        } catch ( Exception e )
        {
            NNLog.e( "NN_net", "failed to get order form,e:" + e.toString() );
            e.printStackTrace();
        }
        return orderFormNumber;
    }
}
