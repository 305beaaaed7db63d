/*
 * Builds the common request parameters sent with login and registration calls. The constructor
 * fills the fields from Constants, the network access point and the current GMT+8 time, and
 * derives a signature by MD5-hashing a fixed prefix with the IMEI and MAC. getParamBaseKeyValue
 * then turns these fields into an ordered list of name and value pairs.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

import android.os.Build;

import com.jaltanex.api.API;
import com.jaltanex.api.Constants;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.NetUtil;
import com.jaltanex.api.utiles.SysUtile;

import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ParamBase 
{
	private static String TAG = "ParamBase";
	public int productId = Constants.appId;
	public String platform = null;
	public int channel = Constants.appChannelId;
	public String osVersion=Build.VERSION.RELEASE;
	public int accessPoint = 0;
	public String  imei = null;
	public String  mac = null;
	/**
	 * The constructor always overwrites this initial value with the computed hash.
	 */
	public String signature="46321e6e366e0e056a966bdce111cfc0";
	public String screenResolution = null;
	public String clientTimestamp = null;
	
	public ParamBase()
	{
		platform= "android";
		channel = Constants.appChannelId;
		// Reads API.context, so API must have a context before a ParamBase is created.
		accessPoint = NetUtil.getAccessPoint(API.context);
		imei = Constants.imei;
		mac = Constants.mac;
		// String concatenation turns a null imei or mac into the text "null", so the hash is still
		// computed.
		signature = MD5("9961"+imei+mac);
		screenResolution = Constants.screenSize;
		clientTimestamp =SysUtile.getGMT8Time();
	}
	/**
	 * Returns a 32-character lowercase hex digest, or "" if the MD5 algorithm cannot be obtained.
	 */
	private String MD5(String inStr)
	{
		MessageDigest md5;
        try 
        {
            md5 = MessageDigest.getInstance("MD5");
        } 
        catch (Exception e) 
        {
			e.printStackTrace();
			return "";
		}
       
        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        // The cast keeps only the low 8 bits of each char, so characters above 0xFF do not hash as
        // their UTF-8 bytes.
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) 
        {
            int val = md5Bytes[i] & 0xff;
            // Pads single-digit bytes so that each byte yields two characters: 0x0a gives "0a"
            // rather than "a".
            if (val < 16) 
            {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
	}
	
	
	/**
	 * Field values are captured at construction; the list always adds "thirdLogin" = "1" and reads
	 * versionCode from Constants at call time.
	 */
	public List<BasicNameValuePair> getParamBaseKeyValue()
	{
		List<BasicNameValuePair> nameValuePairs = new LinkedList<BasicNameValuePair>();
		try
		{
			nameValuePairs.add(new BasicNameValuePair("productId", "" + productId));
			nameValuePairs.add(new BasicNameValuePair("versionCode", Constants.clientVersion));
			nameValuePairs.add(new BasicNameValuePair("platform", "" + platform));
			nameValuePairs.add(new BasicNameValuePair("channel", "" +channel));
			nameValuePairs.add(new BasicNameValuePair("osVersion", osVersion));
			nameValuePairs.add(new BasicNameValuePair("accessPoint", "" + accessPoint));
			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("mac", mac));
			nameValuePairs.add(new BasicNameValuePair("signature", signature));
			nameValuePairs.add(new BasicNameValuePair("screenResolution", screenResolution));
			nameValuePairs.add(new BasicNameValuePair("clientTimestamp", clientTimestamp));
			nameValuePairs.add(new BasicNameValuePair("thirdLogin", "1"));
		}
		catch(Exception e)
		{
			NNLog.e(TAG, ""+ e.toString());
		}
		return nameValuePairs;
	}
}
