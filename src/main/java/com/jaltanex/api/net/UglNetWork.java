/*
 * Sends a POST with an empty body to a URL that carries its parameters in the query, and parses
 * the UTF-8 reply as one JSON object. A non-200 status, an I/O error or a parse error is logged
 * and gives null.
 */
package com.jaltanex.api.net;

import com.jaltanex.api.utiles.NNLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UglNetWork {
	public static final int TIMEOUT = 10000;

	/** POSTs to url (its parameters are in the query) and reads the JSON answer; null on any failure. */
	public static JSONObject sendHttpPostRequest(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Closing the empty output stream sends the request without a body.
			conn.getOutputStream().close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				NNLog.e("NN_net", "http " + conn.getResponseCode() + " for " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			// The whole reply is buffered in memory before parsing, so a truncated body fails in
			// the JSONObject constructor.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			NNLog.e("NN_net", "request failed, e:" + e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
