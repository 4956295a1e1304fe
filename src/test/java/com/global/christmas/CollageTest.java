/*
 * Robolectric tests that walk the collage flow from the main menu's collage button through the
 * layout pager into MainCollage. The helpers must be called in order: openList, then grid for a
 * page, then open for one of its layouts, then pick for each cell. pick answers the gallery
 * request with a PNG from writePicture. The first test fills one layout and saves it, then checks
 * the saved JPEG. The second opens every layout and checks that its cells tile the square and that
 * each picked picture is sized to its slot.
 */
package com.global.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lib.san.SandboxView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

	/** A PNG of one colour in the cache folder. */
	static File writePicture(String name, int w, int h, int color) throws Exception {
		return ServerFolder.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), name),
				w, h, color);
	}

	/** Runs the main looper, frames included. */
	static void idle() {
		// Advances the main looper's clock 20 ms, so posted work and any frame callbacks due in
		// that time run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The layout list, opened from the main menu's collage button. */
	static ListFrameActivity openList() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		((FrameLayout) menu.findViewById(R.id.main_layout)).getChildAt(2).performClick();
		// Built from the intent the menu started, so ListFrameActivity gets the same extras the
		// menu gave it.
		return Robolectric.buildActivity(ListFrameActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** The grid of the page now shown. */
	static GridView grid(ListFrameActivity list, int page) {
		ViewPager pager = list.findViewById(4096);
		pager.setCurrentItem(page);
		idle();
		// The pager keeps neighbouring pages as children, so a child's position does not say which
		// page is shown; the page is matched by its grid's first item instead.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ViewGroup column = pager.getChildAt(i).findViewById(R.id.layoutFr1);
			GridView grid = (GridView) column.getChildAt(0);
			if (grid.getAdapter().getItem(0).equals(frameOf(page))) {
				return grid;
			}
		}
		throw new AssertionError("no grid for page " + page);
	}

	/**
	 * First item of each page's grid; the leading digit is the layout's cell count, as
	 * everyLayoutTilesTheSquare reads it.
	 */
	static String frameOf(int page) {
		return new String[] { "1_icon_background1.png", "3_icon_background7.png",
				"4_icon_background5.png", "5_icon_background5.png" }[page];
	}

	/** Taps the grid item at position and opens the collage it asks for. */
	static MainCollage open(ListFrameActivity list, GridView grid, int position) {
		grid.performItemClick(null, position, 0);
		// Built from the started intent so MainCollage gets the type and index extras of the
		// tapped item.
		return Robolectric.buildActivity(MainCollage.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** Taps the cell and answers its gallery pick with the file. */
	static void pick(MainCollage collage, CustomLayout cell, File f) {
		cell.performClick();
		Intent pick = shadowOf(collage).getNextStartedActivityForResult().intent;
		// Drains the same pick intent from the started list too, so the save loop's peek only sees
		// what the save starts.
		shadowOf(collage).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// The result carries the request code the cell used, so onActivityResult fills that cell.
		shadowOf(collage).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(f)));
		idle();
	}

	static Rect rect(CustomLayout cell) {
		return new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
	}

	@Test
	public void collageIsChosenFilledAndSaved() throws Exception {
		ListFrameActivity list = openList();
		ViewPager pager = list.findViewById(4096);
		assertEquals(4, pager.getAdapter().getCount());
		// Showing pages from 3 down to 0 checks that only the shown page's dot has alpha 1 and the
		// rest 0.5.
		for (int page = 3; page >= 0; page--) {
			grid(list, page);
			for (int dot = 0; dot < 4; dot++) {
				assertEquals(dot == page ? 1f : 0.5f, ListFrameActivity.listPage.get(dot).getAlpha(), 0);
			}
		}
		GridView grid = grid(list, 1);
		assertEquals("3_icon_background14.png", grid.getAdapter().getItem(7));
		MainCollage collage = open(list, grid, 7);
		int w = MainCollage.widthScreen;
		assertEquals(3, collage.listCell.size());
		// Slot sizes come from the rects in 24ths: 8 x 16, 16 x 16 and 24 x 8 give w/3 x 2w/3,
		// 2w/3 x 2w/3 and w x w/3. The delta of 1 allows for integer rounding of widthScreen * n /
		// 24.
		int[][] sizes = { { w / 3, 2 * w / 3 }, { 2 * w / 3, 2 * w / 3 }, { w, w / 3 } };
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < 3; i++) {
			CustomLayout cell = collage.listCell.get(i);
			assertEquals(sizes[i][0], cell.getWidth(), 1);
			assertEquals(sizes[i][1], cell.getHeight(), 1);
			File photo = writePicture("photo" + i + ".png", 40, 30, colors[i]);
			pick(collage, cell, photo);
			for (CustomLayout other : collage.listCell) {
				assertEquals(other == cell, other.isSelect);
				// After each pick, only the tapped cell is selected and outlined in HIGHLIGHT.
				assertEquals(other == cell ? MainCollage.HIGHLIGHT : other.originalColor, other.colorFile);
			}
			assertTrue(cell.getChildAt(0) instanceof SandboxView);
			assertEquals(Uri.fromFile(photo), cell.getStream());
		}

		((ViewGroup) collage.layoutRoot.getChildAt(1)).getChildAt(1).performClick();
		// The save runs off the main thread, so this waits up to 200 rounds of 20 ms for an
		// activity start.
		for (int i = 0; i < 200 && shadowOf(collage).peekNextStartedActivity() == null; i++) {
			idle();
			Thread.sleep(20);
		}
		Intent saved = shadowOf(collage).getNextStartedActivity();
		assertEquals(SaveActivity.class.getName(), saved.getComponent().getClassName());
		String link = saved.getStringExtra("linksave");
		assertEquals(new File(Environment.getExternalStorageDirectory(), "New Year Frame"),
				new File(link).getParentFile());
		Bitmap jpeg = BitmapFactory.decodeFile(link);
		assertEquals(w, jpeg.getWidth());
		for (int i = 0; i < 3; i++) {
			Rect r = rect(collage.listCell.get(i));
			int pixel = jpeg.getPixel(r.centerX(), r.centerY());
			// Masking the low four bits of each channel, and alpha, tolerates JPEG colour shifts
			// at each cell's centre.
			assertEquals(colors[i] & 0xf0f0f0, pixel & 0xf0f0f0);
		}

		((ViewGroup) collage.layoutRoot.getChildAt(1)).getChildAt(0).performClick();
		// The title bar is layoutRoot's second child, added after the square, and its first button
		// is back, which finishes the activity.
		assertTrue(collage.isFinishing());
	}

	/**
	 * Every layout the pages list: type cells inside the square, none overlapping, each cell the
	 * size its slot's picture is made.
	 */
	@Test
	public void everyLayoutTilesTheSquare() throws Exception {
		ListFrameActivity list = openList();
		File tall = writePicture("tall.png", 1, 8, Color.RED);
		File wide = writePicture("wide.png", 8, 1, Color.RED);
		int layouts = 0;
		for (int page = 0; page < 4; page++) {
			GridView grid = grid(list, page);
			for (int p = 0; p < grid.getCount(); p++, layouts++) {
				String name = (String) grid.getAdapter().getItem(p);
				MainCollage collage = open(list, grid, p);
				// A frame name starting with 3, for example, must yield exactly three cells.
				int type = name.charAt(0) - '0';
				assertEquals(name, type, collage.listCell.size());
				List<Rect> seen = new ArrayList<Rect>();
				for (CustomLayout cell : collage.listCell) {
					Rect r = rect(cell);
					// Cell bounds are in the square's coordinates, so each must lie within 0 to
					// widthScreen on both axes.
					assertTrue(name, new Rect(0, 0, MainCollage.widthScreen,
							MainCollage.widthScreen).contains(r));
					for (Rect other : seen) {
						assertFalse(name, Rect.intersects(r, other));
					}
					seen.add(r);
					if (type > 1) {
						// 1 x 8 is made as wide as the slot, 8 x 1 as tall.
						pick(collage, cell, tall);
						assertEquals(name, r.width(), picture(cell).getWidth(), 1);
						pick(collage, cell, wide);
						assertEquals(name, r.height(), picture(cell).getHeight(), 1);
					}
				}
			}
		}
		// 43 is every entry of MainCollage.LAYOUTS: 4 + 2 + 14 + 12 + 11.
		assertEquals(43, layouts);
	}

	static Bitmap picture(CustomLayout cell) {
		return ((SandboxView) cell.getChildAt(0)).getBitmap();
	}
}
