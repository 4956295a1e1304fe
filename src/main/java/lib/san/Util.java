package lib.san;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * View and bitmap helpers shared by every screen. Views are placed by the offset of their centre
 * from the centre of their parent.
 */
public class Util {

	/**
	 * A w x h box whose centre sits x, y px from the centre of its FrameLayout parent.
	 */
	private static FrameLayout.LayoutParams centred(int x, int y, int w, int h) {
		FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(w, h);
		// With centre gravity, the margins shift the box off centre. y = -100 puts its centre 100
		// px above the parent's.
		pa.gravity = Gravity.CENTER;
		pa.leftMargin = x;
		pa.topMargin = y;
		return pa;
	}

	public static FrameLayout createLayer(Context context, int x, int y, int w, int h) {
		FrameLayout layout = new FrameLayout(context);
		layout.setLayoutParams(centred(x, y, w, h));
		return layout;
	}

	public static LinearLayout createLayerLinearHorizontal(Context context, int x, int y, int w, int h) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(centred(x, y, w, h));
		return layout;
	}

	public static ImageView createImageView(Context context, int x, int y, int w, int h) {
		ImageView image = new ImageView(context);
		image.setLayoutParams(centred(x, y, w, h));
		return image;
	}

	public static Button createImageViewButton(Context context, int x, int y, int w, int h) {
		Button button = new Button(context);
		button.setLayoutParams(centred(x, y, w, h));
		return button;
	}

	/**
	 * The height comes first, as every caller passes it.
	 */
	public static Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}

	/**
	 * What the view draws, at its laid-out size.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// The view must already be laid out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		// draw() includes the background and children, drawn from the view's own origin wherever
		// it sits in its parent.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static boolean checkExistFile(String path) {
		return new File(path).exists();
	}

	/**
	 * Makes the folder at path under external storage, with its parents.
	 */
	public static boolean createDirIfNotExists(String path) {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		// This is true when the folder already exists, and false when creation fails or a file has
		// that name.
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Decodes an asset image, or returns null when it can't be read.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			// decodeStream gives null for data that isn't an image, so both failures return null.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
