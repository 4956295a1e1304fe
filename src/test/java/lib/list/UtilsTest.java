/*
 * Checks the bitmap helpers in Utils on in-memory bitmaps: both scaling calls must keep the
 * source's aspect ratio, and the blur must keep the size while softening a black-to-white edge
 * more as the radius grows.
 */
package lib.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

	@Test
	public void fillCoversAndInsideFitsWithTheAspectKept() {
		Bitmap wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		Bitmap tall = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
		// For 400x100 into 200x200, fill scales by the larger factor, 200/100 = 2, giving 800x200,
		// while inside scales by the smaller, 200/400 = 0.5, giving 200x50.
		assertSize(800, 200, Utils.residfill(wide, 200, 200));
		assertSize(200, 800, Utils.residfill(tall, 200, 200));
		assertSize(200, 50, Utils.residInside(wide, 200, 200));
		assertSize(50, 200, Utils.residInside(tall, 200, 200));
		// A 300x100 box gives the 100x400 source factors of 3 for width and 0.25 for height, so
		// fill gives 300x1200 and inside gives 25x100.
		assertSize(300, 1200, Utils.residfill(tall, 300, 100));
		assertSize(25, 100, Utils.residInside(tall, 300, 100));
	}

	private static void assertSize(int w, int h, Bitmap b) {
		assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
	}

	@Test
	public void blurKeepsTheSizeAndSoftensAnEdgeMoreForALargerRadius() {
		Bitmap half = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		half.eraseColor(Color.BLACK);
		// Columns 30 to 59 turn white, so the edge lies between columns 29 and 30.
		for (int y = 0; y < 40; y++)
			for (int x = 30; x < 60; x++)
				half.setPixel(x, y, Color.WHITE);
		Bitmap soft = Utils.fastblur(half, 3);
		Bitmap softer = Utils.fastblur(half, 8);
		assertSize(60, 40, soft);
		int edge = Color.red(soft.getPixel(29, 20));
		assertTrue("the dark side of the edge lightens: " + edge, edge > 0 && edge < 128);
		// Column 24 is five pixels from the edge, so it must take in more white at radius 8 than
		// at radius 3.
		assertTrue(Color.red(softer.getPixel(24, 20)) > Color.red(soft.getPixel(24, 20)));
		assertEquals(Color.BLACK, soft.getPixel(0, 20));
		assertEquals(Color.WHITE, soft.getPixel(59, 20));
	}
}
