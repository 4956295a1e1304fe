package com.global.christmas;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renronex.JSONParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import lib.san.Util;

/**
 * Downloads one frame into external storage behind a progress dialog, then shows it in its grid
 * row. A file in the folder means "downloaded", so a failed download leaves none.
 */
public class DownloadFileBorder extends AsyncTask<String, String, String> {
	Context activity;
	LinearLayout row;
	ProgressDialog dialog;
	String url;
	File target;
	Bitmap frame;

	/**
	 * row is the grid row of the frame: a FrameLayout holding the thumbnail and the download badge.
	 */
	public DownloadFileBorder(Context activity, LinearLayout row, ProgressDialog dialog, String url, String fileName, String folder) {
		this.activity = activity;
		this.row = row;
		this.dialog = dialog;
		this.url = url;
		// folder is joined to the storage path as a string, so it has to begin with "/".
		target = new File(Environment.getExternalStorageDirectory() + folder, fileName);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	/**
	 * Writes to a temporary file, named without .png or .jpg so no list picks it up, and renames
	 * it when complete. Returns null when the download fails.
	 */
	@Override
	protected String doInBackground(String... args) {
		File part = null;
		try {
			target.getParentFile().mkdirs();
			// The temporary file sits in the target's own folder, so the rename below only moves
			// it within one directory.
			part = File.createTempFile("download", ".part", target.getParentFile());
			HttpURLConnection conn = JSONParser.open(url);
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(part)) {
				// This is -1 when the server sends no length; progress is then not reported and
				// the length check below is skipped.
				int length = conn.getContentLength();
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					done += n;
					// done is a long, so done * 100 can't overflow on large files; 4096 of 16384
					// bytes gives "25".
					if (length > 0)
						publishProgress("" + (int) (done * 100 / length));
				}
				if (length > 0 && done != length)
					throw new IOException("Download cut short");
			} finally {
				conn.disconnect();
			}
			// Only a picture counts, at the size the grid shows downloaded frames.
			Bitmap bitmap = BitmapFactory.decodeFile(part.getPath());
			// A file that doesn't decode, or a rename that fails, falls through to the cleanup and
			// returns null.
			if (bitmap != null && part.renameTo(target)) {
				int size = (int) (ListMagazine.width * 0.32);
				frame = Util.getResizedBitmap(bitmap, size, size);
				return target.getPath();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every failure reaches this, so no partial or undecodable file stays in the folder.
		if (part != null)
			part.delete();
		return null;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		dialog.setProgress(Integer.parseInt(progress[0]));
	}

	/**
	 * On success the row's thumbnail shows the frame and its badge goes; on failure the badge
	 * comes back.
	 */
	@Override
	protected void onPostExecute(String path) {
		dialog.dismiss();
		// Child 0 of the FrameLayout is the thumbnail and child 1 the badge.
		FrameLayout layoutRot = (FrameLayout) row.getChildAt(0);
		View badge = layoutRot.getChildAt(1);
		if (path != null) {
			((ImageView) layoutRot.getChildAt(0)).setImageBitmap(frame);
			layoutRot.removeView(badge);
		} else {
			badge.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
		}
	}
}
