/*
 * Lists banner ads in a one-column grid under a red title bar with a back arrow, opening each ad's
 * Play Store page when tapped. Ad data comes from the static LoadBanerAds.adsList: if it already
 * holds entries the grid adapter is built at once, otherwise the list is reset and a LoadBanerAds
 * task is started with the loading frame. The activity stores the display size in its own static
 * fields, and initGallery1 must run after they are set because it sizes the grid from them.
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

public class AllBanerActivity extends Activity {

	FrameLayout layoutLoad;
	/**
	 * Written in onCreate and read by initGallery1 for all of the grid's sizing.
	 */
	public static int widthScreen, heightScreen;
	GridView lv;
	BanerAdapter adapter;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.all_products);
		Display display = getWindowManager().getDefaultDisplay();
		widthScreen = display.getWidth();
		heightScreen = display.getHeight();

		// Loading area: full width, 84% of the height, placed just below the 6%-high title bar.
		FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(
				widthScreen, (int) (heightScreen * 0.84));
		par.topMargin = (int) (heightScreen * 0.06);
		par.leftMargin = 0;

		FrameLayout frameRoot=(FrameLayout) findViewById(R.id.frameRoot);
		// Forces the root to the exact display size so the percentage sizes and margins of its
		// children line up with it.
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
		
		ImageView back=new ImageView(this);
		back.setBackgroundResource(R.drawable.icon_back);
		FrameLayout.LayoutParams partback=new FrameLayout.LayoutParams((int)(widthScreen*0.07), (int)(widthScreen*0.07));
		back.setLayoutParams(partback);
		title.addView(back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		layoutLoad=(FrameLayout) findViewById(R.id.frame_loading);
		layoutLoad.setLayoutParams(par);
		
		ImageView imageLoading =(ImageView) findViewById(R.id.load_icon);
		
		imageLoading.getLayoutParams().width=(int) (widthScreen * 0.3);
		imageLoading.getLayoutParams().height=(int) (widthScreen * 0.3);
	
		// Spins the loading icon a full turn every 2 seconds around its centre, without end.
		Animation animation = new RotateAnimation(0.0f, 360.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(2000);
		animation.setRepeatCount(Animation.INFINITE);
		imageLoading.setAnimation(animation);

		initGallery1();

		// Null and empty lists take the same path: a fresh list and a new load.
		if (LoadBanerAds.adsList != null && LoadBanerAds.adsList.size() != 0) {
			lv.setVisibility(View.VISIBLE);
			layoutLoad.setVisibility(View.INVISIBLE);
			layoutLoad.clearAnimation();
			String[] lin = new String[LoadBanerAds.adsList.size()];
			String[] name=new String[LoadBanerAds.adsList.size()];
			for (int i = 0; i < LoadBanerAds.adsList.size(); i++) {
				// Each banner URL is the server's banner folder plus the entry's "baner" value.
				lin[i] = getString(R.string.name_vps) + "public_html/android_ads/image/baner/" + LoadBanerAds.adsList.get(i).get("baner");
				name[i] = LoadBanerAds.adsList.get(i).get("name");
			}
			// Each row is full width with height width/1.226; on a 1080-wide screen that is 880
			// px.
			adapter = new BanerAdapter(this, lin,name, widthScreen,(int)(widthScreen/1.226));
			lv.setAdapter(adapter);
		} else {
			LoadBanerAds.adsList = new ArrayList<>();
			// The grid is made visible at once; what fills it is left to the LoadBanerAds task.
			new LoadBanerAds(AllBanerActivity.this, layoutLoad, true, adapter).execute();
			lv.setVisibility(View.VISIBLE);
		}

	}

	public void initGallery1() {

		lv = (GridView) findViewById(R.id.grid);
		lv.setBackgroundColor(Color.parseColor("#c9f3fb"));
		
		// Padding and row spacing scale with height: on a 1920-px screen that is 16 px above and
		// below and 19 px between rows.
		lv.setPadding(0, heightScreen / 120, 0, heightScreen / 120);
		FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(
				widthScreen, (int) (heightScreen * 0.94));
		pa.topMargin = (int) (heightScreen * 0.06);
		lv.setLayoutParams(pa);
		lv.setNumColumns(1);
		lv.setVerticalSpacing(heightScreen / 100);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Taps do nothing until ad data has loaded; arg2 is the tapped row, which indexes
				// adsList in the same order the URL arrays were built.
				if (LoadBanerAds.adsList != null
						&& LoadBanerAds.adsList.size() != 0) {
					try {
						String url = "https://play.google.com/store/apps/details?id="
								+ LoadBanerAds.adsList.get(arg2)
										.get("link");
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
						// Reports the click with the ad's link and "2"; AllProductsActivity sends
						// "1" for the same kind of click.
						new UpdateThongKe(LoadBanerAds.adsList.get(arg2)
								.get("link"), "2").execute();
					} catch (Exception e) {
						// Any exception while building the URL, starting the store or reporting
						// lands here, for example when no app can handle the view intent.
						Toast.makeText(AllBanerActivity.this,
								"Can't open Google Play", Toast.LENGTH_SHORT)
								.show();
					}
				}

			}
		});
	}

	public void getRandomPicturePath(GridView grid) {
		new LoadBanerAds(AllBanerActivity.this, layoutLoad, true, adapter);
	}
}
