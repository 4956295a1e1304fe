/*
 * Builds a full-screen photo editor that loads one picture from the "link" intent extra and
 * composes it in a square of three stacked layers: the photo over a colour, picture or blurred
 * background, a translucent overlay picture, and a border picture on top. onCreate lays out the
 * square, loads the photo, and only if loading succeeded builds the title bar and the bottom bar.
 * The five bottom icons each toggle one of five option strips that share one spot below the bar,
 * so opening one hides the rest. Option buttons write straight to the shared layer views or
 * transform the current photo view san1. Saving snapshots the square on the UI thread, writes it
 * as a JPEG in an AsyncTask, asks the media scanner to index it and opens SaveActivity with the
 * path.
 */
package com.global.christmas;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import lib.list.Utils;
import lib.san.SandboxView;
import lib.san.Util;

/**
 * Keeps all editor state in fields, so the many anonymous click listeners, created once during
 * setup, read the current views and values when tapped rather than copies taken at creation.
 */
public class MainActivity extends Activity {

	/**
	 * saveLayout is the square that gets saved; contentLayout, filterLayout and borLayout are its
	 * three children, stacked bottom to top, each widthScreen square.
	 */
	public FrameLayout layoutRoot, titleLayout, contentLayout,
			bottomLayout, filterLayout, borLayout;
	/**
	 * Three of the five option strips; with layoutBorder and layoutFilter they share one position
	 * below the bottom bar, and the bottom-bar listeners keep at most one of the five visible.
	 */
	FrameLayout colorLayout, toolLayout, backgroundImageLayout;
	/**
	 * Static, so these hold the display size from the most recent onCreate of any instance; every
	 * size and margin in the layout is a fraction of them and is computed after onCreate sets
	 * them.
	 */
	public static int widthScreen, heightScreen, widthScreenReal,
			heightScreenReal;
	public FrameLayout alphaLayout;
	public FrameLayout saveLayout;
	FrameLayout layoutBorder, layoutFilter;
	/**
	 * bitmapImage is the decoded and sized photo, replaced on each initBitmapImage call;
	 * bitmapBlur is the small copy every blur level starts from, made once in addBlurButton, so
	 * later inside or fill reloads don't change it.
	 */
	public static Bitmap bitmapImage, bitmapBlur;
	String linkImage;
	// top
	ImageView backButton, saveButton;
	/**
	 * Vertical list inside the layer panel; initDialogYesNo removes its child at indexSelect, so
	 * its children must stay in the same order as listSan and listLayer.
	 */
	public LinearLayout layoutContainSanBox;

	// layer
	public FrameLayout layerLayout;

	// content
	ImageView iconControl;
	/**
	 * The view showing the current photo; the rotate and flip buttons act on whichever view this
	 * field holds when tapped, and the inside and fill buttons replace it with a new one.
	 */
	SandboxView san1;
	/**
	 * Blur cycle state: 0 means the next tap shows the first level, 1 to 3 mean a level is shown
	 * and the next tap shows a stronger one, and 4 means the strongest is shown and the next tap
	 * turns blur off.
	 */
	int blur = 0;
	ImageView imageBlur;
	/**
	 * listSan and listLayer are parallel: the entries at one index in each, and the child at that
	 * index of layoutContainSanBox, belong together, and deletion removes all three at
	 * indexSelect.
	 */
	ArrayList<SandboxView> listSan = new ArrayList<SandboxView>();
	ArrayList<FrameLayout> listLayer = new ArrayList<FrameLayout>();
	/**
	 * Index of the item the delete dialog removes from listSan, listLayer and layoutContainSanBox;
	 * it must be below their size when Yes is tapped.
	 */
	int indexSelect = 0;
	float alpha = 1F;
	SeekBar seekBar;
	final int key_add_new_tatto = 291;
	int layerMax=0;
	

	/**
	 * Order matters here: the fullscreen flag and the no-title feature go in before
	 * setContentView, the screen size is read before any layout uses it, and the square is built
	 * before initBitmapImage adds the photo into contentLayout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		Display display = getWindowManager().getDefaultDisplay();
		// Everything below scales from these two pixel sizes; on a 1080×1920 display the saved
		// square is 1080×1080.
		widthScreen = display.getWidth();
		heightScreen = display.getHeight();
		layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
		initContentLayout();
		// Type 1 is the starting mode, the same one the inside tool button reloads with.
		initBitmapImage(1);
		// initBitmapImage calls finish when the photo can't be decoded; returning here skips the
		// bars and with them addBlurButton, which reads bitmapImage's width and would fail on a
		// null bitmap.
		if (isFinishing())
			return;
		initTitleLayout();
		initBottomLayout();
	}

	/**
	 * Builds the side panel listing the layers: a scroll view 0.8 of the screen height tall,
	 * centred in layerLayout, holding the vertical layoutContainSanBox; layerLayout is added after
	 * layoutRoot's earlier children, so it draws over them where they overlap.
	 */
	public void initLayerLayout() {

		layerLayout = Util.createLayer(this, (int) (widthScreen * 0.4), 0,
				(int) (widthScreen * 0.2), ViewGroup.LayoutParams.WRAP_CONTENT);

		ScrollView scrollViewSanBox = new ScrollView(MainActivity.this);
		scrollViewSanBox.setVerticalScrollBarEnabled(false);
		LayoutParams part = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (heightScreen * 0.8));
		part.gravity = Gravity.CENTER;
		scrollViewSanBox.setLayoutParams(part);
		layerLayout.addView(scrollViewSanBox);

		layoutContainSanBox = Util.createLayerLinearHorizontal(this, 0, 0,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Set after creation, so the list stacks its rows vertically whatever orientation the
		// helper gave it.
		layoutContainSanBox.setOrientation(LinearLayout.VERTICAL);
		
		 scrollViewSanBox.addView(layoutContainSanBox);
		layoutRoot.addView(layerLayout);
	

	}
	/**
	 * Builds the saved square: saveLayout receives contentLayout, filterLayout and borLayout in
	 * that order, so the FrameLayout draws the background and photo first, the translucent overlay
	 * over them and the border on top, all widthScreen by widthScreen.
	 */
	public void initContentLayout() {
		saveLayout = Util.createLayer(this, 0, 0, widthScreen, widthScreen);

		layoutRoot.addView(saveLayout);
		// content
		contentLayout = Util.createLayer(this, 0, 0, widthScreen, widthScreen);
		// White is the starting background; the colour, picture and blur buttons later replace it.
		contentLayout.setBackgroundColor(Color.WHITE);

		// add content view
		saveLayout.addView(contentLayout);

		filterLayout = Util.createLayer(this, 0, 0, widthScreen, widthScreen);
		borLayout = Util.createLayer(this, 0, 0, widthScreen, widthScreen);
		saveLayout.addView(filterLayout);
		saveLayout.addView(borLayout);
		LayoutParams pa = new LayoutParams(widthScreen, widthScreen);
		pa.gravity = Gravity.CENTER;
		// With centre gravity the child's top is (parent height − widthScreen)/2 + topMargin,
		// which this margin reduces to 0.05 of heightScreen, just under the 0.05-tall title bar,
		// when the root is heightScreen tall. For 1080×1920: (1920−1080)/2 = 420, margin
		// −960+96+540 = −324, top 96.
		pa.topMargin = (int) (-heightScreen * 0.5 + heightScreen * 0.05 + widthScreen / 2);
		saveLayout.setLayoutParams(pa);

	}

	/**
	 * Returns a new bitmap 96 pixels wider and taller than src, with src at its top-left and a
	 * blurred black copy of its alpha shape behind it as a shadow; src itself is not changed. A
	 * 1080×1080 input gives 1176×1176, the extra room lying to the right and below.
	 */
	public Bitmap highlightImage(Bitmap src) {
		// create new bitmap, which will be painted and becomes result image
		Bitmap bmOut = Bitmap.createBitmap(src.getWidth() + 96,
				src.getHeight() + 96, Bitmap.Config.ARGB_8888);
		// setup canvas for painting
		Canvas canvas = new Canvas(bmOut);
		// clear to transparent
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// create a blur paint for capturing alpha
		Paint ptBlur = new Paint();
		// Radius 15 spreads the mask beyond src's edges; extractAlpha returns the mask as its own
		// bitmap and writes into offsetXY where that bitmap sits relative to src.
		ptBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		int[] offsetXY = new int[2];
		// capture alpha into a bitmap
		Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
		// create a color paint
		Paint ptAlphaColor = new Paint();
		// An alpha-only bitmap drawn with a paint takes the paint's colour, so the mask becomes a
		// black shadow; the extra −5 moves it 5 pixels up and left, and the canvas clips whatever
		// then falls below 0.
		ptAlphaColor.setColor(Color.BLACK);
		// paint color for captured alpha region (bitmap)
		canvas.drawBitmap(bmAlpha, offsetXY[0] - 5, offsetXY[1] - 5,
				ptAlphaColor);
		// free memory
		bmAlpha.recycle();

		// paint the image source
		canvas.drawBitmap(src, 0, 0, null);

		return bmOut;
	}

