/*
 * Loads up to three photos into static slots for a three-cell frame, one slot per prepareImage
 * call picked by pic, and scales the loaded one to half the screen width and half the screen
 * height. The screen size is copied from MainMagazineActivity on each call. destroy recycles and
 * nulls every slot so they can be reused.
 */
package com.telvivo.magzine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import lib.list.Utils;

public class FrameTypeThreeMagazine {

    public static Bitmap bitmap1;
    public static Bitmap bitmap2;
    public static Bitmap bitmap3;

    public static int screenWidth;
    public static int screenHeight;


    public static void destroy() {
        if (bitmap1 != null) {
            bitmap1.recycle();
        }
        bitmap1 = null;

        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        bitmap2 = null;

        if (bitmap3 != null) {
            bitmap3.recycle();
        }
        bitmap3 = null;
    }

    /**
     * method to prepare bitmap image and resize or load bitmap
     */
    public static void prepareImage(Context context, int indexFrame, int pic, Uri tream) {
        screenHeight = MainMagazineActivity.screenHeight;
        screenWidth = MainMagazineActivity.screenWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // If opening the Uri throws, no slot is assigned and the chosen slot keeps its earlier
            // bitmap.
            InputStream ist = context.getContentResolver().openInputStream(tream);
            if (pic == 1) {
                bitmap1 = BitmapFactory.decodeStream(ist, null, options);
            }
            if (pic == 2) {
                bitmap2 = BitmapFactory.decodeStream(ist, null, options);
            }
            if (pic == 3) {
                bitmap3 = BitmapFactory.decodeStream(ist, null, options);
            }
            ist.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap tests fail only when the slot named by pic came back null, and the indexFrame
        // clause is true for any value of 1 or more; for example pic = 2 with a decoded image and
        // indexFrame = 4 resizes bitmap2.
        if (((bitmap1 != null) || pic != 1) && ((bitmap2 != null) || pic != 2) && ((bitmap3 != null) || pic != 3) && (indexFrame == 1 || indexFrame == 2 || indexFrame >= 3)) {
            if (pic == 1) {
                bitmap1 = Utils.residfill(bitmap1, screenWidth / 2, screenHeight / 2);
            }

            if (pic == 2) {
                bitmap2 = Utils.residfill(bitmap2, screenWidth / 2, screenHeight / 2);
            }

            if (pic == 3) {
                bitmap3 = Utils.residfill(bitmap3, screenWidth / 2, screenHeight / 2);
            }

        }
    }

}
