package lib.list;

import android.graphics.Bitmap;

/**
 * Bitmap scaling and blurring for the editors.
 */
public class Utils {

	/**
	 * Scaled with its aspect kept so that it fits inside w x h.
	 */
	public static Bitmap residInside(Bitmap bitmap, int w, int h) {
		// 400 x 300 into 200 x 200 scales by 0.5 to 200 x 150; residfill scales by 0.667 to 267 x
		// 200.
		return scale(bitmap, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
	}

	/**
	 * Scaled with its aspect kept so that it covers w x h; the overflow is left for panning.
	 */
	public static Bitmap residfill(Bitmap bitmap, int w, int h) {
		return scale(bitmap, Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
	}

	private static Bitmap scale(Bitmap bitmap, float factor) {
		// Sizes are kept at least 1 px, since createScaledBitmap rejects a zero size.
		int w = Math.max(1, Math.round(bitmap.getWidth() * factor));
		int h = Math.max(1, Math.round(bitmap.getHeight() * factor));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * A blurred copy of the same size: a box blur of the given radius, run across the rows and
	 * then down the columns, twice, so a larger radius blurs more.
	 */
	public static Bitmap fastblur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		for (int pass = 0; pass < 2; pass++) {
			// Rows first: step 1 and lines w apart. Columns next: len and lines swap, step w. tmp
			// holds the result between passes.
			boxBlur(pixels, tmp, w, h, radius, 1, w);
			boxBlur(tmp, pixels, h, w, radius, w, 1);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/**
	 * Averages each pixel with its neighbours up to radius away along one direction. A line has
	 * len pixels step apart, and lines start lineStep apart; edge pixels repeat past the ends.
	 */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step,
			int lineStep) {
		// Radius 2 averages 5 pixels; radius 0 copies the pixels as they are.
		int window = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			// Running sums add the pixel entering and drop the one leaving, so the cost per pixel
			// doesn't grow with radius.
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[start + clamp(i, len) * step];
				// Alpha is shifted unsigned so it stays within 0 to 255.
				a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8
						| (b / window);
				// Positions past either end are clamped, so the edge pixel is counted again.
				int add = in[start + clamp(i + radius + 1, len) * step];
				int drop = in[start + clamp(i - radius, len) * step];
				a += (add >>> 24) - (drop >>> 24);
				r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
				g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
				b += (add & 0xff) - (drop & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
