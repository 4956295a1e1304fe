/*
 * Adapts parallel arrays of image URLs and names to grid cells, each an inflated item_frame whose
 * frame and image are forced to the fixed size given at construction. Loading each picture is
 * handed to ImageLoader, keyed by the URL at the cell's position.
 */
package com.renronex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.global.christmas.R;

public class BanerAdapter extends BaseAdapter {

	private Context activity;
	private String[] link;
	private String[] name;
	int sizex,sizey;
	/**
	 * Static, so every instance shares it; each new adapter replaces it with one from its own
	 * context.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public BanerAdapter(Context a, String[] links,String[] name, int sizex,int sizeY) {
		activity = a;
		link = links;
		this.sizex=sizex;
		this.sizey=sizeY;
		this.name=name;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		// Row count comes from the URL array alone.
		return link.length;
	}
	
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Reuses a recycled cell when given one; sizes and image are still reset below, so a
		// reused cell never keeps another row's size.
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_frame, null);

		FrameLayout layoutRot=(FrameLayout) vi.findViewById(R.id.layout_item);
		layoutRot.getLayoutParams().width=sizex;
		layoutRot.getLayoutParams().height=sizey;
		ImageView image = (ImageView) vi.findViewById(R.id.icon);
		FrameLayout.LayoutParams parImage = new FrameLayout.LayoutParams(sizex, sizey);
		parImage.gravity = Gravity.CENTER_HORIZONTAL;
		image.setLayoutParams(parImage);
		imageLoader.DisplayImage(link[position], image);
		return vi;
	}

}
