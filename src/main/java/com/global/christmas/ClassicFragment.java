/*
 * Shows one page of frame thumbnails in a three-column grid and opens MainCollage when one is
 * tapped. newInstance stores the page number in the arguments. onCreate reads that number back and
 * fills the frame list with asset file names for that page. onCreateView then builds the grid, and
 * CustomGridMagazine draws the list. The list must be filled before the adapter is built, because
 * the adapter keeps the same list object rather than a copy. A tap reads the frame type and index
 * back out of the tapped file name and sends them as Intent extras.
 */
package com.global.christmas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ClassicFragment extends Fragment {
	CustomGridMagazine adapter;
	// Store instance variables
	private String title;
	private int page;
	private String[] mFileStrings;
	private ArrayList<String> frame = new ArrayList<String>();

	/**
	 * onCreate reads the page and title from these two keys, so a fragment is expected to be
	 * created through this method.
	 */
	public static ClassicFragment newInstance(int page, String title) {
		ClassicFragment fragmentFirst = new ClassicFragment();
		Bundle args = new Bundle();
		args.putInt("someInt", page);
		args.putString("someTitle", title);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	// Store instance variables based on arguments passed
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = getArguments().getInt("someInt", 0);
		title = getArguments().getString("someTitle");
		// Clearing first stops a second onCreate on the same instance from appending a duplicate
		// set of names.
		frame.clear();

		// Page 0 gets 4 + 2 + 6 = 12 names, page 1 gets 8 + 4 = 12, page 2 gets 8 + 4 = 12 and
		// page 3 gets 7. Any other page number leaves the list, and so the grid, empty.
		if (page == 0) {
			for(int i=0;i<4;i++){
				frame.add("1_icon_background"+ (i+1)+".png");
			}
			for(int i=0;i<2;i++){
				frame.add("2_icon_background"+ (i+1)+".png");
			}
			for(int i=0;i<6;i++){
				frame.add("3_icon_background"+ (i+1)+".png");
			}
		}
		if(page == 1) {
			// Starting at 6 continues the type-3 numbering where page 0 stopped, so this page gets
			// names 7 to 14.
			for(int i=6;i<14;i++){
				frame.add("3_icon_background"+ (i+1)+".png");
			}
			for(int i=0;i<4;i++){
				frame.add("4_icon_background"+ (i+1)+".png");
			}
		}
		if(page == 2) {
			for(int i=4;i<12;i++){
				frame.add("4_icon_background"+ (i+1)+".png");
			}
			for(int i=0;i<4;i++){
				frame.add("5_icon_background"+ (i+1)+".png");
			}
		}
		if(page == 3) {
			for(int i=4;i<11;i++){
				frame.add("5_icon_background"+ (i+1)+".png");
			}
		}

	}

	public void initGallery(ViewGroup rootView) {
			GridView grid = new GridView(getActivity());
			// Sizes come from MainMenuActivity's static screen fields, so those must be set before
			// this fragment builds its view. The top padding is 6% of the screen height.
			grid.setPadding(0,(int) (MainMenuActivity.heightScreen * 0.06),0,0);
			FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(
					(int) MainMenuActivity.widthScreen, FrameLayout.LayoutParams.MATCH_PARENT);
			pa.gravity = Gravity.CENTER;
			grid.setLayoutParams(pa);
			rootView.addView(grid);
			grid.setNumColumns(3);
			grid.setGravity(Gravity.CENTER);
			grid.setVerticalSpacing((int) (MainMenuActivity.heightScreen / 50f));
			getRandomPicturePath(grid);

	}

	// Inflate the view for the fragment based on layout XML
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_first, container, false);
		LinearLayout layoutRoot = (LinearLayout) view
				.findViewById(R.id.layoutFr1);
		initGallery(layoutRoot);
		return view;
	}

	/**
	 * Creates the adapter on the frame list and makes each tap start MainCollage with two extras.
	 */
	public void getRandomPicturePath(GridView grid) {
		adapter = new CustomGridMagazine(getActivity(), frame);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) {
				Intent in = new Intent(getActivity(), MainCollage.class);
				String tem = "1_icon_background";
				// The first character is the type, and the digits between the 17-character prefix
				// and ".png" are the index. For "3_icon_background12.png" (23 characters), the
				// type is 3 and substring(17, 19) gives index 12. Only the prefix length is used,
				// so this holds for any one-digit type.
				String	file = frame.get(position);
				int type = Integer.parseInt(file
						.substring(0, 1));
				int currentIndex = Integer.parseInt(file.substring(
						tem.length(),
						file.length() - 4));
				in.putExtra("index", currentIndex);
				in.putExtra("type", type);
				startActivity(in);
			}

		});
	}
}
