/*
 * Stores account settings as static setter and getter pairs in the app's default
 * SharedPreferences: name, password, registration time, the remember-password and force-input
 * flags, a load flag, a level and a verify value. Each pair reads and writes one shared key.
 * Setters call commit(), which writes synchronously, so a getter called right afterwards sees the
 * new value. Getters return a fixed default when the key has never been written.
 */
package com.jaltanex.api.modules.loginAndReg;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AccountUtile 
{
	/**
	 * Replaces any earlier name; LoginView reads it back to prefill the account field.
	 */
	public static void setAccountName(Context context ,String name)
	{
		 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		 editor.putString("nn_accountName", name).commit();
	}
 	/**
 	 * Returns "" when no name was saved, which LoginView treats as "no saved account".
 	 */
 	public static String getAcountName(Context context)
 	{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			return preferences.getString("nn_accountName", "");
	}
	
	public static void setAccountPassword(Context context ,String password)
	{
		 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		 editor.putString("password", password).commit();
	}
 	/**
 	 * Returns "" when nothing was saved, so the password field is left empty.
 	 */
 	public static String getAcountPassword(Context context)
	{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			return preferences.getString("password", "");
	}
	
	public static void  setUserRegTime(Context context ,String time)
	{
		 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		 editor.putString("nn_userRegTime", time).commit();
	}
	/**
	 * Falls back to "1970-01-01 00:00:00" when no time has been stored.
	 */
	public static String getUserRegTime(Context context ,String time)
	{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			return preferences.getString("nn_userRegTime", "1970-01-01 00:00:00");
	}
	
	public static void setIsRemmberPassword(Context context ,boolean value)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		 editor.putBoolean("isRemmberPassword", value).commit();
	}
	/**
	 * Defaults to true, so on a fresh install the remember box starts checked and a saved password
	 * is prefilled.
	 */
	public static boolean getIsRemmberPassword(Context context )
	{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			return preferences.getBoolean("isRemmberPassword", true);
	}
	public static void setIsForceInputPs(Context context ,boolean value)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		 editor.putBoolean("isForceInputPassword", value).commit();
	}
	/**
	 * Defaults to false until setIsForceInputPs writes the key.
	 */
	public static boolean getIsForceInputPs(Context context )
	{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			return preferences.getBoolean("isForceInputPassword", false);
	}
	

	public static void setLoadAccountFlag(Context context ,boolean value)
	{
		 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		 editor.putBoolean("loadAccountFlag", value).commit();
	}
	/**
	 * Defaults to false until setLoadAccountFlag writes the key.
	 */
	public static boolean getLoadAccountFlag(Context context )
	{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			return preferences.getBoolean("loadAccountFlag", false);
	}
	
	public static void setAccountLevel(Context context ,int level)
	{
		 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		 editor.putInt("AccountLevel", level).commit();
	}
	/**
	 * Returns 0 when no level has been stored.
	 */
	public static int getAccountLevel(Context context )
	{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			return preferences.getInt("AccountLevel",0);
	}
	
	public static void setVerifyDone(Context context ,int isVerify)
	{
		 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		 editor.putInt("VerifyDone",isVerify).commit();
	}
	/**
	 * Returns 0 when the key was never written.
	 */
	public static int getVerifyDone(Context context )
	{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			return preferences.getInt("VerifyDone", 0);
	}
}
