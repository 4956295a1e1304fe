/*
 * Keeps the two photos of a two-cell frame in static slots, decoding the one chosen by pic from a
 * content Uri and sizing it to the full screen width and half the screen height; destroy recycles
 * and clears both slots.
 */
package com.telvivo.magzine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import lib.list.Utils;

public class FrameTypeTowMagazine {

	public static Bitmap bitmap1;
	public static Bitmap bitmap2;
	public static  int screenWidth;
	public static  int  screenHeight;
	
	public static void destroy(){
		if(bitmap1!=null){
			bitmap1.recycle();
		}
		bitmap1 = null;
		
		
		if(bitmap2!=null){
			bitmap2.recycle();
		}
		bitmap2 = null;
		
	}
	
	public static void prepareImage(Context context ,int indexFrame,int pic,Uri tream){
		screenHeight = MainMagazineActivity.screenHeight;
		screenWidth = MainMagazineActivity.screenWidth ;
			 
			BitmapFactory.Options options = new BitmapFactory.Options();
			try {
			    InputStream ist = context.getContentResolver().openInputStream(tream);
				if(pic ==1){
				    bitmap1 = BitmapFactory.decodeStream(ist, null, options);
				}
				if(pic ==2){
				    bitmap2 = BitmapFactory.decodeStream(ist, null, options);
				}
				 
			    ist.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Passes unless the slot named by pic decoded to null; for indexFrame 1 or more, a
			// 1080 by 1920 screen gives a 1080 by 960 target.
			if(((bitmap1!=null)||pic != 1) && ((bitmap2!=null )|| pic != 2)){
				if(indexFrame >=1){
					if(pic ==1){
						bitmap1 = Utils.residfill(bitmap1, screenWidth , screenHeight /2);
				    }
					if(pic ==2){
						bitmap2 = Utils.residfill(bitmap2, screenWidth , screenHeight / 2);
				    }
				}
			}
	}
	
}
