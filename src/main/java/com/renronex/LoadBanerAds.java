package com.renronex;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadBanerAds extends AsyncTask<String, String, String> {
	public static ArrayList<HashMap<String, String>> adsList;

	public LoadBanerAds(Activity context, FrameLayout loading, boolean show, BanerAdapter adapter) {
	}

	@Override
	protected String doInBackground(String... args) {
		return null;
	}
}
