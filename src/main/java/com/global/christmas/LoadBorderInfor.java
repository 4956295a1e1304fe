/*
 * Fetches the border list as JSON from the server and keeps "christmas" entries whose file is not
 * yet in CHRISTMAS_FRAME. It appends them to ListMagazine's shared lists. doInBackground builds
 * adsList off the main thread. onPostExecute hides the spinner, reports an empty result, and, when
 * show is true, adds each entry's icon URL and file name as a pair before notifying the adapter.
 * Server or parse failures show a "Load Error" toast through runOnUiThread, because doInBackground
 * runs off the UI thread.
 */
package com.global.christmas;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renronex.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.san.Util;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadBorderInfor extends AsyncTask<String, String, String> {
	JSONParser jParser = new JSONParser();
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_DES = "des";
	/**
	 * Static, and reassigned by every constructor call.
	 */
	private static String url_all_products;
	public static final String TAG_PID = "id";
	public static final String TAG_ICON = "icon";
	public static final String tag_link = "link";
	public static final String TAG_TABLE_ADS = "table_border";
	JSONArray table_ads = null;
	public ArrayList<HashMap<String, String>> adsList;
	Activity context;
	LazyAdapterBoder adapter;
	FrameLayout layoutLoad;
	boolean show;

	ProgressBar loading;

	public LoadBorderInfor(Activity context, LazyAdapterBoder adapter,
			FrameLayout loadFrame, boolean show,ProgressBar loading) {
		super();
		this.context = context;
		this.adapter = adapter;
		this.layoutLoad = loadFrame;
		this.show = show;
		this.loading=loading;

		url_all_products = context.getResources().getString(R.string.name_vps)
				+ "public_html/android_ads/get_all_border.php";

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... args) {
		// Building Parameters

		adsList = new ArrayList<HashMap<String, String>>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// getting JSON string from URL
		JSONObject json = jParser.makeHttpRequest(url_all_products, "GET",
				params);
		// A null reply leaves adsList empty, so onPostExecute shows "No New Item!".
		if (json == null)
			return "";
		Log.d("All Products: ", json.toString());

		try {
			// Checking for SUCCESS TAG
			int success = json.getInt(TAG_SUCCESS);

			// Any value other than 1 shows the error toast and lists nothing.
			if (success == 1) {
				table_ads = json.getJSONArray(TAG_TABLE_ADS);

				String rootFile = Environment.getExternalStorageDirectory()
						.getPath();
				for (int i = 0; i < table_ads.length(); i++) {
					JSONObject c = table_ads.getJSONObject(i);

					// Storing each json item in variable
					String id = c.getString(TAG_PID);
					String icon = c.getString(TAG_ICON);
					String type = c.getString(TAG_DES);
					String link = c.getString(tag_link);

					// The link names a file directly inside the folder, so a value such as
					// "frames/x.png" is skipped.
					if (!isPlainFileName(link))
						continue;

					Util.createDirIfNotExists("/CHRISTMAS_FRAME/");

					// keep only christmas borders that are not downloaded yet
					if (!Util.checkExistFile(rootFile + "/CHRISTMAS_FRAME/"
							+ link)) {
						// Case-sensitive: only a des of exactly "christmas" is listed.
						if (type.equals("christmas")) {
							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(TAG_PID, id);
							map.put(TAG_ICON, icon);
							map.put(TAG_DES, type);
							map.put(tag_link, link);
							adsList.add(map);

						}
					}

				}
			} else {
				showLoadError();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply is a load error, and none of its entries are listed.
			adsList.clear();
			showLoadError();
		}

		return null;
	}

	private void showLoadError() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "Load Error",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Accepts a non-empty name that is not "." or ".." and contains no forward or back slash.
	 */
	private static boolean isPlainFileName(String name) {
		return name.length() > 0 && !name.equals(".") && !name.equals("..")
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}

	protected void onPostExecute(String file_url) {
		loading.setVisibility(View.GONE);
		
		// Also shown after a "Load Error", since every failure path leaves adsList empty.
		if (adsList.size() == 0) {
			Toast.makeText(context, "No New Item!", Toast.LENGTH_SHORT).show();

		}

		if (show && adsList.size() != 0) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < adsList.size(); i++) {
						// The icon URL and file name are added in the same step, which keeps the
						// two shared lists aligned for the adapter.
						ListMagazine.linkICON.add(context.getResources()
								.getString(R.string.name_vps)
								+ "public_html/android_ads/Border_THEME/"
								+ adsList.get(i).get(TAG_ICON));
						ListMagazine.nameTHEME
								.add(adsList.get(i).get(tag_link));
					}

					adapter.notifyDataSetChanged();
				}
			});

		}

	}
}
