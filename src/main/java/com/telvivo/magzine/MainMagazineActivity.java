/*
 * Builds a photo collage editor: a border PNG from CHRISTMAS_FRAME on external storage sets the
 * canvas size, one to four clipped photo slots are laid out under it, and the finished canvas is
 * saved as a JPEG. onCreate reads the frame type (the slot count) and the border index from the
 * starting Intent. setupFrame then builds layoutSave, the setUpFrame method for that type adds the
 * slot layers, and addFrameMagazine lays the border over them. Tapping a slot label makes it the
 * target of the gallery picker; onActivityResult hands the picked Uri to TaskSetFrame, which
 * prepares the bitmap off the main thread and puts a SandboxView in the slot. The static
 * screenWidth and screenHeight, reassigned in setupFrame, carry the canvas size into every layout
 * and thumbnail calculation, so setupFrame must run before initStyleFrame.
 */
package com.telvivo.magzine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.global.christmas.R;
import com.global.christmas.SaveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.san.SandboxView;
import lib.san.Util;

public class MainMagazineActivity extends ActionBarActivity {
	/**
	 * Holds the whole editor canvas; setupFrame empties it and puts a fresh layoutSave in it each
	 * time a border is chosen.
	 */
	FrameLayout rootLayout;
	/**
	 * The composed picture: the slot layers first, then the border layer on top. It is rendered to
	 * one bitmap when saving and replaced on every setupFrame call.
	 */
	FrameLayout layoutSave;
	/**
	 * Containers for photo slots 1 to 4, each clipped by a point list from CalulatorMagazine.
	 * Slots beyond the count for typeFrame are never assigned and stay null.
	 */
	public CustomLayout layoutCustom1, layoutCustom2, layoutCustom3,
			layoutCustom4;
	CustomLayout cusbackground_extrax;

	/**
	 * Canvas size in pixels. The starting values are replaced by the display size in onCreate and
	 * again by the scaled border size in setupFrame; being static, the last values are shared by
	 * every instance of this activity.
	 */
	static public int screenWidth = 1200, screenHeight = 1900;

	/**
	 * typeFrame picks which setUpFrame method runs and how many slot labels show (values 1 to 4
	 * are acted on, default 1); indexframeSelect picks both the border file
	 * border_online<index>.png and the slot layout.
	 */
	private int typeFrame, indexframeSelect;

	/**
	 * Bottom panels: the frame panel, the style panel whose layout_style_contain holds border
	 * thumbnails, and the image panel. The doAction handlers swap between them.
	 */
	LinearLayout layout_style_contain, layout_style, layout_frame_feature,
			layout_image_feature;
	// Animation
	Animation rotateAction, remindAction, moveUpAction;
	// Command View
	private int pictureSelected = 0;
	/**
	 * Slot labels; the chosen one turns green and the rest white. Labels past the slot count are
	 * hidden in onCreate.
	 */
	TextView pic1Text, pic2Text, pic3Text, pic4Text;
	/**
	 * Photo views for slots 1 to 4, null until TaskSetFrame places a picture. Each keeps the Uri
	 * of its picture, so a rebuilt frame can load it again.
	 */
	SandboxView san1, san2, san3, san4;

	/**
	 * Width divided by height of the current border image, recomputed in setupFrame.
	 */
	private float  ratio;

	/**
	 * Reads the frame type and border index from the Intent, both defaulting to 1, hides the
	 * labels of slots the type lacks, then builds the canvas and the style panel.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_magazine_main);

		Display display = getWindowManager().getDefaultDisplay();
		// Display size first; setupFrame replaces it with the canvas size derived from the border.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		typeFrame = getIntent().getIntExtra("type", 1);
		indexframeSelect = getIntent().getIntExtra("current_index_frame", 1);

		rootLayout = (FrameLayout) findViewById(R.id.FrameLayout1);

		layout_frame_feature = (LinearLayout) findViewById(R.id.layout_frame);
		layout_image_feature = (LinearLayout) findViewById(R.id.layout_item_image);
		layout_image_feature.setVisibility(View.GONE);

		layout_style = (LinearLayout) findViewById(R.id.layoutStyle);
		layout_style_contain = (LinearLayout) findViewById(R.id.layoutStyleContain);
		layout_style.setVisibility(View.GONE);

		rotateAction = AnimationUtils.loadAnimation(this, R.anim.clockwise_rotate);
		rotateAction.setRepeatMode(Animation.REVERSE);
		rotateAction.setRepeatCount(1);

		remindAction = AnimationUtils.loadAnimation(this, R.anim.scale_up);
		remindAction.setDuration(1000);
		remindAction.setRepeatCount(Animation.INFINITE);
		remindAction.setRepeatMode(Animation.REVERSE);

		moveUpAction = AnimationUtils.loadAnimation(this, R.anim.move);

		pic1Text = (TextView) findViewById(R.id.textPic1);
		pic2Text = (TextView) findViewById(R.id.textPic2);
		pic3Text = (TextView) findViewById(R.id.textPic3);
		pic4Text = (TextView) findViewById(R.id.textPic4);

		// Hide labels above the slot count: type 3 hides label 4, type 2 hides 3 and 4, type 1
		// hides 2 to 4.
		if (typeFrame == 3) {
			pic4Text.setVisibility(View.GONE);
		}
		if (typeFrame == 2) {
			pic4Text.setVisibility(View.GONE);
			pic3Text.setVisibility(View.GONE);
		}
		if (typeFrame == 1) {
			pic4Text.setVisibility(View.GONE);
			pic3Text.setVisibility(View.GONE);
			pic2Text.setVisibility(View.GONE);
		}

		// Pulses label 1 (scale up, reversing, without end) until a slot is tapped;
		// doActionChoiceImage clears it.
		pic1Text.startAnimation(remindAction);

		// setupFrame must come first: initStyleFrame sizes the thumbnail row from screenWidth,
		// which setupFrame sets to the canvas width.
		setupFrame();
		initStyleFrame();

		// Every existing photo view starts disabled; doActionChoiceImage enables only the one
		// whose slot is tapped.
		if (san1 != null) {
			san1.setEnabled(false);
		}
		if (san2 != null) {
			san2.setEnabled(false);
		}
		if (san3 != null) {
			san3.setEnabled(false);
		}
		if (san4 != null) {
			san4.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each frame-type helper keeps its prepared bitmaps in static fields that TaskSetFrame
		// reads; destroy is called on all four whatever type was used.
		FrameTypeFourMagazine.destroy();
		FrameTypeThreeMagazine.destroy();
		FrameTypeTowMagazine.destroy();
		FrameTypeOneMagazine.destroy();
	}

	// back key action
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handles only the style panel's done button: back to the frame panel, which slides in with
	 * moveUpAction.
	 */
	public void doActionChangeBackground(View v) {
		int id = v.getId();
		
		switch (id) {
		case R.id.textDoneChangeStyle:
			layout_style.setVisibility(View.GONE);
			layout_frame_feature.setVisibility(View.VISIBLE);
			layout_frame_feature.startAnimation(moveUpAction);
			break;
		}
	}

