/*
 * Copies updateURL and md5 when called, then on a new thread streams the file into getFilesDir(),
 * hashing each chunk as it is written and reporting progress to myApiCallback. The hex digest is
 * compared with the expected value, ignoring case. On a mismatch or any exception the partial or
 * bad file is deleted. Each outcome reaches the player through tellPlayer, which posts an
 * updateInfo message to the shared UI handler.
 */
package com.velnefen;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.jaltanex.api.utiles.SysUtile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads the update that U3DApiCallback found (updateURL, md5) into the app's files folder and
 * keeps it only when its MD5 matches.
 */
public class LoadSo extends MainActivity {
	public static String logTag_Update = "update";

	public String updateURL;
	public String md5;

	public void UpdateNewVersion() {
		// Captured before the thread starts, so a later change to the fields does not affect a
		// download already running.
		final String url = updateURL;
		final String expectedMd5 = md5;
		SysUtile.getTaskExcutor().execute(new Runnable() {
			@Override
			public void run() {
				// The file name is the part of the URL after the last slash: ".../a/libgame.so"
				// gives "libgame.so". With no slash, lastIndexOf gives -1 and the whole URL is
				// used.
				File file = new File(getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// This is -1 when the server sends no length, and -1 is then passed on as the
					// total.
					int total = conn.getContentLength();
					MessageDigest digest = MessageDigest.getInstance("MD5");
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int done = 0;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						digest.update(buffer, 0, n);
						done += n;
						myApiCallback.onDownloadFile(done, total);
					}
					out.close();
					in.close();
					StringBuilder hex = new StringBuilder();
					for (byte b : digest.digest()) {
						// %02x writes each byte as two lowercase hex digits, so the 16-byte MD5
						// becomes 32 characters.
						hex.append(String.format("%02x", b));
					}
					if (hex.toString().equalsIgnoreCase(expectedMd5)) {
						tellPlayer("更新完成");
					} else {
						Log.e(logTag_Update, "md5 mismatch: " + hex + " != " + expectedMd5);
						file.delete();
						tellPlayer("更新文件校验失败，请重新更新");
					}
				} catch (Exception e) {
					Log.e(logTag_Update, "download failed: " + e);
					file.delete();
					tellPlayer("更新失败，请检查网络");
				}
			}
		});
	}

	/** Shows info as a Toast through MainActivity.myUiHandler, from any thread. */
	static void tellPlayer(String info) {
		Message msg = new Message();
		msg.what = updateInfo;
		Bundle b = new Bundle();
		b.putString("info", info);
		msg.setData(b);
		myUiHandler.sendMessage(msg);
	}
}
