/*
 * Shows product ads from LoadInforAds.adsList as a grid of icons between a red title bar and a red
 * bottom bar with Exit, RATE and Back. If the static list already holds entries, icon URLs and
 * names are built and the grid is shown at once; otherwise the grid stays hidden behind a spinning
 * loading frame while a LoadInforAds task is started with both views. Tapping an icon opens that
 * app's Play Store page and reports the click; RATE opens this app's own page.
 */
package com.renronex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.global.christmas.R;

import java.util.ArrayList;

public class AllProductsActivity extends Activity {
	FrameLayout layoutLoad;
	/**
	 * Set from the display in onCreate before any size below is computed.
	 */
	public static int widthScreen, heightScreen;
	BanerAdapter adapter;
	GridView lv;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.all_products);
		Display display = getWindowManager().getDefaultDisplay();
		widthScreen = display.getWidth();
		heightScreen = display.getHeight();
		lv = (GridView) findViewById(R.id.grid);

		// position indexes adsList directly, matching the order the icon arrays are built in
		// further down.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (LoadInforAds.adsList != null && LoadInforAds.adsList.size() != 0) {
					try {
						String url = "https://play.google.com/store/apps/details?id="
								+ LoadInforAds.adsList.get(position)
										.get("link");
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
						// Reports the tap with the link and "1", after the store has been opened.
						new UpdateThongKe(LoadInforAds.adsList.get(position)
								.get("link"), "1").execute();
					} catch (Exception e) {
						Toast.makeText(AllProductsActivity.this,
								"Can't open Google Play", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		
		// One params object is shared by the grid and the loading frame, so both take the same
		// 84%-high box below the title bar; changing it moves both.
		FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(
				widthScreen, (int) (heightScreen * 0.84));
		par.topMargin = (int) (heightScreen * 0.06);
		par.leftMargin = 0;
		
		lv.setLayoutParams(par);
		// Both spacings use 1% of the height, 19 px on a 1920-high screen, so gaps are equal in
		// both directions.
		lv.setVerticalSpacing((int) (heightScreen * 0.01));
		lv.setHorizontalSpacing((int) (heightScreen * 0.01));
		
		FrameLayout frameRoot=(FrameLayout) findViewById(R.id.frameRoot);
		frameRoot.getLayoutParams().height = heightScreen;
		frameRoot.getLayoutParams().width = widthScreen;
		FrameLayout title=new FrameLayout(this);
		FrameLayout.LayoutParams parTitle = new FrameLayout.LayoutParams(
				widthScreen, (int) (heightScreen * 0.06));
		parTitle.topMargin = (int) (heightScreen * 0.0);
		parTitle.leftMargin = 0;
		title.setLayoutParams(parTitle);
		title.setBackgroundColor(Color.parseColor("#ef5959"));
		frameRoot.addView(title);
		
		FrameLayout.LayoutParams parText = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		parText.gravity=Gravity.CENTER;
		TextView text=new TextView(this);
		text.setText("MOONBEAM WORKS");
		text.setTextAppearance(this, android.R.style.TextAppearance_Large);
		text.setLayoutParams(parText);
		text.setTextColor(Color.WHITE);
		title.addView(text);
		
		// Hidden until icons are ready, so only the loading frame shows.
		lv.setVisibility(View.INVISIBLE);
		layoutLoad = (FrameLayout) findViewById(R.id.frame_loading);
		layoutLoad.setLayoutParams(par);

		ImageView imageLoading = (ImageView) findViewById(R.id.load_icon);

		imageLoading.getLayoutParams().width =(int) (widthScreen * 0.3);
		imageLoading.getLayoutParams().height =(int) (widthScreen * 0.3);

		// Two full turns every 4 seconds, the same speed as the banner screen's spinner.
		Animation animation = new RotateAnimation(0.0f, 720.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(4000);
		animation.setRepeatCount(Animation.INFINITE);
		imageLoading.setAnimation(animation);
		
		FrameLayout bottom=new FrameLayout(this);
		// Bottom bar, 10% of the height, holds three text buttons: Exit at the left, RATE in the
		// centre and Back at the right, each side one inset by 10% of the width.
		FrameLayout.LayoutParams parBottom = new FrameLayout.LayoutParams(
				widthScreen, (int) (heightScreen * 0.1));
		parBottom.topMargin = (int) (heightScreen * 0.88);
		parBottom.leftMargin = 0;
		parBottom.gravity=Gravity.BOTTOM;
		bottom.setLayoutParams(parBottom);
		bottom.setBackgroundColor(Color.parseColor("#ef5959"));
		frameRoot.addView(bottom);
		
		TextView Exit=new TextView(this);
		FrameLayout.LayoutParams parExt = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		parExt.gravity=Gravity.CENTER_VERTICAL;
		parExt.leftMargin=(int)(widthScreen*0.1);
		Exit.setText("Exit");
		Exit.setLayoutParams(parExt);
		Exit.setTextAppearance(this, android.R.style.TextAppearance_Large);
		Exit.setTextColor(Color.WHITE);
		bottom.addView(Exit);
		
		TextView RATE=new TextView(this);
		FrameLayout.LayoutParams parRate = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		parRate.gravity=Gravity.CENTER;
		RATE.setText("RATE");
		RATE.setLayoutParams(parRate);
		RATE.setTextAppearance(this, android.R.style.TextAppearance_Large);
		RATE.setTextColor(Color.WHITE);
		bottom.addView(RATE);
		
		TextView Back=new TextView(this);
		FrameLayout.LayoutParams parBACK = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		parBACK.gravity=Gravity.RIGHT|Gravity.CENTER;
		parBACK.rightMargin=(int)(widthScreen*0.1);
		Back.setText("Back");
		Back.setLayoutParams(parBACK);
		Back.setTextAppearance(this, android.R.style.TextAppearance_Large);
		Back.setTextColor(Color.WHITE);
		bottom.addView(Back);
		
				
		Back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();
			}
		});
		
		Exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes this activity and every one below it in the same task.
				finishAffinity();				
			}
		});
		
		RATE.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds the store link from this app's own package name.
				String name=getPackageName();
				String url = "https://play.google.com/store/apps/details?id="
						+ name;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				
			}
		});


		// A null or empty list means the data must be fetched: a new empty list is installed and
		// LoadInforAds receives the grid and the loading frame to update.
		if (LoadInforAds.adsList != null && LoadInforAds.adsList.size() != 0) {
			lv.setVisibility(View.VISIBLE);
			layoutLoad.setVisibility(View.INVISIBLE);
			// Stops the spinner, since the data is already here.
			imageLoading.clearAnimation();
			String[] lin = new String[LoadInforAds.adsList.size()];
			String[] name=new String[LoadInforAds.adsList.size()];
			for (int i = 0; i < LoadInforAds.adsList.size(); i++) {
				// Each icon URL is the server's icon folder plus the entry's "image" value.
				lin[i] = getString(R.string.name_vps) + "public_html/android_ads/image/icon/"
						+ LoadInforAds.adsList.get(i).get("image");
				name[i] = LoadInforAds.adsList.get(i).get("name");
			}
			// Each cell is 32% of the width wide and 1.31 times that tall: on a 1080-wide screen,
			// 345 by 452 px.
			adapter = new BanerAdapter(this, lin,name,(int)( widthScreen * 0.32) ,(int)( widthScreen * 0.32*1.31));
			lv.setAdapter(adapter);
		} else {
			LoadInforAds.adsList = new ArrayList<>();
			new LoadInforAds(this, lv, layoutLoad, true, adapter).execute();
		}

	}

}