	/**
	 * Swaps the frame panel for the border style panel.
	 */
	public void doActionFrameFuture(View v) {
		if (v.getId() == R.id.textStyle) {
			layout_frame_feature.setVisibility(View.GONE);
			layout_style.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Done closes the image panel, returns every label to white and disables every photo view;
	 * Change image opens the gallery picker.
	 */
	public void doActionImageFuture(View v) {
		int id = v.getId();
		if (id == R.id.textDoneImage) {
			layout_image_feature.setVisibility(View.GONE);
			layout_frame_feature.setVisibility(View.VISIBLE);
			layout_frame_feature.startAnimation(moveUpAction);

			if (pic1Text != null) {
				pic1Text.setTextColor(Color.WHITE);
			}
			if (pic2Text != null) {
				pic2Text.setTextColor(Color.WHITE);
			}
			if (pic3Text != null) {
				pic3Text.setTextColor(Color.WHITE);
			}
			if (pic4Text != null) {
				pic4Text.setTextColor(Color.WHITE);
			}
			if (san1 != null) {
				san1.setEnabled(false);
			}
			if (san2 != null) {
				san2.setEnabled(false);
			}
			if (san3 != null) {
				san3.setEnabled(false);
			}
			if (san4 != null) {
				san4.setEnabled(false);
			}

		}
		// The request code is the chosen slot, 1 to 4, and onActivityResult routes the result by
		// it. While no slot has been tapped pictureSelected is 0, a code onActivityResult does not
		// act on.
		if (id == R.id.textChangeImage) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, pictureSelected);
		}
	}

	/**
	 * Save renders the current canvas, border included, into one bitmap through Util and writes it
	 * on a background task; Back closes the editor.
	 */
	public void doActionSaveAndBack(View v) {
		int id = v.getId();
		if (id == R.id.textSave) {
			Bitmap bit1 = Util.getBitmapFromView(layoutSave);

			SaveThread saveThread = new SaveThread(bit1, true);
			saveThread.execute();
		}
		if (id == R.id.textBack) {
			finish();
		}
	}

