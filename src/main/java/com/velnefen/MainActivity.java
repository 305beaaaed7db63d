/*
 * Hosts the Unity player with buttons that call the API class for login, relogin, game center,
 * payment and client update. State is shared through statics: the login callback sets isLogined,
 * and myUiHandler receives Messages whose what code picks which toast appears. Every button except
 * login checks isLogined first and otherwise shows a log-in-first toast. The handler and the
 * listeners use the static instance as their Context, so it has to be assigned before any of them
 * run.
 */
package com.velnefen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jaltanex.api.API;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Message what codes read by myUiHandler; its switch ignores any other value.
	 */
	public static final int regSuccess = 0;
	public static final int regFailed = 1;
	public static final int updateInfo = 2;

	public static MainActivity instance = null;
	public static String logTag = "demo";

	/**
	 * Static so the callback classes can set it; it becomes true on a successful login result and
	 * is cleared only in onDestroy.
	 */
	public static boolean isLogined = false;

	private Button loginBtn = null;
	private Button reLoginBtn = null;
	private Button gameCenterBtn = null;
	private Button payBtn = null;
	private Button clientUpdateBtn = null;

	/**
	 * Typed as U3DApiCallback so holders of this field can reach isUnityInitOk and
	 * onMobileNetDiss, which MyApiCallback lacks.
	 */
	protected U3DApiCallback myApiCallback = new U3DApiCallback();

	/**
	 * Reads the asset named channelID, joins all its lines, drops every non-digit and parses what
	 * is left; a file holding "ch-12" followed by a newline yields "12" and returns 12.
	 */
	protected int getChannelID() {
		int ret = 0;
		try {
			InputStream inputStream = getResources().getAssets().open(
					"channelID");
			InputStreamReader inputReader = new InputStreamReader(inputStream);
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String result = "";
			while ((line = bufReader.readLine()) != null)
				result += line;
			bufReader.close();
			result = result.replaceAll("[^0-9]", "");

			// An asset with no digits returns 0 instead of letting parseInt throw on an empty
			// string.
			if (TextUtils.isEmpty(result))
				ret = 0;
			else
				ret = Integer.parseInt(result);

		} catch (Exception e) {
			// A missing asset, or a digit run beyond int range such as 3000000000, throws here;
			// ret then stays 0.
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// The back key never reaches super, so the default back handling is skipped; a dialog asks
		// whether to quit, and only its positive button calls finish. The method returns false for
		// this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定要退出游戏？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();

						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initUi();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The no-argument constructor ties it to the Looper of the thread that initializes this class,
	 * so callbacks on other threads can post Messages and the toasts run on that thread.
	 */
	public static Handler myUiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case regSuccess:
				Toast.makeText(instance, "注册成功", Toast.LENGTH_SHORT).show();
				break;
			case regFailed:
				String failedResion = msg.getData().getString("failedResion");
				Toast.makeText(instance, "注册失败:" + failedResion,
						Toast.LENGTH_SHORT).show();
				break;
			case updateInfo:
				String info = msg.getData().getString("info");
				Toast.makeText(instance, info, Toast.LENGTH_SHORT).show();
				break;

			}
		};
	};

	private void initUi() {

		loginBtn = findViewById(R.id.login);
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(logTag, "login ui...");

				// Login is not gated on isLogined; its result arrives later through the callback's
				// onLoginFinish.
				API.loginUI(instance);
			}
		});

		reLoginBtn = findViewById(R.id.relogin);
		reLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(logTag, "relogin ui...");
				if (isLogined)
					API.reLogin(instance);
				else
					Toast.makeText(instance, "请先登录", Toast.LENGTH_SHORT).show();
			}
		});

		gameCenterBtn = findViewById(R.id.gameCenter);
		gameCenterBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogined) {
					Log.e(logTag, "gameCenter...");
					API.gameCenterUI(instance);
				} else
					Toast.makeText(instance, "请先登录", Toast.LENGTH_SHORT).show();

			}
		});

		payBtn = findViewById(R.id.pay);
		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogined) {
					Log.e(logTag, "pay...");
					// All fields are fixed values, so each tap sends the same order.
					PayInfo payInfo = new PayInfo();
					payInfo.roleId = 13034763;
					payInfo.nnUid = "9961_3_92D0NNN3444464EIIIEEEA3AB";
					payInfo.roleName = "test";
					payInfo.serverId = "333";
					payInfo.serverName = "aws007";
					payInfo.amount = "1";
					payInfo.type = 1;
					API.payUI(instance, payInfo);
				} else
					Toast.makeText(instance, "请先登录", Toast.LENGTH_SHORT)
							.show();
			}
		});

		clientUpdateBtn = findViewById(R.id.clientUpdate);
		clientUpdateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isLogined) {
					ArrayList<UpdateResource> assets = new ArrayList<UpdateResource>();
					// Builds 20 entries: i = 0 gives fileName "111" and MD5 "1", i = 19 gives
					// "1120" and "20".
					for (int i = 0; i < 20; ++i) {
						UpdateResource res = new UpdateResource();
						res.fileName = "11" + (i + 1);
						res.MD5 = (i + 1) + "";
						assets.add(res);
					}

					API.updateClientVersion("1.0", assets,
							"IHIFOJEFJEIOFJ&(SDFJLK6688FSFEW");
				} else
					Toast.makeText(instance, "请先登录", Toast.LENGTH_SHORT)
							.show();
			}
		});
	}

	public void logoutGame() {
		API.onLogout();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("Tobin", "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("Tobin", "onDestroy");
		// Static fields outlive the activity, so the flag is reset here to make a new activity
		// start logged out.
		isLogined = false;
		API.onExitSDK();
	}

}
