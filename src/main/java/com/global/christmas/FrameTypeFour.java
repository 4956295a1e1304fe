/*
 * Resizes a photo for one slot of a four-photo layout. Layout indices run 1 to 12 and slots run 1
 * to 4. Each index–slot pair gives residfill a size pair in fractions of MainCollage.widthScreen.
 * The index groups are disjoint, so at most one resize runs. A null bitmap, or an index or pic
 * with no matching branch, is returned unchanged. The examples below assume a screen width of
 * 1080.
 */
package com.global.christmas;

import android.content.Context;
import android.graphics.Bitmap;

public class FrameTypeFour {
	public static Bitmap prepareImage(Context context, int index, int pic,
			Bitmap bitmapS) {

		if (bitmapS != null) {
			// Slots 2–3 get 360 and 540, and slots 1 and 4 get 360 and 1080.
			if (index == 12) {
				
				if (pic == 2 || pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen / 2);
				}
				if (pic == 1 || pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen);
				}
			}
			// Slot 1 gets 720 and 720, slot 2 gets 360 and 720, slot 3 gets 720 and 360, and slot
			// 4 gets 360 and 360.
			if (index == 10 || index == 11) {
				if (pic == 2) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen * 2 / 3);
				}
				if (pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 2 / 3,
							MainCollage.widthScreen / 3);
				}
				if (pic == 1) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 2 / 3,
							MainCollage.widthScreen * 2 / 3);
				}
				if (pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen / 3);
				}
			}

			// Slots 2–3 get 540 and 360, slot 1 gets 540 and 720, and slot 4 gets 1080 and 360.
			if (index == 8 || index == 9) {
				if (pic == 2 || pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen / 3);
				}
				if (pic == 1) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen * 2 / 3);
				}
				if (pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,MainCollage.widthScreen ,
									MainCollage.widthScreen / 3);
				}
			}

			// Slots 2–4 get 360 and 540, and slot 1 gets 1080 and 540.
			if (index == 6 || index == 7) {
				if (pic == 2 || pic == 3 || pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3, MainCollage.widthScreen / 2);
				}
				if (pic == 1) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen, MainCollage.widthScreen / 2);
				}
			}

			// Slots 2–4 get 540 and 360, and slot 1 gets 540 and 1080.
			if (index == 4 || index == 5) {
				if (pic == 2 || pic == 3 || pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen / 3);
				}
				if (pic == 1) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen);

				}
			}
			// Index 3 gives every slot 540 and 540. Index 2 below gives 1080 and 270, and index 1
			// gives 270 and 1080.
			if (index == 3) {
				if (pic == 1 || pic == 2 || pic == 3 || pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen / 2);

				}

			}
			if (index == 2) {
				if (pic == 1 || pic == 2 || pic == 3 || pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen,
							MainCollage.widthScreen / 4);

				}

			}
			if (index == 1) {
				if (pic == 1 || pic == 2 || pic == 3 || pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 4,
							MainCollage.widthScreen);

				}

			}

		}

		return bitmapS;
	}

}
