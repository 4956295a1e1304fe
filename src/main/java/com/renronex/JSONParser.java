package com.renronex;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Asks the server for a JSON object.
 */
public class JSONParser {
	/**
	 * Connect and read limits in ms, so a silent server can't hold the serial AsyncTask queue.
	 */
	static final int TIMEOUT = 10000;

	/**
	 * Sends params with GET (as a query string) or POST (form-encoded) and returns the JSON object
	 * the server answered, or null when nothing or no JSON came back.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair p : params) {
				if (query.length() > 0)
					query.append('&');
				// Both name and value are URL-encoded; "a b" is sent as "a+b".
				query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			// Any method other than "POST" is sent as GET.
			boolean post = method.equals("POST");
			if (!post && query.length() > 0)
				url += "?" + query;
			HttpURLConnection conn = open(url);
			try {
				if (post) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(query.toString().getBytes("UTF-8"));
					// The body is written in full before the answer is read.
					out.close();
				}
				// An answer that isn't a JSON object throws JSONException, and the method returns
				// null.
				return new JSONObject(new String(readAll(conn.getInputStream()), "UTF-8"));
			} finally {
				conn.disconnect();
			}
		} catch (IOException | JSONException e) {
			return null;
		}
	}

	/**
	 * A connection to url with the timeouts set.
	 */
	public static HttpURLConnection open(String url) throws IOException {
		// openConnection doesn't connect yet, so callers can still set the method and body.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * Reads in to its end and closes it.
	 */
	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
		} finally {
			// The stream is closed even when a read fails.
			in.close();
		}
		return out.toByteArray();
	}
}
