package com.global.christmas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import lib.san.SandboxView;
import lib.san.Util;

/**
 * Collage editor: a square of widthScreen split into "type" cells by the layout "index"; a
 * tapped cell takes a picture from the gallery, sized for its slot by FrameTypeOne to Five.
 */
public class MainCollage extends Activity {
	/**
	 * These are static and set in onCreate, so the most recently created collage sets them for
	 * every reader.
	 */
	public static int widthScreen, heightScreen;
	static final int HIGHLIGHT = Color.parseColor("#ff9800");
	/**
	 * Each slot's rectangle as x, y, width and height in 24ths of the square's side, by type and
	 * index; the second layout of a pair is the first mirrored.
	 */
	static final int[][][] LAYOUTS = {
		{ { 0, 0, 24, 24 }, { 0, 0, 24, 24 }, { 0, 0, 24, 24 }, { 0, 0, 24, 24 } },
		{ { 0, 0, 12, 24, 12, 0, 12, 24 }, { 0, 0, 24, 12, 0, 12, 24, 12 } },
		{ { 0, 0, 8, 24, 8, 0, 8, 24, 16, 0, 8, 24 },
			{ 0, 0, 24, 8, 0, 8, 24, 8, 0, 16, 24, 8 },
			{ 0, 0, 12, 12, 12, 0, 12, 24, 0, 12, 12, 12 },
			{ 12, 0, 12, 12, 0, 0, 12, 24, 12, 12, 12, 12 },
			{ 0, 0, 12, 12, 0, 12, 24, 12, 12, 0, 12, 12 },
			{ 0, 12, 12, 12, 0, 0, 24, 12, 12, 12, 12, 12 },
			{ 0, 0, 8, 8, 8, 0, 16, 24, 0, 16, 8, 8 },
			{ 16, 0, 8, 8, 0, 0, 16, 24, 16, 16, 8, 8 },
			{ 0, 0, 8, 8, 8, 0, 16, 24, 0, 12, 8, 12 },
			{ 0, 0, 8, 8, 8, 0, 16, 24, 0, 8, 8, 16 },
			{ 16, 0, 8, 8, 0, 0, 16, 24, 16, 8, 8, 16 },
			{ 0, 16, 8, 8, 8, 0, 16, 24, 0, 0, 8, 16 },
			{ 16, 16, 8, 8, 0, 0, 16, 24, 16, 0, 8, 16 },
			{ 0, 0, 8, 16, 8, 0, 16, 16, 0, 16, 24, 8 } },
		{ { 0, 0, 6, 24, 6, 0, 6, 24, 12, 0, 6, 24, 18, 0, 6, 24 },
			{ 0, 0, 24, 6, 0, 6, 24, 6, 0, 12, 24, 6, 0, 18, 24, 6 },
			{ 0, 0, 12, 12, 12, 0, 12, 12, 0, 12, 12, 12, 12, 12, 12, 12 },
			{ 0, 0, 12, 24, 12, 0, 12, 8, 12, 8, 12, 8, 12, 16, 12, 8 },
			{ 12, 0, 12, 24, 0, 0, 12, 8, 0, 8, 12, 8, 0, 16, 12, 8 },
			{ 0, 0, 24, 12, 0, 12, 8, 12, 8, 12, 8, 12, 16, 12, 8, 12 },
			{ 0, 12, 24, 12, 0, 0, 8, 12, 8, 0, 8, 12, 16, 0, 8, 12 },
			{ 0, 0, 12, 16, 12, 0, 12, 8, 12, 8, 12, 8, 0, 16, 24, 8 },
			{ 12, 0, 12, 16, 0, 0, 12, 8, 0, 8, 12, 8, 0, 16, 24, 8 },
			{ 0, 0, 16, 16, 16, 0, 8, 16, 0, 16, 16, 8, 16, 16, 8, 8 },
			{ 8, 0, 16, 16, 0, 0, 8, 16, 8, 16, 16, 8, 0, 16, 8, 8 },
			{ 0, 0, 8, 24, 8, 0, 8, 12, 8, 12, 8, 12, 16, 0, 8, 24 } },
		{ { 0, 0, 6, 12, 6, 0, 6, 12, 12, 0, 6, 12, 18, 0, 6, 12, 0, 12, 24, 12 },
			{ 0, 12, 6, 12, 6, 12, 6, 12, 12, 12, 6, 12, 18, 12, 6, 12, 0, 0, 24, 12 },
			{ 0, 0, 12, 6, 0, 6, 12, 6, 0, 12, 12, 6, 0, 18, 12, 6, 12, 0, 12, 24 },
			{ 12, 0, 12, 6, 12, 6, 12, 6, 12, 12, 12, 6, 12, 18, 12, 6, 0, 0, 12, 24 },
			{ 0, 0, 16, 6, 16, 0, 8, 6, 0, 6, 24, 12, 0, 18, 8, 6, 8, 18, 16, 6 },
			{ 8, 0, 16, 6, 0, 0, 8, 6, 0, 6, 24, 12, 16, 18, 8, 6, 0, 18, 16, 6 },
			{ 0, 0, 12, 8, 0, 8, 12, 8, 0, 16, 12, 8, 12, 0, 12, 12, 12, 12, 12, 12 },
			{ 12, 0, 12, 8, 12, 8, 12, 8, 12, 16, 12, 8, 0, 0, 12, 12, 0, 12, 12, 12 },
			{ 0, 0, 6, 6, 0, 6, 6, 12, 0, 18, 6, 6, 6, 0, 18, 6, 6, 6, 18, 18 },
			{ 18, 0, 6, 6, 18, 6, 6, 12, 18, 18, 6, 6, 0, 0, 18, 6, 0, 6, 18, 18 },
			{ 0, 0, 6, 12, 0, 12, 6, 12, 6, 0, 18, 18, 6, 18, 9, 6, 15, 18, 9, 6 } } };