	/**
	 * Decodes the picture named by the intent's "link" extra, sizes it with Utils.residInside for
	 * type 1 or Utils.residfill for type 2 (any other type keeps the decoded size), and adds a new
	 * SandboxView with the shadowed copy to contentLayout. It re-reads and re-decodes the source
	 * on every call, so the inside and fill buttons start from the original picture rather than
	 * from the previous result.
	 */
	public void initBitmapImage(int type) {
		// The extra is parsed as a URI and opened through the content resolver, which accepts
		// content and file URIs alike.
		linkImage = getIntent().getStringExtra("link");

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Cleared first so a failed decode can't leave the previous photo in place and slip past
		// the null check below.
		bitmapImage = null;
		try {

			// If the stream cannot be opened or read as a picture, bitmapImage stays null and the
			// editor says so and closes.
			InputStream stream = MainActivity.this.getContentResolver()
					.openInputStream(Uri.parse(linkImage));
			// options keeps its defaults, so the whole picture is decoded at full size before any
			// resizing.
			bitmapImage = BitmapFactory.decodeStream(stream, null, options);
			stream.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmapImage == null) {
			Toast.makeText(this, "Can't load photo", Toast.LENGTH_SHORT).show();
			// finish only schedules the close; callers must check isFinishing, as onCreate does,
			// and must not use bitmapImage after this return.
			finish();
			return;
		}
		if (type == 1) {
			bitmapImage = Utils.residInside(bitmapImage, widthScreen,
					widthScreen);
		}
		if (type == 2) {
			bitmapImage = Utils.residfill(bitmapImage, widthScreen, widthScreen);
		}
		// highlightImage returns a new, larger bitmap; bitmapImage keeps the unshadowed version
		// that addBlurButton blurs from.
		san1 = new SandboxView(this, highlightImage(bitmapImage));
		LayoutParams sanPa = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		sanPa.gravity = Gravity.CENTER;
		sanPa.leftMargin = 48;
		sanPa.topMargin = 48;
		// Added at the end of contentLayout, so when imageBlur sits at index 0 the photo stays in
		// front of it.
		contentLayout.addView(san1);

	}

