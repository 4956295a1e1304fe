/*
 * Shows a three-column grid of border frames filling the screen. It first lists image files
 * already saved in the CHRISTMAS_FRAME folder, then starts LoadBorderInfor to append server
 * entries that are not downloaded yet. The static linkICON and nameTHEME lists are the same
 * objects LazyAdapterBoder holds, so entries LoadBorderInfor adds appear after
 * notifyDataSetChanged. The static width is read by the adapter when it scales saved frames.
 */
package com.global.christmas;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;

public class ListMagazine extends Activity {
	/**
	 * Parallel to linkICON: entry i of each describes the same cell, so they are always appended
	 * together.
	 */
	public static ArrayList<String> nameTHEME;
	public static ArrayList<String> linkICON;
	public LazyAdapterBoder adapter;
	public static ArrayList<String> frame;
	public static int width;
	public static int height;

	FrameLayout frameLayout;
	ProgressBar loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.list_magazine);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth(); // deprecated
		height = display.getHeight(); // deprecated

		loading = new ProgressBar(this);
		FrameLayout.LayoutParams palo = new FrameLayout.LayoutParams(
				width / 6, width / 6);
		palo.gravity = Gravity.CENTER;
		loading.setLayoutParams(palo);

		GridView grid = new GridView(this);
		FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(width,
				height);
		pa.gravity = Gravity.CENTER;
		grid.setLayoutParams(pa);

		frameLayout = (FrameLayout) findViewById(R.id.layout_root);
		frameLayout.addView(grid);

		grid.setNumColumns(3);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

		linkICON = new ArrayList<String>();
		nameTHEME = new ArrayList<String>();

		// A 1080 px screen gives cells 345 wide and 449 tall; three columns take 1035 px.
		adapter = new LazyAdapterBoder(ListMagazine.this, linkICON, nameTHEME,
				(int) (width * 0.32), (int) ((width * 0.32) * 1.3));
		grid.setAdapter(adapter);

		String rootFile = Environment.getExternalStorageDirectory().getPath();

		String nameImagesInput = rootFile + "/CHRISTMAS_FRAME/";
		File file = new File(nameImagesInput);
		// mkdir creates the folder if it is missing. listFiles returns null when the path is not a
		// directory, hence the null check.
		file.mkdir();
		File list[] = file.listFiles();

		if (list != null && list.length > 0) {

			for (int i = 0; i < list.length; i++) {

				String name = list[i].getName();

				// For local files the same name goes into both lists, so getView finds it on disk
				// and never treats it as a URL.
				if (name.contains(".png") || name.contains(".jpg")) {
					linkICON.add(name);
					nameTHEME.add(name);

				}
			}

		}
		// Added last so the spinner draws above the grid; LoadBorderInfor hides it when done.
		frameLayout.addView(loading);
		new LoadBorderInfor(ListMagazine.this, adapter, null, true, loading)
				.execute();
	}

}
