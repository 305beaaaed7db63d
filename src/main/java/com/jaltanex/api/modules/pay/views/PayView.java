/*
 * A WebView that opens the payment page: it turns on JavaScript and wide-viewport layout, and it
 * POSTs purchase, account and device parameters as a UTF-8 form body. Once each page finishes
 * loading, it tells the host activity to hide its waiting indicator. The constructor does all the
 * work, so the page starts loading as soon as the view is created.
 */
package com.jaltanex.api.modules.pay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltanex.api.Constants;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.NetUtil;
import com.jaltanex.api.utiles.SysUtile;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

public class PayView extends WebView
{

    public PayView(Context context, final PayInfo info)
    {
        super( context );
        // The context is cast to UiActivity, so building this view from any other Context throws
        // ClassCastException.
        final UiActivity uiContext = (UiActivity) context;

        this.getSettings().setJavaScriptEnabled( true );
        // Wide viewport with overview mode lays out the page's full width and scales it to fit the
        // view.
        this.getSettings().setUseWideViewPort( true ); 
        this.getSettings().setLoadWithOverviewMode( true ); 
      
        setWebViewClient( new WebViewClient()
        {
            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon )
            {
                super.onPageStarted( view, url, favicon );
            }

            @Override
            public void onPageFinished( WebView view, String url )
            {
                super.onPageFinished( view, url );
                // This runs after every page load, including later navigations and redirects, not
                // only the first page.
                SysUtile.notifyUiHideWaiting( uiContext, null );
            }
        } );

        // The order of the pairs sets the order of fields in the encoded form body.
        List<BasicNameValuePair> keyValue = new LinkedList<BasicNameValuePair>();
        keyValue.add( new BasicNameValuePair( "appId", Constants.appId + "" ) );
        keyValue.add( new BasicNameValuePair( "serverId", info.serverId + "" ) );
        keyValue.add( new BasicNameValuePair( "userName", AccountUtile.getAcountName( getContext() ) ) );
        String userRegTime = AccountUtile.getUserRegTime( getContext(), "nn_userRegTime" );
        // Every non-digit is removed from the registration time, so "12:30:45" is sent as
        // "123045".
        keyValue.add( new BasicNameValuePair( "userRegTime", userRegTime.replaceAll( "[^0-9]", "" ) ) );
        keyValue.add( new BasicNameValuePair( "roleId", info.roleId + "" ) );
        keyValue.add( new BasicNameValuePair( "roleName", info.roleName ) );
        keyValue.add( new BasicNameValuePair( "channelId", Constants.payChannelId + "" ) );
        keyValue.add( new BasicNameValuePair( "clientType", Constants.ua ) );
        keyValue.add( new BasicNameValuePair( "clientOSType", "android" ) );
        keyValue.add( new BasicNameValuePair( "clientOSVersion", Build.VERSION.RELEASE ) );
        keyValue.add( new BasicNameValuePair( "ap", NetUtil.getAccessPoint( uiContext ) + "" ) );
        keyValue.add( new BasicNameValuePair( "imei", Constants.imei ) );
        keyValue.add( new BasicNameValuePair( "mac", Constants.mac ) );
        keyValue.add( new BasicNameValuePair( "phoneType", Build.MODEL ) );
        keyValue.add( new BasicNameValuePair( "payId", info.payId + "" ) );
        keyValue.add( new BasicNameValuePair( "payType", info.payType + "" ) );
        // Milliseconds since the epoch, taken when the view is built.
        keyValue.add( new BasicNameValuePair( "time", System.currentTimeMillis() + "" ) );
        keyValue.add( new BasicNameValuePair( "gname", Constants.appName ) );
        keyValue.add( new BasicNameValuePair( "sname", info.serverName ) );
        keyValue.add( new BasicNameValuePair( "nnUid", info.nnUid ) );

       
        // This query-string URL is only written to the debug log; the actual request below carries
        // the same pairs in the POST body to the bare endpoint.
        String url = "https://pay.platform.example/fee?" + URLEncodedUtils.format( keyValue, HTTP.UTF_8 );
        NNLog.d( "NN_net", "web view url:" + url );
        // The encoded pairs are turned into UTF-8 bytes because postUrl takes the form body as a
        // byte array.
        postUrl( "https://pay.platform.example/fee?",
                EncodingUtils.getBytes( URLEncodedUtils.format( keyValue, HTTP.UTF_8 ), HTTP.UTF_8 ) );

    }
}