	FrameLayout layoutRoot, saveLayout;
	ArrayList<CustomLayout> listCell = new ArrayList<CustomLayout>();
	/**
	 * type is the cell count, 1 to 5; index is 1-based within LAYOUTS[type - 1].
	 */
	int type, index;

	/**
	 * The screen size is set first, since the layout and FrameTypeOne to Five read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		Display display = getWindowManager().getDefaultDisplay();
		widthScreen = display.getWidth();
		heightScreen = display.getHeight();
		layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
		// Without extras this is 1 and 1, a single full square.
		type = getIntent().getIntExtra("type", 1);
		index = getIntent().getIntExtra("index", 1);
		initContentLayout();
		initTitleLayout();
	}

	/**
	 * The square sits where MainActivity's does; each cell is padded by currentPadding on the
	 * square's border and half of it on an inner edge, so every gap is the same width.
	 */
	public void initContentLayout() {
		// The offset puts the square's top edge at 5% of the height, under the title bar. With a
		// 1920 x 1080 screen, y = -960 + 96 + 540 = -324 and the top is 960 - 324 - 540 = 96.
		saveLayout = Util.createLayer(this, 0, (int) (-heightScreen * 0.5 + heightScreen * 0.05
				+ widthScreen / 2), widthScreen, widthScreen);
		saveLayout.setBackgroundColor(Color.WHITE);
		layoutRoot.addView(saveLayout);
		// On a 1080 px width this is 21 px.
		int currentPadding = widthScreen / 50;
		// type and index out of range throw here.
		int[] rects = LAYOUTS[type - 1][index - 1];
		for (int i = 0; i < rects.length; i += 4) {
			// Right and bottom edges are computed from the summed units and sizes are taken as
			// differences, so neighbours share one pixel edge. On a 1000 px side, thirds come out
			// as 333, 333 and 334.
			int x = widthScreen * rects[i] / 24, y = widthScreen * rects[i + 1] / 24;
			int right = rects[i] + rects[i + 2], bottom = rects[i + 1] + rects[i + 3];
			int w = widthScreen * right / 24 - x, h = widthScreen * bottom / 24 - y;
			// The border gets a factor of 1 and an inner edge 0.5, so adjoining halves make one
			// full gap. i / 4 + 1 is the 1-based slot number.
			final CustomLayout cell = new CustomLayout(this, Arrays.asList(new Point(0, 0),
					new Point(w, 0), new Point(w, h), new Point(0, h)), Color.WHITE,
					currentPadding, rects[i] == 0 ? 1 : 0.5f, rects[i + 1] == 0 ? 1 : 0.5f,
					right == 24 ? 1 : 0.5f, bottom == 24 ? 1 : 0.5f, i / 4 + 1, currentPadding);
			LayoutParams pa = new LayoutParams(w, h);
			pa.leftMargin = x;
			pa.topMargin = y;
			// The grey placeholder stays until a picture is picked; onActivityResult removes it.
			View empty = new View(this);
			empty.setBackgroundColor(Color.LTGRAY);
			cell.addView(empty);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(cell);
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					// The request code is the slot number, 1 to type.
					startActivityForResult(intent, cell.indexLayout);
				}
			});
			saveLayout.addView(cell, pa);
			listCell.add(cell);
		}
	}

	/**
	 * Back closes the collage; save writes what the square shows, unselected.
	 */
	public void initTitleLayout() {
		FrameLayout titleLayout = Util.createLayer(this, 0, -heightScreen / 2
				+ (int) (heightScreen * 0.025), widthScreen, (int) (heightScreen * 0.05));
		titleLayout.setBackgroundColor(Color.parseColor("#1a1a1c"));
		layoutRoot.addView(titleLayout);
		addTitleButton(titleLayout, R.drawable.icon_back, Gravity.LEFT).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		addTitleButton(titleLayout, R.drawable.save_icon, Gravity.RIGHT).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The selection is cleared before the capture, so the highlight outline is
						// not saved.
						select(null);
						new MainActivity.SaveThread(MainCollage.this,
								Util.getBitmapFromView(saveLayout), false).execute();
					}
				});
	}

	private ImageView addTitleButton(FrameLayout titleLayout, int icon, int gravity) {
		ImageView button = new ImageView(this);
		button.setBackgroundResource(icon);
		// The icon is 3% of the height, inside a bar 5% tall.
		LayoutParams pa = new LayoutParams((int) (heightScreen * 0.03),
				(int) (heightScreen * 0.03), gravity | Gravity.CENTER_VERTICAL);
		pa.leftMargin = pa.rightMargin = widthScreen / 20;
		titleLayout.addView(button, pa);
		return button;
	}

	/**
	 * Outlines chosen in the highlight colour (none when null) and the others in their own.
	 */
	void select(CustomLayout chosen) {
		for (CustomLayout cell : listCell) {
			cell.isSelect = cell == chosen;
			cell.updateColorStroke(cell.isSelect ? HIGHLIGHT : cell.originalColor);
		}
	}

	/**
	 * Puts the picked picture, sized for its slot, in the cell numbered by the request code. A
	 * cancelled pick or a file that can't be opened leaves the cell as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap bitmap;
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return;
		}
		// Type 1 passes no slot, since each of its layouts is one full square.
		if (type == 1) {
			bitmap = FrameTypeOne.prepareImage(this, index, bitmap);
		} else if (type == 2) {
			bitmap = FrameTypeTwo.prepareImage(this, index, requestCode, bitmap);
		} else if (type == 3) {
			bitmap = FrameTypeThree.prepareImage(this, index, requestCode, bitmap);
		} else if (type == 4) {
			bitmap = FrameTypeFour.prepareImage(this, index, requestCode, bitmap);
		} else {
			bitmap = FrameTypeFive.prepareImage(this, index, requestCode, bitmap);
		}
		// Slot numbers 1 to type map to list positions 0 to type - 1.
		CustomLayout cell = listCell.get(requestCode - 1);
		cell.removeAllViews();
		cell.addView(new SandboxView(this, bitmap));
		cell.updateUri(data.getData());
	}
}
