/*
 * Builds a full-screen menu of four buttons, each routed to a feature. Classic picks a gallery
 * photo for MainActivity, magazine opens the border grid in ListMagazine, collage opens
 * ListFrameActivity, and next opens AllBanerActivity. Picker results return through
 * onActivityResult, which forwards the chosen image's URI string as the "link" extra to
 * MainActivity or MainCollage, depending on the request code. Back does not close the screen but
 * opens AllProductsActivity. The inner CustomDialogClass is an exit dialog whose buttons close the
 * activity, open its store page, or just dismiss.
 */
package com.global.christmas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.renronex.AllBanerActivity;
import com.renronex.AllProductsActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.san.Util;

public class MainMenuActivity extends Activity {
	/**
	 * Distinct codes let onActivityResult tell which picker answered.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x01;
	public static final int REQUEST_CODE_GALLERY2 = 290;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x02;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x03;
	/**
	 * Static and set in onCreate, so other screens can read the menu's display size.
	 */
	public static float widthScreen;
	public static float heightScreen;

	private File mFileTemp;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	FrameLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must come before setContentView, because Android rejects feature requests once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_menu);
		Display display = getWindowManager().getDefaultDisplay();
		widthScreen = display.getWidth(); // deprecated
		heightScreen = display.getHeight(); // deprecated
		mainLayout = (FrameLayout) findViewById(R.id.main_layout);
		mainLayout.setBackgroundResource(R.drawable.background_menu);

		// On a 1080 px wide screen each of the three large buttons is 226 px square, their first
		// numeric arguments are 162, -97 and -378, and the next button is 108 px square at 432.
		Button classic = Util.createImageViewButton(this,
				(int) (widthScreen * 0.15),
				-(int) (heightScreen * 0.000), (int) (widthScreen * 0.21),
				(int) (widthScreen * 0.21));
		classic.setBackgroundResource(R.drawable.icon_single);
		mainLayout.addView(classic);

		Button magazine = Util.createImageViewButton(this,
				-(int) (widthScreen * 0.09),
				-(int) (heightScreen * 0.000), (int) (widthScreen * 0.21),
				(int) (widthScreen * 0.21));
		magazine.setBackgroundResource(R.drawable.icon_magazine);
		mainLayout.addView(magazine);

		Button collage = Util.createImageViewButton(this,
				(int) (-widthScreen * 0.35),
				-(int) (heightScreen * 0.000), (int) (widthScreen * 0.21),
				(int) (widthScreen * 0.21));
		collage.setBackgroundResource(R.drawable.icon_colllage);

		mainLayout.addView(collage);

		Button next = Util.createImageViewButton(this,
				(int) (widthScreen * 0.40),
				-(int) (heightScreen * 0.00), (int) (widthScreen * 0.1),
				(int) (widthScreen * 0.1));
		next.setBackgroundResource(R.drawable.arrow_icon);

		mainLayout.addView(next);

		// The picked image returns under REQUEST_CODE_GALLERY and is sent on to MainActivity.
		classic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openGallery();
			}
		});

		magazine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MainMenuActivity.this,
						ListMagazine.class);

				startActivity(in);

			}
		});

		collage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MainMenuActivity.this,
						ListFrameActivity.class);

				startActivity(in);

			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MainMenuActivity.this,
						AllBanerActivity.class);

				startActivity(in);

			}
		});

		String state = Environment.getExternalStorageState();
		// Uses external storage when it is mounted, otherwise the app's internal files directory.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);

		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

		}

	}

	public class CustomDialogClass extends Dialog implements
			android.view.View.OnClickListener {

		public Activity c;
		public Dialog d;
		public Button yes, no, rate;

		public CustomDialogClass(Activity a) {
			super(a);
			this.c = a;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_exit);
			yes = (Button) findViewById(R.id.btn_yes);
			no = (Button) findViewById(R.id.btn_no);
			rate = (Button) findViewById(R.id.btn_rate);
			yes.setOnClickListener(this);
			no.setOnClickListener(this);
			rate.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// dismiss runs after the switch for every button, so yes and rate also close the
			// dialog.
			switch (v.getId()) {
			case R.id.btn_yes:
				c.finish();
				break;
			case R.id.btn_rate:
				// The store page is built from this app's package name.
				String url = "https://play.google.com/store/apps/details?id="
						+ getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				break;
			case R.id.btn_no:
				dismiss();
				break;
			default:
				break;
			}
			dismiss();
		}
	}

	@Override
	public void onBackPressed() {

		Intent intent=new Intent(MainMenuActivity.this, AllProductsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public void doThing(View v) {

	}

	private class OnTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent arg1) {
			// Consumes every touch event without acting on it.
			return true;
		}

	}

	private void takePicture() {
		// The result returns under REQUEST_CODE_TAKE_PICTURE, where data.getData() is read as the
		// image URI.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
	}

	private void openGallery() {

		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
	}

	/**
	 * Same picker as openGallery, but its request code routes the result to MainCollage.
	 */
	private void openGallery2() {

		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_GALLERY:

				// The URI string is passed on as the "link" extra.
				String links = data.getData().toString();

				if (links != null) {
					Intent in = new Intent(this, MainActivity.class);
					in.putExtra("link", links);
					startActivity(in);
				}

				break;
			case REQUEST_CODE_TAKE_PICTURE:

				String links1 = data.getData().toString();

				if (links1 != null) {
					Intent in = new Intent(this, MainActivity.class);
					in.putExtra("link", links1);
					startActivity(in);
				}
				break;

			case REQUEST_CODE_GALLERY2:

				String links2 = data.getData().toString();

				if (links2 != null) {
					Intent in = new Intent(this, MainCollage.class);
					in.putExtra("link", links2);
					startActivity(in);
				}
				break;
			}

		}

	}

	/**
	 * Copies in chunks of up to 1024 bytes until read returns -1. Only bytesRead bytes are
	 * written, since read may return fewer. Neither stream is flushed or closed, so the caller
	 * owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
}
