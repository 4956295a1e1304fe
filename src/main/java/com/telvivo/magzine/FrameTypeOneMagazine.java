/*
 * Holds the single photo of a one-cell frame in a static slot, decoding it from a content Uri and
 * sizing it to the full screen; destroy recycles and clears it.
 */
package com.telvivo.magzine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import lib.list.Utils;

public class FrameTypeOneMagazine {

    public static Bitmap bitmap1;
    public static int screenHeight;
    public static int screenWidth;

    public static void destroy() {
        if (bitmap1 != null) {
            bitmap1.recycle();
        }
        bitmap1 = null;
    }

    /**
     * method to prepare bitmap image and resize or load bitmap
     */
    public static void prepareImage(Context context, int indexFrame, int pic, Uri tream) {
        screenHeight = MainMagazineActivity.screenHeight;
        screenWidth = MainMagazineActivity.screenWidth;

        BitmapFactory.Options options = new BitmapFactory.Options();

        try {
            final InputStream imageStream = context.getContentResolver().openInputStream(tream);
            if (pic == 1) {
                bitmap1 = BitmapFactory.decodeStream(imageStream, null, options);
            }
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When pic is not 1 nothing is decoded, yet this test passes, so the existing bitmap1,
        // possibly null, goes to Utils.residfill; indexFrame 0 or more covers every non-negative
        // variant.
        if ((bitmap1 != null || pic != 1)) {
            if (indexFrame >= 0) {
                bitmap1 = Utils.residfill(bitmap1, screenWidth, screenHeight);
            }
        }
    }
}
