/*
 * Drives SandboxView with real touch events and finds its picture by drawing the view into a
 * bitmap and reading pixels. The 20x20 red picture starts out covering 50,50 but not 80,50. A
 * 30-pixel drag must move it there, and a disabled view must ignore the same drag.
 */
package lib.san;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SandboxViewTest {

	private static int colorAt(SandboxView view, int x, int y) {
		// Each call draws into a new transparent bitmap, so any pixel the picture doesn't cover
		// reads as Color.TRANSPARENT.
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen.getPixel(x, y);
	}

	private static void drag(SandboxView view, float fromX, float toX) {
		// Down, move and up at rising times, all at y=50, make one horizontal one-finger drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void oneFingerMovesThePictureUnlessDisabled() {
		Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		SandboxView view = new SandboxView(RuntimeEnvironment.getApplication(), picture);
		view.layout(0, 0, 100, 100);
		assertEquals(Color.RED, colorAt(view, 50, 50));
		assertEquals(Color.TRANSPARENT, colorAt(view, 80, 50));

		view.setEnabled(false);
		drag(view, 50, 80);
		assertEquals(Color.RED, colorAt(view, 50, 50));

		view.setEnabled(true);
		drag(view, 50, 80);
		assertEquals(Color.RED, colorAt(view, 80, 50));
		assertEquals(Color.TRANSPARENT, colorAt(view, 50, 50));
	}
}
