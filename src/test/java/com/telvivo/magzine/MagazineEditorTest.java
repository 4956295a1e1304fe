/*
 * Drives MainMagazineActivity on frame files placed in CHRISTMAS_FRAME on external storage. The
 * intent extras "type" and "current_index_frame" choose the frame, and the index selects
 * border_onlineN.png. The first test puts a picked photo into slot 1, switches to the blue frame
 * through the style strip and saves, which opens SaveActivity with a file that exists. The second
 * test checks that a frame index with no file, and a type 3 frame with no matching layout, each
 * make the editor show "Can't load frame" and close.
 */
package com.telvivo.magzine;

import static com.global.christmas.ServerFolder.png;
import static com.global.christmas.ServerFolder.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.global.christmas.R;
import com.global.christmas.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode gives real pixels for borderPixel to read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagazineEditorTest {
	@Test
	public void placesPhotoSwitchesFrameAndSaves() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		png(new File(root, "CHRISTMAS_FRAME/border_online1.png"), 300, 400, Color.BLUE);
		png(new File(root, "CHRISTMAS_FRAME/border_online2.png"), 300, 400, Color.GREEN);
		File photo = png(new File(root, "photo.png"), 200, 200, Color.RED);
		// Type 1 with index 2 loads border_online2.png, so the border starts green.
		MainMagazineActivity editor = Robolectric.buildActivity(MainMagazineActivity.class,
				new Intent().putExtra("type", 1).putExtra("current_index_frame", 2)).setup().get();
		assertEquals(Color.GREEN, borderPixel(editor));

		// textPic1 selects the first photo slot, and textChangeImage asks for a picture with
		// request code 1.
		editor.findViewById(R.id.textPic1).performClick();
		editor.findViewById(R.id.textChangeImage).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		// The photo loads in the background into san1, which becomes the only view in the first
		// slot.
		waitFor(() -> editor.san1 != null);
		assertSame(editor.san1, editor.layoutCustom1.getChildAt(0));
		editor.findViewById(R.id.textDoneImage).performClick();

		editor.findViewById(R.id.textStyle).performClick();
		assertEquals(View.VISIBLE, editor.layout_style.getVisibility());
		// There are two style buttons, one per frame file. The blue one is found by its pixel, so
		// the test does not depend on their order.
		assertEquals(2, editor.layout_style_contain.getChildCount());
		for (int i = 0; i < 2; i++) {
			View button = ((android.view.ViewGroup) editor.layout_style_contain.getChildAt(i)).getChildAt(0);
			if (((BitmapDrawable) button.getBackground()).getBitmap().getPixel(0, 0) == Color.BLUE)
				button.performClick();
		}
		assertEquals(Color.BLUE, borderPixel(editor));
		// Saving waits until the slot holds one view and layoutSave has a laid-out width.
		waitFor(() -> editor.layoutCustom1.getChildCount() == 1 && editor.layoutSave.getWidth() > 0);

		// Clears the picker intent so the peek below sees only the save.
		shadowOf(editor).clearNextStartedActivities();
		editor.findViewById(R.id.textSave).performClick();
		waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent saved = shadowOf(editor).getNextStartedActivity();
		assertEquals(SaveActivity.class.getName(), saved.getComponent().getClassName());
		assertTrue(new File(saved.getStringExtra("linksave")).isFile());
	}

	@Test
	public void aMissingFrameSaysSoAndCloses() throws Exception {
		// No border_online9.png exists, so the frame cannot load.
		MainMagazineActivity editor = Robolectric.buildActivity(MainMagazineActivity.class,
				new Intent().putExtra("type", 1).putExtra("current_index_frame", 9)).setup().get();
		assertEquals("Can't load frame", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());

		// a three-photo frame whose index has no layout
		png(new File(Environment.getExternalStorageDirectory(), "CHRISTMAS_FRAME/border_online3.png"),
				300, 400, Color.BLUE);
		// Clearing earlier toasts ensures the assertion below sees only the second editor's toast.
		ShadowToast.reset();
		editor = Robolectric.buildActivity(MainMagazineActivity.class,
				new Intent().putExtra("type", 3).putExtra("current_index_frame", 3)).setup().get();
		assertEquals("Can't load frame", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	/** A pixel of the border, the top layer of the picture. */
	private static int borderPixel(MainMagazineActivity editor) {
		View border = editor.layoutSave.getChildAt(editor.layoutSave.getChildCount() - 1);
		return ((BitmapDrawable) border.getBackground()).getBitmap().getPixel(0, 0);
	}
}
