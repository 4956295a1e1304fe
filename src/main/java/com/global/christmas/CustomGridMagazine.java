/*
 * Adapter that turns each asset file name in the shared frame list into a grid cell showing that
 * image, decoded from the app's assets. The ViewHolder is stored as the view tag, so findViewById
 * runs only when a cell is first inflated. Recycled cells get a fresh image and size on every
 * call.
 */
package com.global.christmas;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CustomGridMagazine extends BaseAdapter {
	private Context mContext;
	AssetManager manager;
	private final ArrayList<String> frame;
	private LayoutInflater mInflater;

	public CustomGridMagazine(Context c, ArrayList<String> frame) {
		mContext = c;
		this.frame = frame;
		manager = mContext.getAssets();
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return frame.size();
	}

	@Override
	public Object getItem(int position) {
		return frame.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		ViewHolder gholder;

		// A recycled cell already carries its holder in the tag, so only a new cell needs
		// inflating and a lookup.
		if (convertView == null) {
			// no recycled view: inflate a new one
			grid = LayoutInflater.from(mContext).inflate(
					R.layout.magazine_item_list, parent, false);
			gholder = new ViewHolder();
			gholder.imageframe = (ImageView) grid.findViewById(R.id.grid_image);
			grid.setTag(gholder);
		} else {
			grid = convertView;
			gholder = (ViewHolder) grid.getTag();
		}

		try {
			// The image is decoded again on every call. If opening the asset fails, the size and
			// image steps are skipped, so a recycled cell keeps the picture it showed before.
			BufferedInputStream buf = new BufferedInputStream(manager.open(frame.get(position)));
			Bitmap bitmap = BitmapFactory.decodeStream(buf);
			buf.close();

			// With a screen width of 1080, the cell is 432 px wide and 561 px high (432 × 1.3 =
			// 561.6, cast down), with 32 px side padding.
			gholder.imageframe.getLayoutParams().width = (int) (MainMenuActivity.widthScreen * 0.4);
			gholder.imageframe.getLayoutParams().height = (int) (MainMenuActivity.widthScreen * 0.4 * 1.3);
			gholder.imageframe.setPadding((int) (MainMenuActivity.widthScreen * 0.03), 0, (int) (MainMenuActivity.widthScreen * 0.03), 0);

			gholder.imageframe.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return grid;
	}

	protected class ViewHolder {
		public ImageView imageframe;

	}
}
