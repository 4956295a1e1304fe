/*
 * Resizes a photo for slot 1 or 2 of layout index 1 or 2, using fractions of
 * MainCollage.widthScreen. Any other case, or a null bitmap, is returned unchanged.
 */
package com.global.christmas;

import android.content.Context;
import android.graphics.Bitmap;

public class FrameTypeTwo {

	public static Bitmap prepareImage(Context context, int index, int pic,
			Bitmap bitmapS) {

		if (bitmapS != null) {
			float ratio = (float) bitmapS.getWidth()
					/ (float) bitmapS.getHeight();

			// At width 1080, index 1 gives each slot 540 and 1080, and index 2 gives 1080 and 540.
			if (index == 1) {
				if (pic == 1 || pic == 2) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen );
				}
				

			}
			if (index == 2) {
				if (pic == 1 || pic == 2) {

					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen, MainCollage.widthScreen / 2);
				}
			}

		}
		return bitmapS;
	}
}