	/**
	 * Tapping a slot label opens the image panel, marks that label green, rotates its slot once
	 * forward and back (repeat count 1, reversed), enables only that slot's photo view and records
	 * the slot number for the next gallery request.
	 */
	public void doActionChoiceImage(View v) {
		int id = v.getId();
		pic1Text.clearAnimation();
		layout_image_feature.setVisibility(View.VISIBLE);
		layout_frame_feature.setVisibility(View.GONE);
		layout_image_feature.startAnimation(moveUpAction);
		layout_style.setVisibility(View.GONE);

		switch (id) {
		case R.id.textPic1:
			if (pic1Text != null) {
				pic1Text.setTextColor(Color.GREEN);
			}
			if (pic2Text != null) {
				pic2Text.setTextColor(Color.WHITE);
			}
			if (pic3Text != null) {
				pic3Text.setTextColor(Color.WHITE);
			}
			if (pic4Text != null) {
				pic4Text.setTextColor(Color.WHITE);
			}
			if (layoutCustom1 != null) {
				layoutCustom1.startAnimation(rotateAction);
			}

			if (san1 != null) {
				san1.setEnabled(true);
			}
			if (san2 != null) {
				san2.setEnabled(false);
			}
			if (san3 != null) {
				san3.setEnabled(false);
			}
			if (san4 != null) {
				san4.setEnabled(false);
			}
			pictureSelected = 1;
			break;
		case R.id.textPic2:
			if (pic2Text != null) {
				pic2Text.setTextColor(Color.GREEN);
			}
			if (pic1Text != null) {
				pic1Text.setTextColor(Color.WHITE);
			}
			if (pic3Text != null) {
				pic3Text.setTextColor(Color.WHITE);
			}
			if (pic4Text != null) {
				pic4Text.setTextColor(Color.WHITE);
			}

			if (layoutCustom2 != null) {
				layoutCustom2.startAnimation(rotateAction);
			}

			if (san1 != null) {
				san1.setEnabled(false);
			}
			if (san2 != null) {
				san2.setEnabled(true);
			}
			if (san3 != null) {
				san3.setEnabled(false);
			}
			if (san4 != null) {
				san4.setEnabled(false);
			}

			pictureSelected = 2;
			break;
		case R.id.textPic3:
			if (pic3Text != null) {
				pic3Text.setTextColor(Color.GREEN);
			}
			if (pic2Text != null) {
				pic2Text.setTextColor(Color.WHITE);
			}
			if (pic1Text != null) {
				pic1Text.setTextColor(Color.WHITE);
			}
			if (pic4Text != null) {
				pic4Text.setTextColor(Color.WHITE);
			}
			if (layoutCustom3 != null) {
				layoutCustom3.startAnimation(rotateAction);
			}

			if (san1 != null) {
				san1.setEnabled(false);
			}
			if (san2 != null) {
				san2.setEnabled(false);
			}
			if (san3 != null) {
				san3.setEnabled(true);
			}
			if (san4 != null) {
				san4.setEnabled(false);
			}

			pictureSelected = 3;
			break;
		case R.id.textPic4:
			if (pic4Text != null) {
				pic4Text.setTextColor(Color.GREEN);
			}
			if (pic2Text != null) {
				pic2Text.setTextColor(Color.WHITE);
			}
			if (pic3Text != null) {
				pic3Text.setTextColor(Color.WHITE);
			}
			if (pic1Text != null) {
				pic1Text.setTextColor(Color.WHITE);
			}
			if (layoutCustom4 != null) {
				layoutCustom4.startAnimation(rotateAction);
			}

			if (san1 != null) {
				san1.setEnabled(false);
			}
			if (san2 != null) {
				san2.setEnabled(false);
			}
			if (san3 != null) {
				san3.setEnabled(false);
			}
			if (san4 != null) {
				san4.setEnabled(true);
			}

			pictureSelected = 4;
			break;
		}
	}

	/**
	 * Builds the canvas from the border image for indexframeSelect, keeping the border's aspect
	 * ratio at 90% of the display width, or 98% when the border is wider than high. For example, a
	 * 1080-wide display and an 800 x 1000 border give ratio 0.8 and a 972 x 1215 canvas; a 1200 x
	 * 800 border gives ratio 1.5 and 1058 x 705.
	 */
	public void setupFrame() {
		Display display = getWindowManager().getDefaultDisplay();

		String lin = Environment.getExternalStorageDirectory()
				+ "/CHRISTMAS_FRAME/border_online" + indexframeSelect + ".png";

		if (!Util.checkExistFile(lin)) {
			cantLoadFrame();
		} else {
			Bitmap test = BitmapFactory.decodeFile(lin);
			ratio = (float) test.getWidth() / test.getHeight();
			float factor =0.9f;
			if(ratio>1){
				factor =0.98f;
			}
			screenWidth = (int) (display.getWidth() * factor);
			screenHeight = (int) (display.getWidth() * factor / ratio);

			// Everything from a previous border is dropped, so a rebuild starts empty; placed
			// photos come back because each setUpFrame method reloads them from the san views.
			rootLayout.removeAllViews();
			layoutSave = new FrameLayout(this);
			LayoutParams par1 = new LayoutParams(screenWidth, screenHeight);
			par1.gravity = Gravity.CENTER;
			layoutSave.setBackgroundColor(Color.WHITE);
			layoutSave.setLayoutParams(par1);

			rootLayout.addView(layoutSave);

			if (typeFrame == 1) {
				setUpFrame1();
			}
			if (typeFrame == 2) {
				setUpFrame2();
			}
			if (typeFrame == 3) {
				setUpFrame3();
			}
			if (typeFrame == 4) {
				setUpFrame4();
			}

			// Added after the slot layers, so the border is drawn over them.
			addFrameMagazine();
		}
	}

