/*
 * Shows a full-screen ViewPager of MyPagerAdapter pages over 80% of the screen height, with four
 * page-indicator dots in a layer below it. Screen size goes into static fields before any view is
 * sized. initIconPage fills the static listPage before the adapter is attached. The page-change
 * listener then dims every dot and brightens the one whose index matches the selected page.
 */
package com.global.christmas;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import lib.san.Util;

public class ListFrameActivity extends ActionBarActivity {
	public String[] frame;
	FrameLayout frameLayout;
	/**
	 * Static, and overwritten on each onCreate from the current display size.
	 */
	public static int width;
	public static int heightScreen;
	/**
	 * Indexed directly by page number, so pages and dots correspond one to one.
	 */
	public static ArrayList<ImageView> listPage = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.list_magazine);

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth(); // deprecated
		heightScreen = display.getHeight(); // deprecated
		frameLayout = (FrameLayout) findViewById(R.id.layout_root);

		ViewPager pager = new ViewPager(this);
		FrameLayout.LayoutParams parPager = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				(int) (heightScreen * 0.8));
		pager.setLayoutParams(parPager);

		frameLayout.addView(pager);
		// A view built in code has no id until one is set, and fragment pager adapters attach
		// their pages through the container's id.
		pager.setId(4096);

		
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Dims all four dots first, so exactly one stays opaque after each page change.
				for (int i = 0; i < listPage.size(); i++) {
					listPage.get(i).setAlpha(0.5f);
				}

				listPage.get(arg0).setAlpha(1f);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		initIconPage();

		MyPagerAdapter adapterViewPager = new MyPagerAdapter(
				getSupportFragmentManager(), this);
		pager.setAdapter(adapterViewPager);

	}

	public void initIconPage() {
		// For a 1920 px tall screen this passes 672 and 192 as the last two height-based
		// arguments.
		FrameLayout layoutbottom = Util
				.createLayer(this, 0, (int) (heightScreen * 0.35), width,
						(int) (heightScreen * 0.1));

		frameLayout.addView(layoutbottom);

		// Each dot is 0.018 of the screen height, 34 px on a 1920 px screen; the first numeric
		// arguments of the four dots are -0.09, -0.03, 0.03 and 0.09 of the width.
		ImageView image1 = Util.createImageView(this,
				-(int) (width * 0.09), 0, (int) (heightScreen * 0.018),
				(int) (heightScreen * 0.018));
		image1.setBackgroundResource(R.drawable.icon_page);
		layoutbottom.addView(image1);

		ImageView image2 = Util.createImageView(this,
				-(int) (width * 0.03), 0, (int) (heightScreen * 0.018),
				(int) (heightScreen * 0.018));
		image2.setBackgroundResource(R.drawable.icon_page);
		layoutbottom.addView(image2);

		ImageView image3 = Util.createImageView(this,
				(int) (width * 0.03), 0, (int) (heightScreen * 0.018),
				(int) (heightScreen * 0.018));
		image3.setBackgroundResource(R.drawable.icon_page);
		layoutbottom.addView(image3);

		ImageView image4 = Util.createImageView(this, (int) (width * 0.09),
				0, (int) (heightScreen * 0.018),
				(int) (heightScreen * 0.018));
		image4.setBackgroundResource(R.drawable.icon_page);
		layoutbottom.addView(image4);

		// The list is static and outlives the activity; without clearing it, a recreated screen
		// would append four more dots and page indexes would point at old views.
		listPage.clear();
		listPage.add(image1);
		listPage.add(image2);
		listPage.add(image3);
		listPage.add(image4);

		// Only the first dot starts opaque, matching the pager's starting page.
		image2.setAlpha(0.5f);
		image3.setAlpha(0.5f);
		image4.setAlpha(0.5f);

	}

}
