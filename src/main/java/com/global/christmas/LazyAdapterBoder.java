/*
 * Turns two parallel lists, remote icon links and frame file names, into grid cells for border
 * frames. Each cell shows either a frame already saved in the CHRISTMAS_FRAME folder on external
 * storage, or the remote icon with a download badge on top. One shared touch listener maps a
 * touched cell back to its grid position. A saved frame then opens MainMagazineActivity with an
 * index parsed from its file name; otherwise DownloadFileBorder fetches the file into that folder.
 * Both lists must keep the same length and order, because the cell count comes from one and the
 * file names from the other.
 */
package com.global.christmas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivo.magzine.MainMagazineActivity;
import com.renronex.ImageLoader;

import java.util.ArrayList;

import lib.san.Util;

public class LazyAdapterBoder extends BaseAdapter {

	private Context activity;
	private ArrayList<String> linkICon;
	private ArrayList<String> name;
	/**
	 * Static, so every instance shares the inflater fetched by the most recent constructor call.
	 */
	private static LayoutInflater inflater = null;
	int sizex, sizey;
	public ImageLoader imageLoader;

	public LazyAdapterBoder(Context a, ArrayList<String> data,
			ArrayList<String> name, int sizex, int sizeY) {
		activity = a;
		this.linkICon = data;
		this.sizex = sizex;
		this.sizey = sizeY;
		this.name = name;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	/**
	 * The count comes from linkICon, so name needs at least as many entries or name.get in getView
	 * throws.
	 */
	public int getCount() {
		return linkICon.size();
	}

	/**
	 * Returns the position itself, not the list entry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = inflater.inflate(R.layout.item_frame1, null);
		FrameLayout layoutRot = (FrameLayout) vi.findViewById(R.id.layout_item);
		// LinearLayout params because the frame's parent in item_frame1 is a LinearLayout; the
		// touch listener casts that parent too.
		LinearLayout.LayoutParams paR = new LinearLayout.LayoutParams(sizex,
				sizey);
		paR.gravity = Gravity.CENTER;
		layoutRot.setLayoutParams(paR);

		ImageView image = new ImageView(activity);
		// The image is square and based on width only: a 1080 px screen gives sizex 345 and sizey
		// 449 from ListMagazine, so the image is 320 x 320 inside a 345 x 449 cell.
		FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(
				(int) (sizex * 0.93), (int) (sizex * 0.93));
		pa.gravity = Gravity.CENTER;
		image.setLayoutParams(pa);
		layoutRot.addView(image);

		if (Util.checkExistFile(Environment.getExternalStorageDirectory()
				+ "/CHRISTMAS_FRAME/" + name.get(position))) {
			Bitmap bitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory()
					+ "/CHRISTMAS_FRAME/" + name.get(position));

			// Scaled from ListMagazine's static width, which ListMagazine.onCreate must set first:
			// 1080 * 0.32 gives a 345 px square.
			int height = (int) (ListMagazine.width * 0.32);
			int width = (int) (ListMagazine.width * 0.32);

			Bitmap rotatedBitmap = Util.getResizedBitmap(bitmap, height, width);
			BitmapDrawable ob = new BitmapDrawable(
					activity.getResources(), rotatedBitmap);

			image.setBackground(ob);

		} else {
			// not downloaded yet: show the download badge and the remote icon
			ImageView imageDown=new ImageView(activity);
			// With sizex 345 the badge is 48 px square, with a 17 px left margin and a 37 px top
			// margin.
			FrameLayout.LayoutParams pa2 = new FrameLayout.LayoutParams(
					(int) (sizex * 0.14), (int) (sizex * 0.14));
			pa2.leftMargin=(int) (sizex * 0.05);
			pa2.topMargin=(int) (sizex * 0.11);
			pa2.gravity = Gravity.TOP;
			imageDown.setLayoutParams(pa2);
			imageDown.setBackgroundResource(R.drawable.icon_tai);
			layoutRot.addView(imageDown);
			// Only unsaved cells use linkICon, because for them it holds a URL rather than a local
			// name.
			imageLoader.DisplayImage(linkICon.get(position), image);
		}

		layoutRot.setOnTouchListener(openOrDownload);

		return vi;
	}

	private View.OnTouchListener openOrDownload = new View.OnTouchListener() {
		// Returns true for every action so the view keeps receiving the gesture; only ACTION_UP
		// does anything.
		@Override
		public boolean onTouch(View v, MotionEvent arg1) {
			switch (arg1.getAction()) {
			case MotionEvent.ACTION_UP:

				// Walks from the touched frame to its LinearLayout cell root and then to the
				// GridView, which maps the cell back to its adapter position.
				LinearLayout parent = (LinearLayout) v.getParent();

				GridView listView = (GridView) parent.getParent();
				int position = listView.getPositionForView(parent);

				if (Util.checkExistFile(Environment
						.getExternalStorageDirectory()
						+ "/CHRISTMAS_FRAME/" + name.get(position))) {

					// Index example: "border_online7.png" has length 18, and "border_online" has
					// length 13, so substring(13, 14) is "7" and the index is 7.
					int currentIndex = 0;
					String nameFrame = name.get(position);

					Intent in = new Intent(activity, MainMagazineActivity.class);
					String tem = "border_online";
					// file name is "border_online<index>.<ext>"
					currentIndex = Integer.parseInt(nameFrame.substring(
							tem.length(), nameFrame.length() - 4));
					in.putExtra("current_index_frame", currentIndex);
					in.putExtra("type", 1);

					activity.startActivity(in);

				} else {
					FrameLayout layoutRot = (FrameLayout) v;
					// Child 1 exists only in unsaved cells: it is the download badge added after
					// the frame image at child 0.
					if (layoutRot.getChildAt(1) != null)
						layoutRot.getChildAt(1).setVisibility(View.INVISIBLE);

					v.invalidate();
					ProgressDialog pDialog = new ProgressDialog(activity);
					pDialog.setMessage("Downloading file. Please wait...");
					pDialog.setIndeterminate(false);
					pDialog.setMax(100);
					pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					pDialog.setCancelable(false);
					// The file is fetched and saved under the same name that getView checks for,
					// so the cell shows as saved once it is rebuilt.
					String linkTheme = activity.getResources().getString(
							R.string.name_vps)
							+ "public_html/android_ads/Border_THEME/"
							+ name.get(position);

					new DownloadFileBorder(activity, parent, pDialog, linkTheme,
							name.get(position), "/CHRISTMAS_FRAME")
							.execute();
				}

				break;

			default:
				break;
			}
			return true;
		}
	};
}
