package com.global.christmas;

import android.content.Context;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;

public class DownloadFileBorder extends AsyncTask<String, String, String> {
	public DownloadFileBorder(Context activity, LinearLayout row, ProgressDialog dialog, String url, String fileName, String folder) {
	}

	@Override
	protected String doInBackground(String... args) {
		return null;
	}
}
