/*
 * Rescales a photo by its aspect ratio to 1.2 times MainCollage.widthScreen on one side, whatever
 * the index; a null bitmap is returned as is.
 */
package com.global.christmas;

import android.content.Context;
import android.graphics.Bitmap;

import lib.san.SandboxView;
import lib.san.Util;

public class FrameTypeOne {
	SandboxView san1;
	public static Bitmap prepareImage(Context context, int index,
			Bitmap bitmapS) {
		if (bitmapS != null) {
			float ratio = (float) bitmapS.getWidth() / (float) bitmapS.getHeight();
			// At width 1080, a 2000×1000 photo (ratio 2) gets 1296 and 2592. A square photo falls
			// to the else branch and gets 1296 and 1296.
			if(ratio>1) bitmapS=Util.getResizedBitmap(bitmapS,(int)(MainCollage.widthScreen*1.2f),(int)(MainCollage.widthScreen*1.2*ratio));
			else bitmapS=Util.getResizedBitmap(bitmapS,(int)(MainCollage.widthScreen*1.2/ratio),(int)(MainCollage.widthScreen*1.2));
		}
		return bitmapS;
	}

}
