/*
 * Fixed server addresses, log tags and version strings, plus mutable static fields that act as
 * process-wide state read from anywhere in the SDK. The mutable fields start as null, -1 or empty
 * string, so readers must handle those values. UiActivity reads isNeedAuthCode to decide whether
 * the login page redirects to verification.
 */
package com.jaltanex.api;

import android.os.Environment;

public class Constants {
	public static final String serverIp = "sdk.platform.example"; // 服务器域名

	public static final String payServerIp = "https://pay.platform.example/fee?"; // 支付服务器地址
	
	public static final String netTag = "NN_net"; // 网络部分日志标签
	
	public static final String uiTag = "NN_ui"; // ui部分日志标签
	
	public static final String apiTag = "NN_api"; // API日志标签
	
	/**
	 * Built once when the class loads, from the external storage root plus a fixed folder name.
	 */
	public static final String shareAccount = Environment.getExternalStorageDirectory().getPath() + "/9961account"; //存储sd卡路径
	
	public static final String sdkVersion = "2.0"; // sdk版本号	
	
	public static final int passportType = 15;
	
	public static final int thirdLogin = 1; // 第三方登陆	
	
	/**
	 * Null until assigned, as are the device fields below it.
	 */
	public static String screenSize = null; //分辨率
	
	public static String phoneNumber = null;
	
	public static String imei = null; // 手机的imei码
	
	public static String imsi = null; // 手机的imsi码

	public static String mac = null; // 手机的mac地址
	
	public static String ua = null; // 手机的UA
	
	public static String clientVersion = "2.1.11.99"; //客户端版本号
	
	public static int isFirstLogIn = 0;
	
	public static int appId = -1; //游戏id
	
	public static String appName = ""; //游戏name
	
	public static int broadcasterId = -1; //渠道id
	
	/**
	 * When true, UiActivity's login case sends the user to the verification page unless
	 * AccountUtile reports verification as done.
	 */
	public static boolean isNeedAuthCode = false; //是否需要实名认证
	
	public static String serverId = null; //区服id
	
	public static String roleName = null; //角色name	
	
	public static int appChannelId = -1;
	
	public static String payChannelId = "";
	
	public static String cardType = "6014";
	
	public static String appId_DkDemo = "";
	
	public static String appKey_DkDemo = "";
	
}
