package com.renronex;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Records one click on an ad at the server: type "1" from the app grid, "2" from the banners.
 */
public class UpdateThongKe extends AsyncTask<Void, Void, Void> {
	/**
	 * The name_vps address, set by LoadInforAds and LoadBanerAds when built: clicks only come
	 * from a list one of them loaded in this process.
	 */
	static String server;
	String link, type;

	public UpdateThongKe(String link, String type) {
		this.link = link;
		this.type = type;
	}

	@Override
	protected Void doInBackground(Void... params) {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("link", link));
		// type is "1" for the app grid and "2" for the banners.
		values.add(new BasicNameValuePair("type", type));
		// The answer is ignored, so a failed request records nothing and reports nothing.
		new JSONParser().makeHttpRequest(server
				+ "public_html/android_ads/update_thongke.php", "POST", values);
		return null;
	}
}
