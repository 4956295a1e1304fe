/*
 * Follows the single-photo path from the menu to a saved picture. The menu's pick result opens
 * MainActivity. Each rotate, flip, fill, colour, background, blur, filter and border control is
 * clicked in turn, and the test checks that the rendered saveLayout changes after every click.
 * Saving writes a JPEG under "New Year Frame" and opens SaveActivity, which shows the picture,
 * shares it, sets it as the wallpaper and goes back or closes. Back in the editor, an exit dialog
 * is asked first. A second test checks that a photo link that cannot be decoded makes the editor
 * show a toast and close.
 */
package com.global.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.global.christmas.ServerFolder.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.san.Util;

/**
 * Native graphics mode gives real pixels, so sameAs and decoded widths reflect what was drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePhotoTest {

	/** A picture whose four quarters differ, so every turn and flip shows. */
	static File writePicture(String name, int w, int h) throws Exception {
		// Quarter colour index is (x >= w/2 ? 1 : 0) + (y >= h/2 ? 2 : 0). For 160 x 100, pixel
		// (100, 20) is blue and pixel (10, 70) is green.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		int[] colors = { Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW };
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				b.setPixel(x, y, colors[(x < w / 2 ? 0 : 1) + (y < h / 2 ? 0 : 2)]);
		// The picture is written to the cache directory so that a file Uri can point to it.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	static Bitmap shown(MainActivity editor) {
		// Running 50 ms of main-looper work applies posted and delayed updates before the layout
		// is captured.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return Util.getBitmapFromView(editor.saveLayout);
	}

	/** The button at index of a panel's horizontal strip. */
	static View stripButton(FrameLayout panel, int index) {
		// A panel's child 0 is the scroll container, and its child 0 is the strip. Cells that are
		// groups hold their button as child 0.
		ViewGroup strip = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
		View item = strip.getChildAt(index);
		return item instanceof ViewGroup ? ((ViewGroup) item).getChildAt(0) : item;
	}

	@Test
	public void photoIsPickedEditedSavedAndShown() throws Exception {
		// Child 0 of main_layout starts the photo picker for a result.
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		((FrameLayout) menu.findViewById(R.id.main_layout)).getChildAt(0).performClick();
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, shadowOf(menu).getNextStartedActivity().getAction());
		File photo = writePicture("photo.png", 160, 100);
		// Returning a file Uri as the pick result makes the menu start MainActivity with that
		// photo.
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		Intent open = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

		MainActivity editor = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		// Steps 4 and 5 click tool 5 before tool 4, and colour 18 comes before the background
		// strip. Each step has to change the picture compared with the one before it.
		View[] steps = {
				editor.toolLayout.getChildAt(0), editor.toolLayout.getChildAt(1), // rotate
				editor.toolLayout.getChildAt(2), editor.toolLayout.getChildAt(3), // flip
				editor.toolLayout.getChildAt(5), editor.toolLayout.getChildAt(4), // fill, inside
				stripButton(editor.colorLayout, 18), stripButton(editor.backgroundImageLayout, 1),
				stripButton(editor.backgroundImageLayout, 0), stripButton(editor.backgroundImageLayout, 0),
				stripButton(editor.backgroundImageLayout, 0), stripButton(editor.backgroundImageLayout, 0),
				stripButton(editor.backgroundImageLayout, 0), // blur 1 to 4, then off
				stripButton(editor.layoutFilter, 1), stripButton(editor.layoutBorder, 1) };
		Bitmap before = shown(editor);
		for (int i = 0; i < steps.length; i++) {
			steps[i].performClick();
			Bitmap after = shown(editor);
			// sameAs compares pixels, so a click that draws nothing new fails with its step
			// number.
			assertFalse("step " + i + " changes the square", after.sameAs(before));
			before = after;
		}

		editor.saveButton.performClick();
		// Saving finishes off the main thread, and the SaveActivity intent appearing marks that it
		// is done.
		waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent saved = shadowOf(editor).getNextStartedActivity();
		String link = saved.getStringExtra("linksave");
		// The saved file sits directly in "New Year Frame" on external storage, and its width
		// equals saveLayout's width.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "New Year Frame"),
				new File(link).getParentFile());
		Bitmap jpeg = BitmapFactory.decodeFile(link);
		assertEquals(editor.saveLayout.getWidth(), jpeg.getWidth());

		SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
		ImageView image = save.findViewById(R.id.imageViewShare);
		// SaveActivity shows the saved JPEG at its own width.
		assertEquals(jpeg.getWidth(), image.getDrawable().getIntrinsicWidth());
		FrameLayout buttons = save.findViewById(R.id.layout1);
		// Child 2 of layout1 shares: a chooser wraps an intent whose EXTRA_STREAM is the file Uri.
		buttons.getChildAt(2).performClick();
		Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(link)), share.getParcelableExtra(Intent.EXTRA_STREAM));
		save.setWallpaper(link);
		WallpaperManager wallpaper = WallpaperManager.getInstance(save);
		// The wallpaper is set in the background, so the test waits until the shadow holds a
		// system wallpaper bitmap.
		waitFor(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		// Child 1 returns to the menu and finishes, while child 0 on a fresh instance only
		// finishes.
		buttons.getChildAt(1).performClick();
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(save).getNextStartedActivity().getComponent().getClassName());
		assertTrue(save.isFinishing());
		SaveActivity again = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
		((FrameLayout) again.findViewById(R.id.layout1)).getChildAt(0).performClick();
		assertTrue(again.isFinishing());

		// Back in the editor shows an exit dialog, and button2 confirms leaving.
		editor.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("Exit Without Save", ((TextView) ask.findViewById(R.id.title)).getText().toString());
		ask.findViewById(R.id.button2).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aPhotoThatCannotBeOpenedSaysSoAndCloses() {
		// This file is never written, so loading the photo fails.
		File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
		MainActivity editor = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("link", Uri.fromFile(gone).toString())).setup().get();
		assertEquals("Can't load photo", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}
}
