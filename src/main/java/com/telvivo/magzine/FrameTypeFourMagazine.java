/*
 * Loads up to four photos into shared static bitmap slots for a four-cell frame and scales them to
 * quarter-screen cells. Each prepareImage call decodes the image behind one content Uri into the
 * slot chosen by pic, reads the screen size from MainMagazineActivity at that moment, and then
 * resizes only that slot. destroy recycles and clears all four slots so their memory is freed
 * before the next frame is built.
 */
package com.telvivo.magzine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import lib.list.Utils;

public class FrameTypeFourMagazine {

    public static Bitmap bitmap1;
    public static Bitmap bitmap2;
    public static Bitmap bitmap3;
    public static Bitmap bitmap4;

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

        if (bitmap4 != null) {
            bitmap4.recycle();
        }
        bitmap4 = null;
    }

    /**
     * method to prepare bitmap image and resize or load bitmap
     */
    public static void prepareImage(Context context, int indexFrame, int pic, Uri tream) {
        screenHeight = MainMagazineActivity.screenHeight;
        screenWidth = MainMagazineActivity.screenWidth;

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // A pic outside 1 to 4 still opens and closes the stream but decodes nothing; if
            // opening throws, the chosen slot keeps whatever bitmap it held.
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
            if (pic == 4) {
                bitmap4 = BitmapFactory.decodeStream(ist, null, options);
            }

            ist.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each clause fails only for the slot named by pic, so the test amounts to checking that
        // the image just decoded is not null.
        if ((bitmap1 != null || pic != 1) && (bitmap2 != null || pic != 2) && (bitmap3 != null || pic != 3) && (bitmap4 != null || pic != 4)) {

            if (indexFrame >= 1 && indexFrame <= 5) {
                if (pic == 1) {
                    // The target is half the screen each way; for example a 1080 by 1920 screen
                    // gives 540 by 960.
                    bitmap1 = Utils.residfill(bitmap1, screenWidth / 2, screenHeight / 2);
                }

                if (pic == 2) {
                    bitmap2 = Utils.residfill(bitmap2, screenWidth / 2, screenHeight / 2);
                }

                if (pic == 3) {
                    bitmap3 = Utils.residfill(bitmap3, screenWidth / 2, screenHeight / 2);
                }

                if (pic == 4) {
                    bitmap4 = Utils.residfill(bitmap4, screenWidth / 2, screenHeight / 2);
                }

            }
        }
    }
}
