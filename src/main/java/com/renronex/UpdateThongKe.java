package com.renronex;

import android.os.AsyncTask;

public class UpdateThongKe extends AsyncTask<Void, Void, Void> {
	public UpdateThongKe(String link, String type) {
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
}
