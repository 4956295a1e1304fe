/*
 * Resizes a photo for one slot of a three-photo layout. Layout indices run 1 to 14 and slots run 1
 * to 3. Each index–slot pair gives residfill a size pair in fractions of MainCollage.widthScreen.
 * Indices 10 to 13 share one set of sizes. No index falls into two groups, so at most one resize
 * runs. A null bitmap, or an index or pic with no matching branch, is returned unchanged. The
 * examples below assume a screen width of 1080.
 */
package com.global.christmas;

import android.content.Context;
import android.graphics.Bitmap;

public class FrameTypeThree {
	public static Bitmap prepareImage(Context context, int index, int pic,
			Bitmap bitmapS) {
		if (bitmapS != null) {
			// Slot 1 gets 360 and 720, slot 2 gets 720 and 720, and slot 3 gets 1080 and 360.
			if (index == 14) {
				if (pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen,
							MainCollage.widthScreen / 3);
				}
				
				if (pic == 1) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen * 2 / 3);
				}
				if (pic == 2) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 2 / 3,
							MainCollage.widthScreen * 2 / 3);
				}
			}
			// Slot 1 gets 360 and 360, slot 2 gets 720 and 1080, and slot 3 gets 360 and 720.
			if (index == 10 || index == 11 || index == 12||index==13) {
				if (pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen * 2 / 3);
				}
				if (pic == 1) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen / 3);
				}
				if (pic == 2) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 2 / 3,
							MainCollage.widthScreen);
				}

			}

			// This matches the group above except slot 3, which gets 360 and 540.
			if (index == 9) {
				if (pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen / 2);
				}
				if (pic == 1) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen / 3);
				}
				if (pic == 2) {
					bitmapS = lib.list.Utils.residfill(bitmapS,MainCollage.widthScreen * 2 / 3,MainCollage.widthScreen);
				}
			}

			// Slots 1 and 3 get 360 and 360, and slot 2 gets 720 and 1080.
			if (index == 7 || index == 8) {
				if (pic == 1 || pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen / 3);
				}
				if (pic == 2) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 2 / 3,MainCollage.widthScreen);
				}
			}

			// Slots 1 and 3 get 540 and 540, and slot 2 gets 1080 and 540.
			if (index == 5 || index == 6) {
				if (pic == 1 || pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,MainCollage.widthScreen / 2, MainCollage.widthScreen / 2);
				}
				if (pic == 2) {
					bitmapS = lib.list.Utils.residfill(bitmapS,MainCollage.widthScreen, MainCollage.widthScreen / 2);
				}
			}

			// Slots 1 and 3 get 540 and 540, and slot 2 gets 540 and 1080.
			if (index == 3 || index == 4) {
				if (pic == 1 || pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen / 2);
				}
				if (pic == 2) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2, MainCollage.widthScreen);
				}
			}

			// Index 1 gives each slot 360 and 1080. Index 2 below gives the reverse, 1080 and 360.
			if (index == 1) {
				if (pic == 1 || pic == 2||pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen);
				}
			}
			if (index == 2) {
				if (pic == 1 || pic == 2||pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen,
							MainCollage.widthScreen / 3);
				}
			}

		}
		return bitmapS;
	}

}
