/*
 * Resizes a photo for one slot of a five-photo layout by passing a size pair to
 * lib.list.Utils.residfill. index selects the layout and pic selects the slot (1 to 5). Each size
 * is a fixed fraction of MainCollage.widthScreen. The index groups do not overlap, and neither do
 * the pic tests within a group, so at most one resize runs. A null bitmap, or an index or pic
 * outside these cases, is returned unchanged. The examples below assume a screen width of 1080.
 */
package com.global.christmas;

import android.content.Context;
import android.graphics.Bitmap;

public class FrameTypeFive {
	public static Bitmap prepareImage(Context context, int index, int pic,
			Bitmap bitmapS) {
		if (bitmapS != null) {
			// Slots 1–2 get 270 and 540, slot 3 gets 810 and 810, and slots 4–5 get 405 and 270.
			if (index == 11) {
				if (pic == 1 || pic == 2) {

					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 4,
							MainCollage.widthScreen / 2);
				}
				if (pic == 3) {

					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 3 / 4,
							MainCollage.widthScreen * 3 / 4);
				}
				if (pic == 4 || pic == 5) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 3 / 8,
							MainCollage.widthScreen / 4);
				}

			}
			// Slots 1 and 3 get 270 and 270, slot 2 gets 270 and 540, slot 4 gets 810 and 270, and
			// slot 5 gets 810 and 810.
			if (index == 9 || index == 10) {
				if (pic == 1 || pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 4,
							MainCollage.widthScreen / 4);
				}
				if (pic == 2) {

					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 4,
							MainCollage.widthScreen / 2);
				}

				if (pic == 4) {

					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 3 / 4,
							MainCollage.widthScreen / 4);
				}
				if (pic == 5) {

					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 3 / 4,
							MainCollage.widthScreen * 3 / 4);
				}
			}
			// Slots 1–3 get 540 and 360, and slots 4–5 get 540 and 540.
			if (index == 7 || index == 8) {
				if (pic == 1 || pic == 2 || pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen / 3);
				}
				if (pic == 4 || pic == 5) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen / 2);
				} 
			}

			// Slots 1 and 5 get 720 and 270, slots 2 and 4 get 360 and 270, and slot 3 gets 1080
			// and 540.
			if (index == 5 || index == 6) {

				if (pic == 1 || pic == 5) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen * 2 / 3,
							MainCollage.widthScreen / 4);
				}
				if (pic == 2 || pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 3,
							MainCollage.widthScreen / 4);
				}
				if (pic == 3) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen, MainCollage.widthScreen / 2);
				}

			}
			
			// Slots 1–4 get 540 and 270, and slot 5 gets 540 and 1080.
			if (index == 3 || index == 4) {
				if (pic == 1 || pic == 2||pic == 3||pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen / 4);
				}
				if (pic == 5) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 2,
							MainCollage.widthScreen);
				}
			}

			// Slots 1–4 get 270 and 540, and slot 5 gets 1080 and 540.
			if (index == 1 || index == 2) {
				if (pic == 1 || pic == 2||pic == 3||pic == 4) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen / 4,
							MainCollage.widthScreen / 2);
				}
				if (pic == 5) {
					bitmapS = lib.list.Utils.residfill(bitmapS,
							MainCollage.widthScreen,
							MainCollage.widthScreen / 2);
				}
			}
		}
		return bitmapS;
	}

}
