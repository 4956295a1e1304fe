package com.renronex;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import com.global.christmas.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the banner ads (get_all_baner.php) into adsList and shows them in the AllBanerActivity's lv.
 */
public class LoadBanerAds extends AsyncTask<String, String, String> {
	/**
	 * Rows of table_ads, keyed as in LoadInforAds.adsList; empty until a load succeeds.
	 */
	public static ArrayList<HashMap<String, String>> adsList;
	Activity context;
	FrameLayout loading;
	boolean show;
	String url;
	ArrayList<HashMap<String, String>> loaded;

	/**
	 * The adapter is replaced by a new one holding the loaded list.
	 */
	public LoadBanerAds(Activity context, FrameLayout loading, boolean show, BanerAdapter adapter) {
		this.context = context;
		this.loading = loading;
		this.show = show;
		// This sets the address UpdateThongKe posts clicks to, before any click can happen.
		UpdateThongKe.server = context.getString(R.string.name_vps);
		url = UpdateThongKe.server + "public_html/android_ads/get_all_baner.php";
	}

	@Override
	protected String doInBackground(String... args) {
		// On failure this is null; showAds turns that into an empty list.
		loaded = LoadInforAds.readAds(url);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		int w = AllBanerActivity.widthScreen;
		// context must be an AllBanerActivity. Banners are w / 1.226 tall, so 1080 px gives 880.
		adsList = LoadInforAds.showAds(context, ((AllBanerActivity) context).lv, loading, show, loaded,
				"image/baner/", "baner", w, (int) (w / 1.226));
	}
}
