package com.renronex;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.global.christmas.R;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the app ads (get_all_products.php) into adsList and shows their icons in the grid of
 * AllProductsActivity.
 */
public class LoadInforAds extends AsyncTask<String, String, String> {
	/**
	 * Rows of table_ads with keys id, name, link (the store id), image (the icon's file) and baner
	 * (the banner's file); empty until a load succeeds.
	 */
	public static ArrayList<HashMap<String, String>> adsList;
	/**
	 * Every key must be in every row: one missing key fails the whole load with null.
	 */
	static final String[] KEYS = { "id", "name", "link", "image", "baner" };
	Activity context;
	GridView grid;
	FrameLayout loading;
	boolean show;
	String url;
	ArrayList<HashMap<String, String>> loaded;

	/**
	 * The adapter is replaced by a new one holding the loaded list.
	 */
	public LoadInforAds(Activity context, GridView grid, FrameLayout loading, boolean show, BanerAdapter adapter) {
		this.context = context;
		this.grid = grid;
		this.loading = loading;
		this.show = show;
		// This sets the address UpdateThongKe posts clicks to.
		UpdateThongKe.server = context.getString(R.string.name_vps);
		url = UpdateThongKe.server + "public_html/android_ads/get_all_products.php";
	}

	@Override
	protected String doInBackground(String... args) {
		loaded = readAds(url);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		int w = AllProductsActivity.widthScreen;
		// Height is taken from the unrounded width. With w = 1080 the tiles are 345 x 452.
		adsList = showAds(context, grid, loading, show, loaded, "image/icon/", "image",
				(int) (w * 0.32), (int) (w * 0.32 * 1.31));
	}

	/**
	 * The rows of table_ads the server answers at url, or null when it answers no list.
	 */
	static ArrayList<HashMap<String, String>> readAds(String url) {
		JSONObject json = new JSONParser().makeHttpRequest(url, "GET",
				new ArrayList<NameValuePair>());
		try {
			// A missing "success" throws and returns null, the same as any value other than 1.
			if (json == null || json.getInt("success") != 1)
				return null;
			JSONArray rows = json.getJSONArray("table_ads");
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			// An empty table_ads gives an empty list, not null, so no error toast appears.
			for (int i = 0; i < rows.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				for (String key : KEYS)
					map.put(key, rows.getJSONObject(i).getString(key));
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Hides the loading frame and, when show is set, fills grid with the pictures named by key
	 * under folder, as the activities do for a list they already hold. Returns the list for
	 * adsList: empty after an error (with a toast), so a reopening loads again.
	 */
	static ArrayList<HashMap<String, String>> showAds(Activity context, GridView grid,
			FrameLayout loading, boolean show, ArrayList<HashMap<String, String>> list,
			String folder, String key, int sizex, int sizey) {
		// The loading frame is hidden on both paths.
		loading.setVisibility(View.INVISIBLE);
		if (list == null) {
			Toast.makeText(context, "Load Error", Toast.LENGTH_SHORT).show();
			return new ArrayList<HashMap<String, String>>();
		}
		// When show is false the list is still returned and stored, but nothing is drawn.
		if (show) {
			String[] lin = new String[list.size()];
			String[] name = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				lin[i] = context.getString(R.string.name_vps) + "public_html/android_ads/"
						+ folder + list.get(i).get(key);
				name[i] = list.get(i).get("name");
			}
			grid.setAdapter(new BanerAdapter(context, lin, name, sizex, sizey));
			grid.setVisibility(View.VISIBLE);
		}
		return list;
	}
}