	/**
	 * Places the black bottom bar right under the square and puts five icons on it at −0.38,
	 * −0.19, 0, 0.19 and 0.38 of the width from centre, each over a green highlight square kept
	 * invisible with alpha 0. Each icon toggles one option strip; the strips themselves are built
	 * by the init calls at the end.
	 */
	public void initBottomLayout() {
		bottomLayout = Util.createLayer(this, 0, 0, widthScreen,
				(int) (heightScreen * 0.07));
		bottomLayout.setBackgroundColor(Color.parseColor("#000000"));
		layoutRoot.addView(bottomLayout);
		LayoutParams paNG = new LayoutParams(widthScreen,
				(int) (heightScreen * 0.07));
		paNG.gravity = Gravity.TOP;
		// Title bar height plus the square: on 1080×1920 the bar starts at 96 + 1080 = 1176
		// pixels.
		paNG.topMargin = (int) (heightScreen * 0.05) + widthScreen;
		bottomLayout.setLayoutParams(paNG);

		// tool in bottom
		ImageView tool = new ImageView(this);
		tool.setBackgroundResource(R.drawable.icon_tool);
		LayoutParams pa1 = new LayoutParams((int) (heightScreen * 0.05),
				(int) (heightScreen * 0.05));
		pa1.gravity = Gravity.CENTER;
		// With centre gravity a negative left margin shifts the view left of centre: on a
		// 1080-wide screen the leftmost icon moves −410 pixels.
		pa1.leftMargin = - (int) (widthScreen * 0.38);
		tool.setLayoutParams(pa1);
		// The highlight is 0.07 of the height, the bar's full height, larger than the icon it sits
		// under; added to the bar first, it is drawn behind the icon.
		final FrameLayout backgroundTool = new FrameLayout(this);
		LayoutParams patool = new LayoutParams((int) (heightScreen * 0.07),
				(int) (heightScreen * 0.07));
		patool.gravity = Gravity.CENTER;
		patool.leftMargin = - (int) (widthScreen * 0.38);
		backgroundTool.setBackgroundColor(Color.parseColor("#1fb360"));
		// Alpha 0 hides the highlight while it keeps its place in the layout; the listeners switch
		// it between 0 and 1.
		backgroundTool.setAlpha(0F);
		backgroundTool.setLayoutParams(patool);
		bottomLayout.addView(backgroundTool);
		bottomLayout.addView(tool);

		// color in bottom
		ImageView backgroundColor = new ImageView(this);
		backgroundColor.setBackgroundResource(R.drawable.icon_color);
		LayoutParams pabackground = new LayoutParams(
				(int) (heightScreen * 0.06), (int) (heightScreen * 0.06));
		pabackground.gravity = Gravity.CENTER;
		pabackground.leftMargin = (int) -(widthScreen * 0.19);
		backgroundColor.setLayoutParams(pabackground);
		final FrameLayout backgroundBK = Util.createLayer(this,
				(int) -(widthScreen * 0.19), 0, (int) (heightScreen * 0.07),
				(int) (heightScreen * 0.07));
		backgroundBK.setBackgroundColor(Color.parseColor("#1fb360"));
		backgroundBK.setAlpha(0F);

		bottomLayout.addView(backgroundBK);
		bottomLayout.addView(backgroundColor);


		// image in bottom
		ImageView bkImage = new ImageView(this);
		bkImage.setBackgroundResource(R.drawable.icon_background);
		LayoutParams paImage = new LayoutParams((int) (heightScreen * 0.06),
				(int) (heightScreen * 0.06));
		paImage.gravity = Gravity.CENTER;
		paImage.leftMargin = (int) (widthScreen * 0);
		bkImage.setLayoutParams(paImage);
		final FrameLayout backgroundImage = Util.createLayer(this,
				(int) (widthScreen * 0), 0, (int) (heightScreen * 0.07),
				(int) (heightScreen * 0.07));
		backgroundImage.setBackgroundColor(Color.parseColor("#1fb360"));
		backgroundImage.setAlpha(0F);

		bottomLayout.addView(backgroundImage);
		bottomLayout.addView(bkImage);

		// filter in bottom

		ImageView filter = new ImageView(this);
		filter.setBackgroundResource(R.drawable.icon_fliter);
		LayoutParams paFilter = new LayoutParams((int) (heightScreen * 0.06),
				(int) (heightScreen * 0.06));
		paFilter.gravity = Gravity.CENTER;
		paFilter.leftMargin =  (int) (widthScreen * 0.19);
		filter.setLayoutParams(paFilter);
		final FrameLayout backgroundFilter = Util.createLayer(this,
				(int) (widthScreen * 0.19), 0, (int) (heightScreen * 0.07),
				(int) (heightScreen * 0.07));
		backgroundFilter.setBackgroundColor(Color.parseColor("#1fb360"));
		backgroundFilter.setAlpha(0F);
		bottomLayout.addView(backgroundFilter);
		bottomLayout.addView(filter);

		// border in bottom
		ImageView border = new ImageView(this);
		border.setBackgroundResource(R.drawable.icon_border);
		LayoutParams paborder = new LayoutParams(
				(int) (heightScreen * 0.06), (int) (heightScreen * 0.06));
		paborder.gravity = Gravity.CENTER;
		paborder.leftMargin = (int) (widthScreen * 0.38);
		border.setLayoutParams(paborder);
		final FrameLayout backgroundBorder = Util.createLayer(this,
				(int) (widthScreen * 0.38), 0, (int) (heightScreen * 0.07),
				(int) (heightScreen * 0.07));
		backgroundBorder.setBackgroundColor(Color.parseColor("#1fb360"));
		backgroundBorder.setAlpha(0F);
		bottomLayout.addView(backgroundBorder);
		bottomLayout.addView(border);

		// event bottom click
		backgroundColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping an open strip closes it and clears only its own highlight; tapping a
				// closed one opens it, hides the other four strips and clears the other four
				// highlights, so at most one strip is visible and the lit icon matches it. The
				// strip fields are read at tap time, so they only need to exist by the first tap.
				if (colorLayout.getVisibility() == View.VISIBLE) {
					colorLayout.setVisibility(View.INVISIBLE);
					backgroundBK.setAlpha(0f);
				} else {
					colorLayout.setVisibility(View.VISIBLE);
					toolLayout.setVisibility(View.INVISIBLE);
					backgroundImageLayout.setVisibility(View.INVISIBLE);
					layoutFilter.setVisibility(View.INVISIBLE);
					layoutBorder.setVisibility(View.INVISIBLE);

					backgroundBK.setAlpha(1f);
					backgroundBorder.setAlpha(0f);
					backgroundFilter.setAlpha(0f);
					backgroundTool.setAlpha(0f);
					backgroundImage.setAlpha(0F);
				}
			}
		});
		bkImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle rule as the colour icon, for the background-picture strip.
				if (backgroundImageLayout.getVisibility() == View.VISIBLE) {
					backgroundImageLayout.setVisibility(View.INVISIBLE);
					backgroundImage.setAlpha(0f);
				} else {
					backgroundImageLayout.setVisibility(View.VISIBLE);
					toolLayout.setVisibility(View.INVISIBLE);
					colorLayout.setVisibility(View.INVISIBLE);
					layoutFilter.setVisibility(View.INVISIBLE);
					layoutBorder.setVisibility(View.INVISIBLE);
					backgroundImage.setAlpha(1f);
					backgroundBK.setAlpha(0f);
					backgroundBorder.setAlpha(0f);
					backgroundFilter.setAlpha(0f);
					backgroundTool.setAlpha(0f);
				}
			}
		});
		filter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle rule, for the overlay strip.
				if (layoutFilter.getVisibility() == View.VISIBLE) {
					layoutFilter.setVisibility(View.INVISIBLE);
					backgroundFilter.setAlpha(0f);
				} else {

					layoutFilter.setVisibility(View.VISIBLE);
					backgroundImageLayout.setVisibility(View.INVISIBLE);
					toolLayout.setVisibility(View.INVISIBLE);
					colorLayout.setVisibility(View.INVISIBLE);
					layoutBorder.setVisibility(View.INVISIBLE);
					backgroundFilter.setAlpha(1f);
					backgroundImage.setAlpha(0f);
					backgroundBK.setAlpha(0f);
					backgroundBorder.setAlpha(0f);
					backgroundTool.setAlpha(0f);

				}
			}
		});

		tool.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tool strip is 0.06 of the height rather than 0.1, but it opens at the same
				// top margin as the others, so it too hides them.
				if (toolLayout.getVisibility() == View.VISIBLE) {
					toolLayout.setVisibility(View.INVISIBLE);
					backgroundTool.setAlpha(0F);
				} else {
					toolLayout.setVisibility(View.VISIBLE);
					layoutFilter.setVisibility(View.INVISIBLE);
					backgroundImageLayout.setVisibility(View.INVISIBLE);
					colorLayout.setVisibility(View.INVISIBLE);
					layoutBorder.setVisibility(View.INVISIBLE);
					backgroundTool.setAlpha(1F);
					backgroundFilter.setAlpha(0F);
					backgroundImage.setAlpha(0F);
					backgroundBK.setAlpha(0f);
					backgroundBorder.setAlpha(0f);
				}
			}
		});
		border.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle rule, for the border strip.
				if (layoutBorder.getVisibility() == View.VISIBLE) {
					layoutBorder.setVisibility(View.INVISIBLE);
					backgroundBorder.setAlpha(0F);
				} else {
					layoutBorder.setVisibility(View.VISIBLE);
					toolLayout.setVisibility(View.INVISIBLE);
					layoutFilter.setVisibility(View.INVISIBLE);
					backgroundImageLayout.setVisibility(View.INVISIBLE);
					colorLayout.setVisibility(View.INVISIBLE);
					backgroundBorder.setAlpha(1F);
					backgroundTool.setAlpha(0F);
					backgroundFilter.setAlpha(0F);
					backgroundImage.setAlpha(0F);
					backgroundBK.setAlpha(0F);

				}
			}
		});

		// set tool
		initTool();
		// set color
		initColor();
		// set background
		initBackground();

		// set filter
		initFilter();

		// add border
		initBorder();
	}

	/**
	 * Builds the border strip: a horizontally scrolling row of thumbnail buttons at 0.12 of the
	 * height plus widthScreen, just below the bottom bar, hidden until the border icon opens it.
	 * Each button pairs a thumbnail with the full border drawable set on borLayout.
	 */
	public void initBorder() {
		layoutBorder = Util.createLayer(this, 0, 0, widthScreen,
				(int) (heightScreen * 0.1));
		layoutBorder.setVisibility(View.INVISIBLE);
		// Added to layoutRoot after the square and the bottom bar, so where they overlap this
		// strip draws on top.
		layoutRoot.addView(layoutBorder);
		LayoutParams paNG = new LayoutParams(widthScreen,
				(int) (heightScreen * 0.1));
		paNG.gravity = Gravity.TOP;
		paNG.topMargin = (int) (heightScreen * 0.12) + widthScreen;
		layoutBorder.setLayoutParams(paNG);

		HorizontalScrollView scroll = new HorizontalScrollView(this);
		scroll.setHorizontalScrollBarEnabled(false);
		LinearLayout layout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (heightScreen * 0.12));
		params.gravity = Gravity.LEFT;
		layout.setLayoutParams(params);

		scroll.addView(layout);
		layoutBorder.addView(scroll);

		// add border
		addButtonBorder(layout, R.drawable.icon_none, 0);
		addButtonBorder(layout, R.drawable.icon_bother46, R.drawable.bother46);
		addButtonBorder(layout, R.drawable.icon_bother47, R.drawable.bother47);
		addButtonBorder(layout, R.drawable.icon_bother1, R.drawable.bother1);
		addButtonBorder(layout, R.drawable.icon_bother2, R.drawable.bother2);
		addButtonBorder(layout, R.drawable.icon_bother3, R.drawable.bother3);
		addButtonBorder(layout, R.drawable.icon_bother4, R.drawable.bother4);
		addButtonBorder(layout, R.drawable.icon_bother5, R.drawable.bother5);
		addButtonBorder(layout, R.drawable.icon_bother6, R.drawable.bother6);
		addButtonBorder(layout, R.drawable.icon_bother7, R.drawable.bother7);
		addButtonBorder(layout, R.drawable.icon_bother8, R.drawable.bother8);
		addButtonBorder(layout, R.drawable.icon_bother9, R.drawable.bother9);
		addButtonBorder(layout, R.drawable.icon_bother10, R.drawable.bother10);
		addButtonBorder(layout, R.drawable.icon_bother11, R.drawable.bother11);
		addButtonBorder(layout, R.drawable.icon_bother12, R.drawable.bother12);
		addButtonBorder(layout, R.drawable.icon_bother13, R.drawable.bother13);
		addButtonBorder(layout, R.drawable.icon_bother14, R.drawable.bother14);
		addButtonBorder(layout, R.drawable.icon_bother15, R.drawable.bother15);
		addButtonBorder(layout, R.drawable.icon_bother16, R.drawable.bother16);
		addButtonBorder(layout, R.drawable.icon_bother17, R.drawable.bother17);
		addButtonBorder(layout, R.drawable.icon_bother18, R.drawable.bother18);
		addButtonBorder(layout, R.drawable.icon_bother19, R.drawable.bother19);
		addButtonBorder(layout, R.drawable.icon_bother20, R.drawable.bother20);
		addButtonBorder(layout, R.drawable.icon_bother21, R.drawable.bother21);
		addButtonBorder(layout, R.drawable.icon_bother22, R.drawable.bother22);
		addButtonBorder(layout, R.drawable.icon_bother23, R.drawable.bother23);
		addButtonBorder(layout, R.drawable.icon_bother24, R.drawable.bother24);
		addButtonBorder(layout, R.drawable.icon_bother25, R.drawable.bother25);
		addButtonBorder(layout, R.drawable.icon_bother26, R.drawable.bother26);
		addButtonBorder(layout, R.drawable.icon_bother27, R.drawable.bother27);
		addButtonBorder(layout, R.drawable.icon_bother28, R.drawable.bother28);
		addButtonBorder(layout, R.drawable.icon_bother29, R.drawable.bother29);
		addButtonBorder(layout, R.drawable.icon_bother30, R.drawable.bother30);
		addButtonBorder(layout, R.drawable.icon_bother31, R.drawable.bother31);
		addButtonBorder(layout, R.drawable.icon_bother32, R.drawable.bother32);
		addButtonBorder(layout, R.drawable.icon_bother33, R.drawable.bother33);
		addButtonBorder(layout, R.drawable.icon_bother34, R.drawable.bother34);
		addButtonBorder(layout, R.drawable.icon_bother35, R.drawable.bother35);
		addButtonBorder(layout, R.drawable.icon_bother36, R.drawable.bother36);
		addButtonBorder(layout, R.drawable.icon_bother37, R.drawable.bother37);
		addButtonBorder(layout, R.drawable.icon_bother38, R.drawable.bother38);
		addButtonBorder(layout, R.drawable.icon_bother39, R.drawable.bother39);
		addButtonBorder(layout, R.drawable.icon_bother40, R.drawable.bother40);
		addButtonBorder(layout, R.drawable.icon_bother41, R.drawable.bother41);
		addButtonBorder(layout, R.drawable.icon_bother42, R.drawable.bother42);
		addButtonBorder(layout, R.drawable.icon_bother43, R.drawable.bother43);
		addButtonBorder(layout, R.drawable.icon_bother44, R.drawable.bother44);
		addButtonBorder(layout, R.drawable.icon_bother45, R.drawable.bother45);
	}

	/**
	 * Adds one thumbnail button, 0.09 of the height square inside a 0.1 frame so neighbours keep a
	 * gap. On tap sourceSet becomes borLayout's background, stretched over the whole square; 0
	 * clears it. sourceSet is final so the listener can capture it.
	 */
	public void addButtonBorder(LinearLayout parent, int source,
			final int sourceSet) {
		FrameLayout frame = Util.createLayer(this, 0, 0,
				(int) (heightScreen * 0.1), (int) (heightScreen * 0.1));
		Button button = Util.createImageViewButton(this, 0, 0,
				(int) (heightScreen * 0.09), (int) (heightScreen * 0.09));

		LayoutParams pa = new LayoutParams((int) (heightScreen * 0.1),
				(int) (heightScreen * 0.1));
		pa.gravity = Gravity.CENTER;
		button.setBackgroundResource(source);
		frame.addView(button);
		parent.addView(frame);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				borLayout.setBackgroundResource(sourceSet);
			}
		});

	}

	/**
	 * Builds the overlay strip the same way as the border strip. Entries made with addButtonFilter
	 * show their picture at alpha 0.2, the last two, made with addButtonFilterS, use 0.55, and the
	 * first entry, passing 0, clears the overlay.
	 */
	public void initFilter() {
		layoutFilter = Util.createLayer(this, 0, 0, widthScreen,
				(int) (heightScreen * 0.1));
		layoutFilter.setVisibility(View.INVISIBLE);
		layoutRoot.addView(layoutFilter);
		LayoutParams paNG = new LayoutParams(widthScreen,
				(int) (heightScreen * 0.1));
		paNG.gravity = Gravity.TOP;
		paNG.topMargin = (int) (heightScreen * 0.12) + widthScreen;
		layoutFilter.setLayoutParams(paNG);

		HorizontalScrollView scroll = new HorizontalScrollView(this);
		scroll.setHorizontalScrollBarEnabled(false);
		LinearLayout layout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (heightScreen * 0.12));
		params.gravity = Gravity.LEFT;
		layout.setLayoutParams(params);

		scroll.addView(layout);
		layoutFilter.addView(scroll);

		// add filters
		addButtonFilter(layout, 0);
		addButtonFilter(layout, R.drawable.boke1);
		addButtonFilter(layout, R.drawable.boke2);
		addButtonFilter(layout, R.drawable.boke3);
		addButtonFilter(layout, R.drawable.boke4);
		addButtonFilter(layout, R.drawable.boke5);
		addButtonFilter(layout, R.drawable.boke6);
		addButtonFilter(layout, R.drawable.boke7);
		addButtonFilter(layout, R.drawable.boke8);
		addButtonFilter(layout, R.drawable.boke9);
		addButtonFilter(layout, R.drawable.boke10);
		addButtonFilter(layout, R.drawable.boke11);
		addButtonFilter(layout, R.drawable.boke12);
		addButtonFilter(layout, R.drawable.boke13);
		addButtonFilter(layout, R.drawable.boke14);
		addButtonFilter(layout, R.drawable.boke15);
		addButtonFilter(layout, R.drawable.boke16);
		addButtonFilter(layout, R.drawable.boke17);
		addButtonFilter(layout, R.drawable.boke18);
		addButtonFilter(layout, R.drawable.boke19);
		addButtonFilter(layout, R.drawable.boke20);
		addButtonFilter(layout, R.drawable.boke21);
		addButtonFilter(layout, R.drawable.boke22);
		addButtonFilter(layout, R.drawable.boke23);
		addButtonFilter(layout, R.drawable.boke24);
		addButtonFilter(layout, R.drawable.boke25);

		addButtonFilterS(layout, R.drawable.boke26);
		addButtonFilterS(layout, R.drawable.boke27);
	}

	/**
	 * Same as addButtonFilter apart from the stronger 0.55 alpha. The alpha is set on filterLayout
	 * as a whole, so each choice replaces both the picture and its strength; with source 0 the
	 * button shows icon_none and the tap clears the overlay.
	 */
	public void addButtonFilterS(LinearLayout parent, final int source) {
		FrameLayout frame = Util.createLayer(this, 0, 0,
				(int) (heightScreen * 0.1), (int) (heightScreen * 0.1));
		Button button = Util.createImageViewButton(this, 0, 0,
				(int) (heightScreen * 0.09), (int) (heightScreen * 0.09));

		LayoutParams pa = new LayoutParams((int) (heightScreen * 0.1),
				(int) (heightScreen * 0.1));
		pa.gravity = Gravity.CENTER;
		if (source == 0) {
			button.setBackgroundResource(R.drawable.icon_none);

		} else {
			button.setBackgroundResource(source);
		}

		frame.addView(button);
		parent.addView(frame);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filterLayout.setBackgroundResource(source);
				filterLayout.setAlpha(0.55f);
			}
		});
	}

	/**
	 * The thumbnail is the overlay picture itself, or icon_none for 0. On tap the picture becomes
	 * filterLayout's background at alpha 0.2, so it contributes a fifth of the blended colour over
	 * the photo and background.
	 */
	public void addButtonFilter(LinearLayout parent, final int source) {
		FrameLayout frame = Util.createLayer(this, 0, 0,
				(int) (heightScreen * 0.1), (int) (heightScreen * 0.1));
		Button button = Util.createImageViewButton(this, 0, 0,
				(int) (heightScreen * 0.09), (int) (heightScreen * 0.09));

		LayoutParams pa = new LayoutParams((int) (heightScreen * 0.1),
				(int) (heightScreen * 0.1));
		pa.gravity = Gravity.CENTER;
		
		if(source == 0){
			button.setBackgroundResource(R.drawable.icon_none);
		
		}else{
			button.setBackgroundResource(source);
		}
		
		frame.addView(button);
		parent.addView(frame);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filterLayout.setBackgroundResource(source);
				filterLayout.setAlpha(0.2f);
			}
		});
	}
	
	/**
	 * Builds the background strip: the blur button first, then buttons whose icon_bk thumbnails
	 * pair with full bk drawables, then the boke drawables used as both thumbnail and background.
	 * Every choice here goes to contentLayout, beneath the photo view.
	 */
	public void initBackground() {
		backgroundImageLayout= Util.createLayer(this, 0, 0, widthScreen,
				(int) (heightScreen * 0.1));
		backgroundImageLayout.setVisibility(View.INVISIBLE);
		layoutRoot.addView(backgroundImageLayout);
		LayoutParams paNG = new LayoutParams(widthScreen,
				(int) (heightScreen * 0.1));
		paNG.gravity = Gravity.TOP;
		paNG.topMargin = (int) (heightScreen * 0.12) + widthScreen;
		backgroundImageLayout.setLayoutParams(paNG);

		HorizontalScrollView scroll = new HorizontalScrollView(this);
		scroll.setHorizontalScrollBarEnabled(false);
		LinearLayout layout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (heightScreen * 0.12));
		params.gravity = Gravity.LEFT;
		layout.setLayoutParams(params);

		scroll.addView(layout);
		backgroundImageLayout.addView(scroll);

		// add background
		addBlurButton(layout);
		addBKButton(layout, R.drawable.icon_bk1, R.drawable.bk1);
		addBKButton(layout, R.drawable.icon_bk2, R.drawable.bk2);
		addBKButton(layout, R.drawable.icon_bk3, R.drawable.bk3);
		addBKButton(layout, R.drawable.icon_bk4, R.drawable.bk4);
		addBKButton(layout, R.drawable.icon_bk5, R.drawable.bk5);
		addBKButton(layout, R.drawable.icon_bk6, R.drawable.bk6);
		addBKButton(layout, R.drawable.icon_bk7, R.drawable.bk7);
		addBKButton(layout, R.drawable.icon_bk8, R.drawable.bk8);
		addBKButton(layout, R.drawable.icon_bk9, R.drawable.bk9);
		addBKButton(layout, R.drawable.icon_bk10, R.drawable.bk10);
		addBKButton(layout, R.drawable.icon_bk11, R.drawable.bk11);
		addBKButton(layout, R.drawable.icon_bk12, R.drawable.bk12);
		addBKButton(layout, R.drawable.icon_bk13, R.drawable.bk13);
		addBKButton(layout, R.drawable.icon_bk14, R.drawable.bk14);
		addBKButton(layout, R.drawable.icon_bk15, R.drawable.bk15);
		addBKButton(layout, R.drawable.icon_bk16, R.drawable.bk16);
		addBKButton(layout, R.drawable.icon_bk17, R.drawable.bk17);
		addBKButton(layout, R.drawable.icon_bk18, R.drawable.bk18);
		addBKButton(layout, R.drawable.icon_bk19, R.drawable.bk19);
		addBKButton(layout, R.drawable.icon_bk20, R.drawable.bk20);
		addBKButton(layout, R.drawable.icon_bk21, R.drawable.bk21);
		addBKButton(layout, R.drawable.icon_bk22, R.drawable.bk22);
		addBKButton(layout, R.drawable.icon_bk23, R.drawable.bk23);
		addBKButton(layout, R.drawable.icon_bk24, R.drawable.bk24);
		addBKButton(layout, R.drawable.icon_bk25, R.drawable.bk25);
		addBKButton(layout, R.drawable.icon_bk26, R.drawable.bk26);
		addBKButton(layout, R.drawable.icon_bk27, R.drawable.bk27);
		addBKButton(layout, R.drawable.icon_bk28, R.drawable.bk28);
		addBKButton(layout, R.drawable.icon_bk29, R.drawable.bk29);
		addBKButton(layout, R.drawable.icon_bk30, R.drawable.bk30);
		addBKButton(layout, R.drawable.icon_bk31, R.drawable.bk31);
		addBKButton(layout, R.drawable.icon_bk32, R.drawable.bk32);
		addBKButton(layout, R.drawable.icon_bk33, R.drawable.bk33);
		addBKButton(layout, R.drawable.icon_bk34, R.drawable.bk34);
		addBKButton(layout, R.drawable.icon_bk35, R.drawable.bk35);
		addBKButton(layout, R.drawable.icon_bk36, R.drawable.bk36);
		addBKButton(layout, R.drawable.icon_bk37, R.drawable.bk37);
		addBKButton(layout, R.drawable.icon_bk38, R.drawable.bk38);
		addBKButton(layout, R.drawable.icon_bk39, R.drawable.bk39);
		addBKButton(layout, R.drawable.icon_bk40, R.drawable.bk40);
		addBKButton(layout, R.drawable.icon_bk41, R.drawable.bk41);
		addBKButton(layout, R.drawable.icon_bk42, R.drawable.bk42);
		addBKButton(layout, R.drawable.icon_bk43, R.drawable.bk43);
		
		addBKButton(layout, R.drawable.icon_bk44, R.drawable.bk44);
		addBKButton(layout, R.drawable.icon_bk45, R.drawable.bk45);
		addBKButton(layout, R.drawable.icon_bk46, R.drawable.bk46);
		addBKButton(layout, R.drawable.icon_bk47, R.drawable.bk47);
		addBKButton(layout, R.drawable.icon_bk48, R.drawable.bk48);
		addBKButton(layout, R.drawable.icon_bk49, R.drawable.bk49);
		addBKButton(layout, R.drawable.icon_bk50, R.drawable.bk50);
		addBKButton(layout, R.drawable.icon_bk51, R.drawable.bk51);
		addBKButton(layout, R.drawable.icon_bk52, R.drawable.bk52);
		addBKButton(layout, R.drawable.icon_bk53, R.drawable.bk53);
		addBKButton(layout, R.drawable.icon_bk54, R.drawable.bk54);
		addBKButton(layout, R.drawable.icon_bk55, R.drawable.bk55);
		addBKButton(layout, R.drawable.icon_bk56, R.drawable.bk56);
		addBKButton(layout, R.drawable.icon_bk57, R.drawable.bk57);
		addBKButton(layout, R.drawable.icon_bk58, R.drawable.bk58);
		
		

		addBKButton(layout, R.drawable.boke1, R.drawable.boke1);
		addBKButton(layout, R.drawable.boke2, R.drawable.boke2);
		addBKButton(layout, R.drawable.boke3, R.drawable.boke3);
		addBKButton(layout, R.drawable.boke4, R.drawable.boke4);
		addBKButton(layout, R.drawable.boke5, R.drawable.boke5);
		addBKButton(layout, R.drawable.boke6, R.drawable.boke6);
		addBKButton(layout, R.drawable.boke7, R.drawable.boke7);
		addBKButton(layout, R.drawable.boke8, R.drawable.boke8);
		addBKButton(layout, R.drawable.boke9, R.drawable.boke9);
		addBKButton(layout, R.drawable.boke10, R.drawable.boke10);
		addBKButton(layout, R.drawable.boke11, R.drawable.boke11);
		addBKButton(layout, R.drawable.boke12, R.drawable.boke12);
		addBKButton(layout, R.drawable.boke13, R.drawable.boke13);
		addBKButton(layout, R.drawable.boke14, R.drawable.boke14);
		addBKButton(layout, R.drawable.boke15, R.drawable.boke15);
		addBKButton(layout, R.drawable.boke16, R.drawable.boke16);
		addBKButton(layout, R.drawable.boke17, R.drawable.boke17);
		addBKButton(layout, R.drawable.boke18, R.drawable.boke18);
		addBKButton(layout, R.drawable.boke19, R.drawable.boke19);
		addBKButton(layout, R.drawable.boke20, R.drawable.boke20);
		addBKButton(layout, R.drawable.boke21, R.drawable.boke21);
		addBKButton(layout, R.drawable.boke22, R.drawable.boke22);
		addBKButton(layout, R.drawable.boke23, R.drawable.boke23);
		addBKButton(layout, R.drawable.boke24, R.drawable.boke24);
		
		
	}

	/**
	 * Adds the blur button and prepares its state: bitmapBlur, a resized copy of bitmapImage, and
	 * imageBlur, the view that shows a blurred copy behind the photo. Each tap rebuilds the
	 * blurred bitmap from bitmapBlur, so levels never stack on each other.
	 */
	public void addBlurButton(LinearLayout parent) {
		FrameLayout frame = Util.createLayer(this, 0, 0,
				(int) (heightScreen * 0.1), (int) (heightScreen * 0.1));
		final Button button = Util.createImageViewButton(this, 0, 0,
				(int) (heightScreen * 0.09), (int) (heightScreen * 0.09));

		LayoutParams pa = new LayoutParams((int) (heightScreen * 0.1),
				(int) (heightScreen * 0.1));
		pa.gravity = Gravity.CENTER;
		button.setBackgroundResource(R.drawable.icon_blur);
		frame.addView(button);
		parent.addView(frame);

		// ratio is width over height, so the first size argument is 300 × height / width: a
		// 1080×720 bitmap gives 200 and 300, a square one 300 and 300. The bitmap is non-null
		// here, so the height is never 0.
		float ratio = (float) bitmapImage.getWidth() / bitmapImage.getHeight();

		bitmapBlur = Util.getResizedBitmap(bitmapImage, (int) (300 / ratio),
				300);

		imageBlur = Util.createImageView(this, 0, 0, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// each click raises the blur level, the fifth click turns it off
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A view can have only one parent; removing imageBlur first lets each level add it
				// again without addView throwing, and also takes it away when the cycle turns blur
				// off.
				if (imageBlur != null) {
					contentLayout.removeView(imageBlur);
				}
				// Clears any colour or picture background so only the blurred copy shows behind
				// the photo; on the off step this leaves contentLayout with no background at all.
				contentLayout.setBackgroundResource(0);

				if (blur == 0) {
					// Each level blurs bitmapBlur with strength 5, 10, 15 or 25 and then scales
					// the result with Utils.residfill to a widthScreen square before showing it.
					Bitmap blurBitmap = Utils.fastblur(bitmapBlur, 5);
					
					blurBitmap = Utils.residfill(blurBitmap, widthScreen,
							widthScreen);
					Drawable drawable = new BitmapDrawable(getResources(),
							blurBitmap);
					imageBlur.setBackgroundDrawable(drawable);
					// Index 0 puts the blurred copy behind san1, which was added earlier, so the
					// photo stays in front.
					contentLayout.addView(imageBlur, 0);

					button.setBackgroundResource(R.drawable.icon_blur1);
					blur = 1;

				} else if (blur == 1) {
					Bitmap blurBitmap = Utils.fastblur(bitmapBlur, 10);

					blurBitmap = Utils.residfill(blurBitmap, widthScreen,
							widthScreen);

					Drawable drawable = new BitmapDrawable(getResources(),
							blurBitmap);
					imageBlur.setBackgroundDrawable(drawable);
					contentLayout.addView(imageBlur, 0);

					button.setBackgroundResource(R.drawable.icon_blur2);
					blur = 2;
				} else if (blur == 2) {
					Bitmap blurBitmap = Utils.fastblur(bitmapBlur, 15);

					blurBitmap = Utils.residfill(blurBitmap, widthScreen,
							widthScreen);

					Drawable drawable = new BitmapDrawable(getResources(),
							blurBitmap);
					imageBlur.setBackgroundDrawable(drawable);
					contentLayout.addView(imageBlur, 0);

					button.setBackgroundResource(R.drawable.icon_blur3);
				
					blur = 3;
				} else if (blur == 3) {
					Bitmap blurBitmap = Utils.fastblur(bitmapBlur, 25);

					blurBitmap = Utils.residfill(blurBitmap, widthScreen,
							widthScreen);

					Drawable drawable = new BitmapDrawable(getResources(),
							blurBitmap);
					imageBlur.setBackgroundDrawable(drawable);
					contentLayout.addView(imageBlur, 0);
					button.setBackgroundResource(R.drawable.icon_blur4);
				
					blur = 4;
				} else if (blur == 4) {
					// The removal and background reset at the top already ran, so this step only
					// restores the icon and restarts the cycle.
					button.setBackgroundResource(R.drawable.icon_blur);
					blur = 0;
				}

			}	
		});

	}

	/**
	 * Adds a picture-background button: source shows on the button and sourceSet becomes
	 * contentLayout's background when tapped. imageBlur is removed first because it sits in front
	 * of contentLayout's own background; the blur counter and the blur icon are left as they are.
	 */
	public void addBKButton(LinearLayout parent, int source,
			final int sourceSet) {
		FrameLayout frame = Util.createLayer(this, 0, 0,
				(int) (heightScreen * 0.1), (int) (heightScreen * 0.1));
		Button button = Util.createImageViewButton(this, 0, 0,
				(int) (heightScreen * 0.09), (int) (heightScreen * 0.09));

		LayoutParams pa = new LayoutParams((int) (heightScreen * 0.1),
				(int) (heightScreen * 0.1));
		pa.gravity = Gravity.CENTER;
		button.setBackgroundResource(source);
		frame.addView(button);
		parent.addView(frame);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imageBlur != null) {
					contentLayout.removeView(imageBlur);
				}
				contentLayout.setBackgroundResource(sourceSet);
			}
		});

	}

	/**
	 * Builds the colour strip from a fixed list of hex colours; each is parsed once here and
	 * captured by its button's listener.
	 */
	public void initColor() {
		colorLayout = Util.createLayer(this, 0, 0, widthScreen,
				(int) (heightScreen * 0.1));
		colorLayout.setVisibility(View.INVISIBLE);
		layoutRoot.addView(colorLayout);
		LayoutParams paNG = new LayoutParams(widthScreen,
				(int) (heightScreen * 0.1));
		paNG.gravity = Gravity.TOP;
		paNG.topMargin = (int) (heightScreen * 0.12) + widthScreen;
		colorLayout.setLayoutParams(paNG);

		HorizontalScrollView scroll = new HorizontalScrollView(this);
		scroll.setHorizontalScrollBarEnabled(false);
		LinearLayout layout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (heightScreen * 0.12));
		params.gravity = Gravity.LEFT;
		layout.setLayoutParams(params);

		scroll.addView(layout);
		colorLayout.addView(scroll);

		addColorButton(layout, Color.parseColor("#000000"));
		addColorButton(layout, Color.parseColor("#1A1A1A"));
		addColorButton(layout, Color.parseColor("#333333"));
		addColorButton(layout, Color.parseColor("#4C4C4C"));
		addColorButton(layout, Color.parseColor("#666666"));
		addColorButton(layout, Color.parseColor("#808080"));
		addColorButton(layout, Color.parseColor("#999999"));
		addColorButton(layout, Color.parseColor("#B2B2B2"));
		addColorButton(layout, Color.parseColor("#CCCCCC"));
		addColorButton(layout, Color.parseColor("#E6E6E6"));
		addColorButton(layout, Color.parseColor("#ffffff"));
		addColorButton(layout, Color.parseColor("#FFE6F0"));
		addColorButton(layout, Color.parseColor("#FFCCE0"));
		addColorButton(layout, Color.parseColor("#FFB2D1"));
		addColorButton(layout, Color.parseColor("#FF99C2"));
		addColorButton(layout, Color.parseColor("#FF80B2"));
		addColorButton(layout, Color.parseColor("#FF66A3"));
		addColorButton(layout, Color.parseColor("#FF4D94"));
		addColorButton(layout, Color.parseColor("#FF3385"));
		addColorButton(layout, Color.parseColor("#FF9966"));
		addColorButton(layout, Color.parseColor("#FF9966"));
		addColorButton(layout, Color.parseColor("#FFA375"));
		addColorButton(layout, Color.parseColor("#FFAD85"));
		addColorButton(layout, Color.parseColor("#FFB894"));
		addColorButton(layout, Color.parseColor("#FFC2A3"));
		addColorButton(layout, Color.parseColor("#FFCCB2"));
		addColorButton(layout, Color.parseColor("#FFD6C2"));
		addColorButton(layout, Color.parseColor("#FFE0D1"));
		addColorButton(layout, Color.parseColor("#FFEBE0"));
		addColorButton(layout, Color.parseColor("#FFF5F0"));
		addColorButton(layout, Color.parseColor("#0099CC"));
		addColorButton(layout, Color.parseColor("#19A3D1"));
		addColorButton(layout, Color.parseColor("#33ADD6"));
		addColorButton(layout, Color.parseColor("#4DB8DB"));
		addColorButton(layout, Color.parseColor("#66C2E0"));
		addColorButton(layout, Color.parseColor("#80CCE6"));
		addColorButton(layout, Color.parseColor("#99D6EB"));
		addColorButton(layout, Color.parseColor("#B2E0F0"));
		addColorButton(layout, Color.parseColor("#CCEBF5"));
		addColorButton(layout, Color.parseColor("#E6F5FA"));
		addColorButton(layout, Color.parseColor("#009999"));
		addColorButton(layout, Color.parseColor("#19A3A3"));
		addColorButton(layout, Color.parseColor("#33ADAD"));
		addColorButton(layout, Color.parseColor("#4DB8B8"));
		addColorButton(layout, Color.parseColor("#66C2C2"));
		addColorButton(layout, Color.parseColor("#80CCCC"));
		addColorButton(layout, Color.parseColor("#99D6D6"));
		addColorButton(layout, Color.parseColor("#B2E0E0"));
		addColorButton(layout, Color.parseColor("#CCEBEB"));
		addColorButton(layout, Color.parseColor("#E6F5F5"));

	}

	/**
	 * Adds a narrow swatch, 0.05 of the height wide and 0.1 tall, straight into the row with no
	 * frame, so swatches touch. A tap replaces contentLayout's background with the colour but
	 * leaves imageBlur in place, so while a blur is shown it covers the chosen colour.
	 */
	public void addColorButton(LinearLayout parent, final int color) {

		Button button = Util.createImageViewButton(this, 0, 0,
				(int) (heightScreen * 0.05), (int) (heightScreen * 0.1));

		LayoutParams pa = new LayoutParams((int) (heightScreen * 0.05),
				(int) (heightScreen * 0.1));
		pa.gravity = Gravity.CENTER;
		button.setBackgroundColor(color);
		parent.addView(button);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contentLayout.setBackgroundColor(color);
			}
		});

	}

	/**
	 * Builds the tool strip, 0.06 of the height tall, with six icons placed by left margin at 0.1,
	 * 0.25, 0.40, 0.55, 0.70 and 0.85 of the width. Rotate and flip change san1's view transform;
	 * inside and fill remove san1 and rebuild it from the source picture.
	 */
	public void initTool() {
		toolLayout = Util.createLayer(this, 0, 0, widthScreen,
				(int) (heightScreen * 0.06));
		toolLayout.setVisibility(View.INVISIBLE);
		layoutRoot.addView(toolLayout);
		LayoutParams paNG = new LayoutParams(widthScreen,
				(int) (heightScreen * 0.06));
		paNG.gravity = Gravity.TOP;
		paNG.topMargin = (int) (heightScreen * 0.12) + widthScreen;
		toolLayout.setLayoutParams(paNG);

		// left
		ImageView left = new ImageView(this);
		left.setBackgroundResource(R.drawable.icon_left);
		LayoutParams pa1 = new LayoutParams((int) (heightScreen * 0.05),
				(int) (heightScreen * 0.05));
		pa1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		pa1.leftMargin = (int) (widthScreen * 0.1);
		left.setLayoutParams(pa1);
		toolLayout.addView(left);

		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// View rotation is in degrees and keeps adding up without wrapping; four left taps
				// reach −360, which looks the same as 0.
				san1.setRotation(san1.getRotation() - 90);
			}
		});

		// right
		ImageView right = new ImageView(this);
		right.setBackgroundResource(R.drawable.icon_right);
		LayoutParams pa2 = new LayoutParams((int) (heightScreen * 0.05),
				(int) (heightScreen * 0.05));
		pa2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		pa2.leftMargin = (int) (widthScreen * 0.25);
		right.setLayoutParams(pa2);
		toolLayout.addView(right);

		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirror of the left button: +90 degrees per tap, so one left tap and one right
				// tap cancel out.
				san1.setRotation(san1.getRotation() + 90);
			}
		});

		// flip horizontal
		ImageView hor = new ImageView(this);
		hor.setBackgroundResource(R.drawable.icon_hor);
		LayoutParams pa3 = new LayoutParams((int) (heightScreen * 0.05),
				(int) (heightScreen * 0.05));
		pa3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		pa3.leftMargin = (int) (widthScreen * 0.40);
		hor.setLayoutParams(pa3);
		toolLayout.addView(hor);
		hor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Multiplying by −1 mirrors the view about its pivot; a second tap restores it,
				// and any other scale value is kept.
				san1.setScaleX(san1.getScaleX() * -1);
			}
		});

		// flip vertical
		ImageView ver = new ImageView(this);
		ver.setBackgroundResource(R.drawable.icon_ver);
		LayoutParams pa4 = new LayoutParams((int) (heightScreen * 0.05),
				(int) (heightScreen * 0.05));
		pa4.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		pa4.leftMargin = (int) (widthScreen * 0.55);
		ver.setLayoutParams(pa4);
		toolLayout.addView(ver);
		ver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				san1.setScaleY(san1.getScaleY() * -1);
			}
		});

		// fit inside
		ImageView inside = new ImageView(this);
		inside.setBackgroundResource(R.drawable.icon_inside);
		LayoutParams pa5 = new LayoutParams((int) (heightScreen * 0.05),
				(int) (heightScreen * 0.05));
		pa5.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		pa5.leftMargin = (int) (widthScreen * 0.70);
		inside.setLayoutParams(pa5);
		toolLayout.addView(inside);
		inside.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The old view is removed before initBitmapImage adds its replacement, so only one
				// photo view is shown; the rotation and flips set on the removed view don't carry
				// over to the new one. If the reload fails, the activity finishes.
				contentLayout.removeView(san1);
				initBitmapImage(1);
			}
		});

		// fill
		ImageView full = new ImageView(this);
		full.setBackgroundResource(R.drawable.icon_fill);
		LayoutParams pa6 = new LayoutParams((int) (heightScreen * 0.05),
				(int) (heightScreen * 0.05));
		pa6.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		pa6.leftMargin = (int) (widthScreen * 0.85);
		full.setLayoutParams(pa6);
		full.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contentLayout.removeView(san1);
				initBitmapImage(2);
			}
		});
		toolLayout.addView(full);

	}

	/**
	 * Builds the dark title bar, 0.05 of the height tall, with a back button on the left and a
	 * save button on the right, both switching behaviour on an integer tag. Both start at tag 1;
	 * with tag 2, back opens the delete dialog and save leaves layer mode instead of saving.
	 */
	public void initTitleLayout() {
		titleLayout = Util.createLayer(this, 0, -heightScreen / 2
				+ (int) (heightScreen * 0.025), widthScreen,
				(int) (heightScreen * 0.05));
		titleLayout.setBackgroundColor(Color.parseColor("#1a1a1c"));
		layoutRoot.addView(titleLayout);

		// backButton
		backButton = new ImageView(this);
		backButton.setTag(1);
		backButton.setBackgroundResource(R.drawable.icon_back);

		LayoutParams pa1 = new LayoutParams((int) (heightScreen * 0.03),
				(int) (heightScreen * 0.03));
		pa1.gravity = Gravity.CENTER_VERTICAL;
		pa1.leftMargin = widthScreen / 20;
		backButton.setLayoutParams(pa1);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (backButton.getTag() != null) {
					// With tag 2 back opens the delete dialog; any other non-null tag opens the
					// exit dialog.
					if ((Integer) backButton.getTag() == 2) {
						initDialogYesNo();
					} else {
						initDialogYesNoExit();
					}
				}

			}
		});
		titleLayout.addView(backButton);

		saveButton = new ImageView(this);
		saveButton.setBackgroundResource(R.drawable.save_icon);

		LayoutParams pa2 = new LayoutParams((int) (heightScreen * 0.03),
				(int) (heightScreen * 0.03));
		pa2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		pa2.rightMargin = widthScreen / 20;
		saveButton.setLayoutParams(pa2);
		saveButton.setTag(1);
		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This branch ends layer editing: it restores both title icons, hides the layer
				// and alpha panels, paints each layer row's first child black, disables every
				// photo view in listSan and sets the tag back to 1.
				if ((Integer) saveButton.getTag() == 2) {
					saveButton.setBackgroundResource(R.drawable.save_icon);
					layerLayout.setVisibility(View.INVISIBLE);
					iconControl.setVisibility(View.VISIBLE);
					backButton.setBackgroundResource(R.drawable.icon_back);
					alphaLayout.setVisibility(View.INVISIBLE);
					saveButton.setTag(1);

					if (listSan.size() > 0) {
						iconControl.setVisibility(View.VISIBLE);
						layerLayout.setVisibility(View.INVISIBLE);
					}
					for (int i = 0; i < listLayer.size(); i++) {
						listLayer.get(i).getChildAt(0)
								.setBackgroundColor(Color.BLACK);
					}
					for (int i = 0; i < listSan.size(); i++) {
						listSan.get(i).setEnabled(false);
					}
				} else {
					// Util.getBitmapFromView runs here on the UI thread before the task starts, so
					// the snapshot matches the screen at the tap; only saveLayout's square with
					// photo, overlay and border is captured, not the bars or strips.
					new SaveThread(MainActivity.this, Util.getBitmapFromView(saveLayout), false)
							.execute();
				}
			}
		});

		titleLayout.addView(saveButton);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish with the exit dialog, so the system back key and the title
		// back button in its normal state behave alike.
		initDialogYesNoExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Shows a confirmation built from custom_dialog; Yes removes the item at indexSelect from
	 * contentLayout, listSan, layoutContainSanBox and listLayer, then returns the screen to the
	 * normal state; No only dismisses.
	 */
	public void initDialogYesNo() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.custom_dialog);
		// Not cancelable, so the back key or an outside tap can't dismiss it; only the two buttons
		// close it.
		dialog.setCancelable(false);

		final TextView message = (TextView) dialog.findViewById(R.id.message);
		final TextView title = (TextView) dialog.findViewById(R.id.title);
		final Button yesButton = (Button) dialog.findViewById(R.id.button2);
		final Button noButton = (Button) dialog.findViewById(R.id.next_button);
		final RelativeLayout mainLayout = (RelativeLayout) dialog
				.findViewById(R.id.rlmain);

		title.setText(bold("Delete Tatto"));
		message.setText("Confirm Delete Task?");

		dialog.show();

		yesButton.setText(bold("Yes"));
		noButton.setText(bold("No"));

		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backButton.setBackgroundResource(R.drawable.icon_back);
				saveButton.setBackgroundResource(R.drawable.save_icon);
				alphaLayout.setVisibility(View.INVISIBLE);

				// The view is fetched from listSan before listSan.remove, since after removal the
				// same index points at the next item. All four removals use the same index, which
				// keeps the parallel structures aligned.
				contentLayout.removeView(listSan.get(indexSelect));
				listSan.remove(indexSelect);
				layoutContainSanBox.removeViewAt(indexSelect);
				listLayer.remove(indexSelect);
				backButton.setTag(1);
				dialog.dismiss();
				if (listSan.size() == 0) {
					iconControl.setVisibility(View.INVISIBLE);
					layerLayout.setVisibility(View.INVISIBLE);
				}
				// Whatever the size check above found, these two lines leave the layer list hidden
				// and iconControl visible.
				layerLayout.setVisibility(View.INVISIBLE);
				iconControl.setVisibility(View.VISIBLE);
				saveButton.setTag(1);

				if (listSan.size() > 0) {
					iconControl.setVisibility(View.VISIBLE);
					layerLayout.setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < listLayer.size(); i++) {
					listLayer.get(i).getChildAt(0)
							.setBackgroundColor(Color.BLACK);
				}
				for (int i = 0; i < listSan.size(); i++) {
					listSan.get(i).setEnabled(false);
				}

			}
		});

		noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Same dialog layout with exit wording; nothing is saved, and Yes closes the editor.
	 */
	public void initDialogYesNoExit() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(false);

		final TextView message = (TextView) dialog.findViewById(R.id.message);
		final TextView title = (TextView) dialog.findViewById(R.id.title);
		final Button yesButton = (Button) dialog.findViewById(R.id.button2);
		final Button noButton = (Button) dialog.findViewById(R.id.next_button);
		final RelativeLayout mainLayout = (RelativeLayout) dialog
				.findViewById(R.id.rlmain);

		title.setText(bold("Exit Without Save"));
		message.setText("Confirm Exit ?");

		dialog.show();

		yesButton.setText(bold("Yes"));
		noButton.setText(bold("No"));

		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed before finish so its window is gone before the activity
				// that owns it is destroyed.
				dialog.dismiss();
				finish();

			}
		});

		noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Returns a SpannableString so TextView.setText keeps the styling; an empty string gives empty
	 * spans and shows nothing.
	 */
	public SpannableString bold(String s) {
		SpannableString spanString = new SpannableString(s);
		// bold and underline the whole text
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0,
				spanString.length(), 0);
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		return spanString;
	}

	/**
	 * The view is captured to a bitmap on the UI thread before execute. Only the file writing runs
	 * in the background, and the result is opened in SaveActivity from the given activity.
	 */
	public static class SaveThread extends AsyncTask<Void, Void, Void> {
		/**
		 * Set by doInBackground to the saved path, or to null when savePhoto fails; whenever
		 * onPostExecute runs, the starting empty value has already been replaced.
		 */
		private String linkSave = "";
		/**
		 * The task holds the activity for the progress dialog, the media-scan broadcast and
		 * starting SaveActivity.
		 */
		Activity activity;
		Bitmap bitmap;
		private boolean share;

		public SaveThread(Activity activity, Bitmap bitmap, boolean share) {
			this.activity = activity;
			this.bitmap = bitmap;
			this.share = share;
		}

		public ProgressDialog showLoading;

		/**
		 * Creates the ProgressDialog once per task, not cancelable so it stays up for the whole
		 * write, and shows it; onPostExecute dismisses it.
		 */
		public void showDialog() {
			if (showLoading == null) {
				showLoading = new ProgressDialog(activity);
				showLoading.setCancelable(false);
			}
			showLoading.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, where the dialog must be shown.
			showDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The only step on the background thread; it uses the bitmap and the file system but
			// touches no views.
			linkSave = savePhoto(activity, bitmap);

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// showLoading is non-null here because onPreExecute created it before the background
			// step.
			showLoading.dismiss();

			// null means savePhoto failed; the dialog still closes, but SaveActivity is not
			// opened.
			if (linkSave != null) {
				Intent in = new Intent(activity, SaveActivity.class);
				in.putExtra("linksave", linkSave);
				activity.startActivity(in);
			}

		}
	}

	/**
	 * Writes a JPEG at quality 100 into a folder under external storage, creating the folder if it
	 * is missing. Returns the file path, or null if writing fails.
	 */
	public static String savePhoto(Context context, Bitmap bmp) {
		String linksave = null;
		File imageFileFolder = new File(Environment.getExternalStorageDirectory(), "New Year Frame");

		// mkdir returns false when the folder already exists or can't be made; the result is
		// ignored, and a real failure shows up when the stream opens below.
		imageFileFolder.mkdir();
		Calendar calendar = Calendar.getInstance();
		// Each field is padded to two digits and Calendar.MONTH is zero-based, so different
		// times give different names. For example, 5 Jan 2024 09:07:03.250 gives
		// "00052024090703250".
		String timeStamp = fromInt(calendar.get(Calendar.MONTH))
				+ fromInt(calendar.get(Calendar.DAY_OF_MONTH))
				+ fromInt(calendar.get(Calendar.YEAR))
				+ fromInt(calendar.get(Calendar.HOUR_OF_DAY))
				+ fromInt(calendar.get(Calendar.MINUTE))
				+ fromInt(calendar.get(Calendar.SECOND))
				+ fromInt(calendar.get(Calendar.MILLISECOND));
		File imageFileName = new File(imageFileFolder, timeStamp
				+ ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(imageFileName);
			// Quality 100 is the highest JPEG setting; JPEG has no alpha, so any transparent
			// pixels in the snapshot are flattened.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// The scan is requested only after the file is closed, and linksave is set after it,
			// so any exception up to here leaves the method returning null.
			scanPhoto(context, imageFileName.toString());

			linksave = imageFileName.toString();

		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Closes the stream if it was opened before the failure; a second IOException from
				// close is ignored.
				if (out != null)
					out.close();
			} catch (IOException e1) {
			}
		}

		return linksave;

	}

	/**
	 * Pads only values below 10: 7 gives "07", 12 gives "12", and a three-digit millisecond value
	 * such as 250 stays "250".
	 */
	public static String fromInt(int val) {
		return (val < 10 ? "0" : "") + val;
	}

	/**
	 * Asks the media scanner to index the new file so it shows up in gallery apps. From KitKat on
	 * it broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with that one file's URI; on older versions it
	 * broadcasts ACTION_MEDIA_MOUNTED for the whole external storage root, which makes the scanner
	 * go over all of it.
	 */
	public static void scanPhoto(Context context, final String imageFileName) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(imageFileName);
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			context.sendBroadcast(mediaScanIntent);

		} else {
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));
		}
	}
}