	/**
	 * A missing border file, or an index with no layout for the frame type, closes the editor.
	 */
	void cantLoadFrame() {
		Toast.makeText(this, "Can't load frame", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * One slot covering the whole canvas on black, for border indexes 0 to 43. Its outline is the
	 * first point list from createListOne for a screenWidth x screenHeight area.
	 */
	public void setUpFrame1() {
		FrameLayout layout1 = null;
		List<Point> list1 = new ArrayList<Point>();
		if (indexframeSelect >= 0 && indexframeSelect <= 43) {
			layoutSave.setBackgroundColor(Color.BLACK);
			layout1 = Util.createLayer(this, 0 * screenWidth, -0 * screenHeight,
					screenWidth, screenHeight);

			int w1 = screenWidth;
			int h1 = screenHeight;

			List<List<Point>> list = CalulatorMagazine.createListOne(
					indexframeSelect, w1, h1);
			list1 = list.get(0);
		}
		// An index with no layout for this frame type leaves list1 empty.
		if (list1.isEmpty()) {
			// Returning here matters: layout1 is still null on this path.
			cantLoadFrame();
			return;
		}

		layoutCustom1 = new CustomLayout(this, list1, Color.DKGRAY);
		layout1.addView(layoutCustom1);
		layoutSave.addView(layout1);
		// If slot 1 already shows a picture, as after choosing another border, it is prepared
		// again from its stored Uri for the new slot shape; the same holds for each slot in the
		// methods below.
		if (san1 != null) {
			if (san1.getBitmap() != null) {
				Uri tream = san1.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom1,
						typeFrame, indexframeSelect, 1, tream);
				taskSet.execute();
			}
		}
	}

	/**
	 * Two full-width slots, each half the canvas height, on black. Indexes from 1 up, except 11,
	 * place them at vertical offsets of -0.25 and +0.25 of the height; for a 1215-high canvas that
	 * is -303 and +303 with height 607. Index 0 or below builds nothing and closes the editor.
	 */
	public void setUpFrame2() {
		FrameLayout layout1 = null;
		List<Point> list1 = new ArrayList<Point>();
		FrameLayout layout2 = null;
		List<Point> list2 = new ArrayList<Point>();

		if (indexframeSelect >= 1 && indexframeSelect != 11) {
			layoutSave.setBackgroundColor(Color.BLACK);

			layout1 = Util.createLayer(this, 0 * screenWidth,
					-(int) (0.25 * screenHeight), 1 * screenWidth,
					(int) (0.5 * screenHeight));

			int w1 = screenWidth;
			int h1 = (int) (0.5 * screenHeight);

			layout2 = Util.createLayer(this, 0 * screenWidth,
					(int) (0.25 * screenHeight), 1 * screenWidth,
					(int) (0.5 * screenHeight));

			int w2 = 1 * screenWidth;
			int h2 = (int) (0.5 * screenHeight);

			List<List<Point>> list = CalulatorMagazine.createListTwo(
					indexframeSelect, w1, h1, w2, h2);

			list1 = list.get(0);
			list2 = list.get(1);
		}
		// frame 11 splits the two photo areas lower down
		if (indexframeSelect == 11) {

			// Offsets -0.18 and +0.32 of the height: with 1215 that is -218 and +388, both 0.07 of
			// the height lower than the other indexes.
			layoutSave.setBackgroundColor(Color.BLACK);

			layout1 = Util.createLayer(this, 0 * screenWidth,
					-(int) (0.18 * screenHeight), 1 * screenWidth,
					(int) (0.5 * screenHeight));

			int w1 = screenWidth;
			int h1 = (int) (0.5 * screenHeight);

			layout2 = Util.createLayer(this, 0 * screenWidth,
					(int) (0.32 * screenHeight), 1 * screenWidth,
					(int) (0.5 * screenHeight));

			int w2 = 1 * screenWidth;
			int h2 = (int) (0.5 * screenHeight);

			List<List<Point>> list = CalulatorMagazine.createListTwo(
					indexframeSelect, w1, h1, w2, h2);

			list1 = list.get(0);
			list2 = list.get(1);
		}

		// An index with no layout for this frame type leaves list1 empty.
		if (list1.isEmpty()) {
			cantLoadFrame();
			return;
		}
		// Begin set Picture
		layoutCustom1 = new CustomLayout(this, list1, Color.DKGRAY);
		layout1.addView(layoutCustom1);
		layoutSave.addView(layout1);

		layoutCustom2 = new CustomLayout(this, list2, Color.GRAY);
		layoutSave.addView(layout2);
		layout2.addView(layoutCustom2);

		if (san1 != null) {
			if (san1.getBitmap() != null) {
				Uri tream = san1.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom1,
						typeFrame, indexframeSelect, 1, tream);
				taskSet.execute();
			}
		}

		if (san2 != null) {
			if (san2.getBitmap() != null) {
				Uri tream = san2.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom2,
						typeFrame, indexframeSelect, 2, tream);
				taskSet.execute();
			}
		}
	}

	/**
	 * Three slots on black, for border indexes 1 and 2 only; every other index leaves the lists
	 * empty and closes the editor. Index 1 has three half-width, half-height layers at offsets
	 * (+0.25W, -0.25H), (-0.25W, +0.25H) and (+0.25W, +0.25H); index 2 has a full-width layer 0.55
	 * of the height at -0.25H and two half-size layers at +0.265H.
	 */
	public void setUpFrame3() {
		FrameLayout layout1 = null;
		List<Point> list1 = new ArrayList<Point>();
		FrameLayout layout2 = null;
		List<Point> list2 = new ArrayList<Point>();
		FrameLayout layout3 = null;
		List<Point> list3 = new ArrayList<Point>();

		switch (indexframeSelect) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:

			break;
		case 1:
			layoutSave.setBackgroundColor(Color.BLACK);

			layout1 = Util.createLayer(this, (int) (0.25 * screenWidth),
					-(int) (0.25 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			int w1 = (int) (0.5 * screenWidth);
			int h1 = (int) (0.5 * screenHeight);

			layout2 = Util.createLayer(this, -(int) (0.25 * screenWidth),
					(int) (0.25 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			int w2 = (int) (0.5 * screenWidth);
			int h2 = (int) (0.5 * screenHeight);

			layout3 = Util.createLayer(this, (int) (0.25 * screenWidth),
					(int) (0.25 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			int w3 = (int) (0.5 * screenWidth);
			int h3 = (int) (0.5 * screenHeight);

			List<List<Point>> list = CalulatorMagazine.createListThree(
					indexframeSelect, w1, h1, w2, h2, w3, h3);

			list1 = list.get(0);
			list2 = list.get(1);
			list3 = list.get(2);
			break;
		case 2:
			layoutSave.setBackgroundColor(Color.BLACK);

			layout1 = Util.createLayer(this, (int) (0 * screenWidth),
					-(int) (0.25 * screenHeight), (int) (1 * screenWidth),
					(int) (0.55 * screenHeight));

			// w1 to h3 and list were declared in case 1; a switch body is a single scope, so case
			// 2 only assigns them.
			w1 = (int) (1 * screenWidth);
			h1 = (int) (0.55 * screenHeight);

			layout2 = Util.createLayer(this, -(int) (0.25 * screenWidth),
					(int) (0.265 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			w2 = (int) (0.5 * screenWidth);
			h2 = (int) (0.5 * screenHeight);

			layout3 = Util.createLayer(this, (int) (0.25 * screenWidth),
					(int) (0.265 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			w3 = (int) (0.5 * screenWidth);
			h3 = (int) (0.5 * screenHeight);

			list = CalulatorMagazine.createListThree(indexframeSelect, w1, h1,
					w2, h2, w3, h3);

			list1 = list.get(0);
			list2 = list.get(1);
			list3 = list.get(2);
			break;
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:

			break;
		}

		// An index with no layout for this frame type leaves list1 empty.
		if (list1.isEmpty()) {
			cantLoadFrame();
			return;
		}
		// Begin set Picture
		layoutCustom1 = new CustomLayout(this, list1, Color.DKGRAY);
		layout1.addView(layoutCustom1);
		layoutSave.addView(layout1);

		layoutCustom2 = new CustomLayout(this, list2, Color.GRAY);
		layoutSave.addView(layout2);
		layout2.addView(layoutCustom2);

		layoutCustom3 = new CustomLayout(this, list3, Color.LTGRAY);
		layoutSave.addView(layout3);
		layout3.addView(layoutCustom3);

		if (san1 != null) {
			if (san1.getBitmap() != null) {
				Uri tream = san1.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom1,
						typeFrame, indexframeSelect, 1, tream);
				taskSet.execute();
			}
		}

		if (san2 != null) {
			if (san2.getBitmap() != null) {
				Uri tream = san2.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom2,
						typeFrame, indexframeSelect, 2, tream);
				taskSet.execute();
			}
		}

		if (san3 != null) {
			if (san3.getBitmap() != null) {
				Uri tream = san3.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom3,
						typeFrame, indexframeSelect, 3, tream);
				taskSet.execute();
			}
		}
	}

	/**
	 * Four half-width, half-height slots at offsets of plus or minus 0.25 of the width and height,
	 * for border indexes 1 and 2; all other indexes close the editor. Unlike the other layouts,
	 * the canvas background stays white.
	 */
	public void setUpFrame4() {
		FrameLayout layout1 = null;
		List<Point> list1 = new ArrayList<Point>();
		FrameLayout layout2 = null;
		List<Point> list2 = new ArrayList<Point>();
		FrameLayout layout3 = null;
		List<Point> list3 = new ArrayList<Point>();
		FrameLayout layout4 = null;
		List<Point> list4 = new ArrayList<Point>();

		switch (indexframeSelect) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:

			break;
		case 1:
		case 2:

			layout1 = Util.createLayer(this, -(int) (0.25 * screenWidth),
					-(int) (0.25 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			int w1 = (int) (0.5 * screenWidth);
			int h1 = (int) (0.5 * screenHeight);

			layout2 = Util.createLayer(this, (int) (0.25 * screenWidth),
					-(int) (0.25 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			int w2 = (int) (0.5 * screenWidth);
			int h2 = (int) (0.5 * screenHeight);

			layout3 = Util.createLayer(this, (int) (0.25 * screenWidth),
					(int) (0.25 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			int w3 = (int) (0.5 * screenWidth);
			int h3 = (int) (0.5 * screenHeight);

			layout4 = Util.createLayer(this, -(int) (0.25 * screenWidth),
					(int) (0.25 * screenHeight), (int) (0.5 * screenWidth),
					(int) (0.5 * screenHeight));

			int w4 = (int) (0.5 * screenWidth);
			int h4 = (int) (0.5 * screenHeight);

			List<List<Point>> list = CalulatorMagazine.createListFour(
					indexframeSelect, w1, h1, w2, h2, w3, h3, w4, h4);

			list1 = list.get(0);
			list2 = list.get(1);
			list3 = list.get(2);
			list4 = list.get(3);
			break;
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			break;
		}

		// An index with no layout for this frame type leaves list1 empty.
		if (list1.isEmpty()) {
			cantLoadFrame();
			return;
		}
		// Begin set Picture
		layoutCustom1 = new CustomLayout(this, list1, Color.DKGRAY);
		layout1.addView(layoutCustom1);
		layoutSave.addView(layout1);

		layoutCustom2 = new CustomLayout(this, list2, Color.GRAY);
		layoutSave.addView(layout2);
		layout2.addView(layoutCustom2);

		layoutCustom3 = new CustomLayout(this, list3, Color.LTGRAY);
		layoutSave.addView(layout3);
		layout3.addView(layoutCustom3);

		layoutCustom4 = new CustomLayout(this, list4, Color.GREEN);
		layoutSave.addView(layout4);
		layout4.addView(layoutCustom4);

		if (san1 != null) {
			if (san1.getBitmap() != null) {
				Uri tream = san1.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom1,
						typeFrame, indexframeSelect, 1, tream);
				taskSet.execute();
			}
		}

		if (san2 != null) {
			if (san2.getBitmap() != null) {
				Uri tream = san2.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom2,
						typeFrame, indexframeSelect, 2, tream);
				taskSet.execute();
			}
		}
		if (san3 != null) {
			if (san3.getBitmap() != null) {
				Uri tream = san3.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom3,
						typeFrame, indexframeSelect, 3, tream);
				taskSet.execute();
			}

		}
		if (san4 != null) {
			if (san4.getBitmap() != null) {
				Uri tream = san4.getStream();
				TaskSetFrame taskSet = new TaskSetFrame(this, layoutCustom4,
						typeFrame, indexframeSelect, 4, tream);
				taskSet.execute();
			}

		}

	}

	/**
	 * The thumbnail row is half the canvas width and one eighth of it high, for example 486 x 121
	 * for a 972-wide canvas. Only typeFrame 1 fills it with border thumbnails.
	 */
	public void initStyleFrame() {
		LayoutParams lp = new LayoutParams((int) (0.5 * screenWidth),
				screenWidth / 8);
		layout_style_contain.setLayoutParams(lp);

		if (typeFrame == 1) {
			layout_style_contain.removeAllViews();
			loadBorderFromSdcard(layout_style_contain);
		}
	}

	/**
	 * Adds a thumbnail button for each .png or .jpg file in CHRISTMAS_FRAME on external storage,
	 * creating the folder if absent. The border index is the text between the 13-character prefix
	 * border_online and the 4-character extension, so border_online12.png gives 12; names of any
	 * other form make substring or parseInt throw.
	 */
	public void loadBorderFromSdcard(LinearLayout parent) {
		String rootFile = Environment.getExternalStorageDirectory().getPath();
		String nameImagesInput = rootFile + "/" + "CHRISTMAS_FRAME" + "/";

		File file = new File(nameImagesInput);
		file.mkdir();
		File[] listFile = file.listFiles();
		// listFiles returns null when the folder cannot be read; then no thumbnail is added.
		if (listFile != null) {
			if (listFile.length > 0) {

				for (int i = 0; i < listFile.length; i++) {
					String name = listFile[i].getName();
					if (name.contains(".png") || name.contains(".jpg")) {

						Bitmap bitmap = BitmapFactory.decodeFile(listFile[i].getPath());
						bitmap = Util.getResizedBitmap(bitmap,
								(int) (screenWidth * 0.2),
								(int) (screenWidth * 0.2 * bitmap.getWidth() / bitmap.getHeight()));
						String tem = "border_online";
						int currentIndex = Integer.parseInt(name.substring(
								tem.length(), name.length() - 4));

						addButtonBorderBitmap(parent, bitmap,
								listFile[i].getPath(), currentIndex);
					}

				}
			}
		}
	}

	/**
	 * Each thumbnail sits in a cell one eighth of the canvas width high and as wide as the
	 * border's aspect ratio gives, with the button one 8.5th of the width high inside it. For a
	 * 972-wide canvas and a 0.8 border the cell is 97 x 121 and the button 91 x 114.
	 */
	public void addButtonBorderBitmap(LinearLayout parent, Bitmap bitmap,
			String sourceSet, final int index) {

		final float f = (float)bitmap.getWidth() / bitmap.getHeight();

		FrameLayout frame = Util.createLayer(this, 0, 0,
				(int) (screenWidth * f / 8), screenWidth / 8);

		Button but1 = Util.createImageViewButton(this, 0, 0,
				(int) (screenWidth * f / 8.5), (int) (screenWidth / 8.5));
		LayoutParams lp = new LayoutParams(
				(int) (screenWidth * f / 8.5),
				(int) (screenWidth / 8.5));
		lp.gravity = Gravity.CENTER;
		BitmapDrawable ob = new BitmapDrawable(getResources(), bitmap);
		but1.setBackground(ob);
		frame.addView(but1);
		parent.addView(frame);

		// Choosing a thumbnail switches the border index and rebuilds the whole canvas, carrying
		// any placed photos over to the new layout.
		but1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				indexframeSelect = index;
				ratio = f;
				setupFrame();
			}
		});

	}

	/**
	 * Lays the border image over the slots as the background of a canvas-sized layer; being added
	 * last to layoutSave, it is drawn on top and is part of the saved picture. The file is checked
	 * and decoded again here.
	 */
	public void addFrameMagazine() {
		String lin = Environment.getExternalStorageDirectory()
				+ "/CHRISTMAS_FRAME/border_online" + indexframeSelect + ".png";
		if (!Util.checkExistFile(lin)) {
			cantLoadFrame();
		} else {
			Bitmap test = BitmapFactory.decodeFile(lin);
			FrameLayout frame = Util
					.createLayer(this, 0, 0, screenWidth, screenHeight);
			BitmapDrawable bdrawable = new BitmapDrawable(test);
			// setBackground needs API 16 (Jelly Bean); older devices use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				frame.setBackground(bdrawable);
			} else {
				frame.setBackgroundDrawable(bdrawable);
			}

			layoutSave.addView(frame);
		}
	}

	/**
	 * The request code names the slot the picked image goes to; a cancelled pick, a null Intent or
	 * a missing Uri leaves the slot unchanged. The slot's CustomLayout must already exist, which
	 * holds for slots up to the slot count once setupFrame has built them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			if (data.getData() != null) {
				if (requestCode == 1) {

					TaskSetFrame taskSet = new TaskSetFrame(this,
							layoutCustom1, typeFrame, indexframeSelect, 1,
							data.getData());
					taskSet.execute();
				}
				if (requestCode == 2) {
					TaskSetFrame taskSet = new TaskSetFrame(this,
							layoutCustom2, typeFrame, indexframeSelect, 2,
							data.getData());
					taskSet.execute();
				}
				if (requestCode == 3) {
					TaskSetFrame taskSet = new TaskSetFrame(this,
							layoutCustom3, typeFrame, indexframeSelect, 3,
							data.getData());
					taskSet.execute();
				}
				if (requestCode == 4) {
					TaskSetFrame taskSet = new TaskSetFrame(this,
							layoutCustom4, typeFrame, indexframeSelect, 4,
							data.getData());
					taskSet.execute();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a border choice button from an asset icon, sized like the thumbnails (one eighth of
	 * the canvas width high, width by the icon's ratio) with 10 px margins. A click toasts the
	 * index and rebuilds the canvas for it.
	 */
	public Button addStyleButton(String linkicon, final int indexFrame) {
		Button btn1 = new Button(this);

		Bitmap test = Util.getBitmapFromAsset(getApplicationContext(),
				linkicon);
		final float f = (float)test.getWidth() / test.getHeight();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) ((float)screenWidth * f / 8), screenWidth / 8);
		lp.setMargins(10, 10, 10, 10);
		lp.gravity = Gravity.CENTER;
		btn1.setLayoutParams(lp);
		BitmapDrawable bdrawable = new BitmapDrawable(test);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			btn1.setBackground(bdrawable);
		} else {
			btn1.setBackgroundDrawable(bdrawable);
		}

		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(MainMagazineActivity.this, indexFrame + "",
						Toast.LENGTH_SHORT).show();
				indexframeSelect = indexFrame;
				ratio = f;
				setupFrame();
			}
		});

		return btn1;
	}

	/**
	 * Writes the rendered canvas on a background thread behind a dialog that cannot be cancelled,
	 * then opens SaveActivity with the file path under the extra linksave. When savePhoto returns
	 * null nothing is opened.
	 */
	public class SaveThread extends AsyncTask<Void, Void, Void> {
		private boolean share;
		private String linkSave = "";
		public ProgressDialog showLoading;
		Bitmap bitmap;

		public SaveThread(Bitmap bitmap, boolean share) {
			this.bitmap = bitmap;

			this.share = share;
		}

		public void showDialog() {
			// The dialog is created once and shown again if showDialog runs another time.
			if (showLoading == null) {
				showLoading = new ProgressDialog(MainMagazineActivity.this);
				showLoading.setCancelable(false);
			}
			showLoading.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			linkSave = savePhoto(bitmap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showLoading.dismiss();
			if (linkSave != null) {
				Intent in = new Intent(MainMagazineActivity.this,
						SaveActivity.class);
				in.putExtra("linksave", linkSave);
				startActivity(in);
			}

		}

	}

	/**
	 * Saves the bitmap as a quality-100 JPEG in "New Year Frame" on external storage and returns
	 * its path, or null if writing fails. The file is also announced to the media scanner.
	 */
	public String savePhoto(Bitmap bmp) {
		File imageFileFolder = new File(Environment.getExternalStorageDirectory(),
				"New Year Frame");
		imageFileFolder.mkdir();
		FileOutputStream out = null;
		Calendar c = Calendar.getInstance();
		// Each field is padded to two digits, and Calendar.MONTH counts from 0. So the name for
		// the 5th day of month index 0, year 2020, at 9:07:03.250 is "00052020090703250", and
		// different times give different names.
		String date = fromInt(c.get(Calendar.MONTH))
				+ fromInt(c.get(Calendar.DAY_OF_MONTH))
				+ fromInt(c.get(Calendar.YEAR))
				+ fromInt(c.get(Calendar.HOUR_OF_DAY))
				+ fromInt(c.get(Calendar.MINUTE))
				+ fromInt(c.get(Calendar.SECOND))
				+ fromInt(c.get(Calendar.MILLISECOND));
		File imageFileName = new File(imageFileFolder, date + ".jpg");
		String s;
		try {
			out = new FileOutputStream(imageFileName);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// The scan is requested only after the stream is closed, so the scanner sees the
			// complete file.
			scanPhoto(imageFileName.toString());
			s = imageFileName.toString();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (out != null)
					out.close();
			} catch (IOException e1) {
			}
			s = null;
		}
		return s;
	}

	/**
	 * Pads values below 10 with a leading zero: 7 gives 07, 12 gives 12, and 2020 or 250 pass
	 * unchanged.
	 */
	public String fromInt(int val) {
		return (val < 10 ? "0" : "") + val;
	}

	/**
	 * From KitKat on, only the new file is sent to the media scanner; earlier versions broadcast
	 * ACTION_MEDIA_MOUNTED for the whole storage root so it is rescanned.
	 */
	public void scanPhoto(String imageFileName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(imageFileName);
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
		} else {
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * Loads one picture into one slot: doInBackground asks the frame-type helper to prepare the
	 * image from the Uri and reads that helper's static bitmap field for the slot, then
	 * onPostExecute, on the main thread, replaces the slot's content with a new SandboxView. A
	 * progress dialog covers the load.
	 */
	public class TaskSetFrame extends AsyncTask<Void, Void, Void> {
		public ProgressDialog showLoading;
		int type, indexFrame;
		int numberPic;
		Context context;
		Bitmap bitmap;
		Uri tream;
		CustomLayout parentLayout;

		public TaskSetFrame(Context context, CustomLayout parentLayout,
				int type, int indexFrame, int numberPic, Uri tream) {
			this.parentLayout = parentLayout;
			this.numberPic = numberPic;
			this.type = type;
			this.context = context;
			this.tream = tream;
			this.indexFrame = indexFrame;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (showLoading != null) {
				showLoading.dismiss();
			}

			// A null bitmap means the helper produced none, or the type and slot matched no branch
			// in doInBackground; the slot keeps its old content.
			if (bitmap == null) {
				Toast.makeText(context, "Can't select picture",
						Toast.LENGTH_SHORT).show();
				showLoading.dismiss();
			} else {

				// Earlier photo views in the slot are removed first, so it holds only the new one.
				// The new view replaces the matching san field, whose stored Uri the setUpFrame
				// methods read back through getStream.
				parentLayout.removeAllViews();
				if (numberPic == 1) {

					san1 = new SandboxView(MainMagazineActivity.this, bitmap);
					san1.setStreamBitmap(tream);
					parentLayout.addView(san1);
				}
				if (numberPic == 2) {

					san2 = new SandboxView(MainMagazineActivity.this, bitmap);
					san2.setStreamBitmap(tream);
					parentLayout.addView(san2);
				}

				if (numberPic == 3) {
					san3 = new SandboxView(MainMagazineActivity.this, bitmap);
					san3.setStreamBitmap(tream);
					parentLayout.addView(san3);
				}
				if (numberPic == 4) {

					san4 = new SandboxView(MainMagazineActivity.this, bitmap);
					san4.setStreamBitmap(tream);
					parentLayout.addView(san4);
				}

				parentLayout.invalidate();

			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (type == 1) {
				// The single-slot helper gets the type and slot 1 where the other helpers get the
				// border index and slot number.
				FrameTypeOneMagazine.prepareImage(context, type, 1, tream);
				bitmap = FrameTypeOneMagazine.bitmap1;
			}
			if (type == 2) {
				FrameTypeTowMagazine.prepareImage(context, indexFrame,
						numberPic, tream);
				// Each helper leaves its result in one static field per slot, so a slot number
				// outside the helper's range leaves bitmap null.
				if (numberPic == 1) {
					bitmap = FrameTypeTowMagazine.bitmap1;
				}
				if (numberPic == 2) {
					bitmap = FrameTypeTowMagazine.bitmap2;
				}
			}
			if (type == 3) {
				FrameTypeThreeMagazine.prepareImage(context, indexFrame,
						numberPic, tream);
				if (numberPic == 1) {
					bitmap = FrameTypeThreeMagazine.bitmap1;
				}
				if (numberPic == 2) {
					bitmap = FrameTypeThreeMagazine.bitmap2;
				}
				if (numberPic == 3) {
					bitmap = FrameTypeThreeMagazine.bitmap3;
				}
			}
			if (type == 4) {
				FrameTypeFourMagazine.prepareImage(context, indexFrame,
						numberPic, tream);
				if (numberPic == 1) {
					bitmap = FrameTypeFourMagazine.bitmap1;
				}
				if (numberPic == 2) {
					bitmap = FrameTypeFourMagazine.bitmap2;
				}
				if (numberPic == 3) {
					bitmap = FrameTypeFourMagazine.bitmap3;
				}
				if (numberPic == 4) {
					bitmap = FrameTypeFourMagazine.bitmap4;
				}
			}

			return null;
		}

		/**
		 * Created once with the stored Context and shown again on reuse.
		 */
		public void showDialog() {
			if (showLoading == null) {
				showLoading = new ProgressDialog(context);
				showLoading.setCancelable(false);
			}
			showLoading.show();
		}
	}

}
