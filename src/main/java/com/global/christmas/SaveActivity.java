/*
 * Shows a saved image full screen under a row of three icon buttons: back closes the screen, the
 * middle one clears the task and opens MainMenuActivity, and the last sends the file to a share
 * chooser. The image path arrives as the "linksave" intent extra and is kept in linkImage, which
 * the share button and the wallpaper task both read. onCreate writes the display size into
 * MainActivity's static fields before using them for most sizes. Setting the wallpaper runs in
 * SetWallPaper, which decodes the file scaled to the screen off the UI thread.
 */
package com.global.christmas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class SaveActivity extends Activity {
    private String linkImage="";
    ImageView imageView ;
    FrameLayout layout1 ;
    private LinearLayout layout3,layout4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.save_activity);
        imageView= (ImageView) findViewById(R.id.imageViewShare);
        // Raw display size, stored in shared static fields so later reads of
        // MainActivity.widthScreen see these values.
        Display display = getWindowManager().getDefaultDisplay();
       MainActivity.widthScreen = display.getWidth();
        MainActivity.heightScreen = display.getHeight();
        layout1=(FrameLayout)findViewById(R.id.layout1);
        // Button bar is 70% by 8% of the screen; on 1080x1920 that is 756x153 px.
        LinearLayout.LayoutParams par1 = new LinearLayout.LayoutParams((int)(MainActivity.widthScreen*0.7),(int)(MainActivity.heightScreen*0.08));
        par1.leftMargin=0;
        par1.topMargin=0;
        par1.gravity=Gravity.CENTER;
        layout1.setLayoutParams(par1);
        ImageView back= new ImageView(this);
        // Each button is a square 12% of screen width, 129 px on a 1080-wide display.
        FrameLayout.LayoutParams par2 = new FrameLayout.LayoutParams((int)(MainActivity.widthScreen*0.12),(int)(MainActivity.widthScreen*0.12));
        // The three buttons are centred in one FrameLayout and spread by left margin: -20%, 0% and
        // +18% of the width held in MainMenuActivity.widthScreen.
        par2.leftMargin=-(int)(MainMenuActivity.widthScreen*0.2);
        par2.topMargin=0;
        par2.gravity=Gravity.CENTER;
        back.setLayoutParams(par2);
        back.setBackgroundResource(R.drawable.icon_1);
        layout1.addView(back);

        ImageView menu= new ImageView(this);
        FrameLayout.LayoutParams par31 = new FrameLayout.LayoutParams((int)(MainActivity.widthScreen*0.12),(int)(MainActivity.widthScreen*0.12));
        par31.leftMargin=-(int)(MainMenuActivity.widthScreen*0.0);
        par31.topMargin=0;
        par31.gravity=Gravity.CENTER;
        menu.setLayoutParams(par31);
        menu.setBackgroundResource(R.drawable.icon_2);
        layout1.addView(menu);

        ImageView share= new ImageView(this);
        FrameLayout.LayoutParams par32 = new FrameLayout.LayoutParams((int)(MainActivity.widthScreen*0.12),(int)(MainActivity.widthScreen*0.12));
        par32.leftMargin=(int)(MainMenuActivity.widthScreen*0.18);
        par32.topMargin=0;
        par32.gravity=Gravity.CENTER;
        share.setLayoutParams(par32);
        share.setBackgroundResource(R.drawable.icon_3);
        layout1.addView(share);

        layout3=(LinearLayout) findViewById(R.id.layout3);
        // Image area takes the full width and 83% of the height.
        LinearLayout.LayoutParams par3 = new LinearLayout.LayoutParams(MainActivity.widthScreen,(int)(MainActivity.heightScreen*0.83));
        par3.gravity=Gravity.CENTER;
        layout3.setLayoutParams(par3);

        // Shown every time the screen is created, before the path is checked.
        Toast.makeText(this,"Save sucessfully!",Toast.LENGTH_SHORT).show();

        // Path of the image file to show and share, passed by the launching activity under
        // "linksave".
        linkImage=getIntent().getStringExtra("linksave");
        if(linkImage==null){
            finish();
        }
        // Decoded at full size; decodeFile returns null if the file is missing or cannot be
        // decoded, leaving the view empty.
        Bitmap bmp = BitmapFactory.decodeFile(linkImage);
        imageView.setImageBitmap(bmp);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                String shareBody = "Here is the share content body";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_STREAM,  Uri.fromFile(new File(linkImage )));
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity and those below it in the same task, so the menu opens as a
                // fresh screen with nothing to return to.
                finishAffinity();
                Intent in= new Intent(SaveActivity.this,MainMenuActivity.class);
                startActivity(in);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public  void setMenu(){

    }
    public  void doThing(View view) {
    }
    /**
     * Starts the wallpaper task, which decodes the file in linkImage.
     */
    public void setWallpaper(String link){
        new SetWallPaper().execute();
    }
    /**
     * Runs the wallpaper change off the UI thread, with a progress dialog shown in onPreExecute
     * and dismissed in onPostExecute; done carries the outcome between the two.
     */
    public class SetWallPaper extends AsyncTask<Void,Void,Void>{
       ProgressDialog savingProgress;
       boolean done;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            savingProgress=new ProgressDialog(SaveActivity.this);
            savingProgress.setMessage("Set Wallpaper..");
            savingProgress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Target size is the real display size in pixels, used to pick the sample factor.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

// Decode only the bounds first
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;


            // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeFile(linkImage,options);

// Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
// Decode bitmap with inSampleSize set
            Bitmap decodedSampleBitmap = BitmapFactory.decodeFile(linkImage,options);

            WallpaperManager wm = WallpaperManager.getInstance(SaveActivity.this);

            try {
                if (decodedSampleBitmap != null) {
                    // done becomes true only when a bitmap was decoded and setBitmap did not
                    // throw; a null decode leaves it false.
                    wm.setBitmap(decodedSampleBitmap);
                    done = true;
                }
            } catch (IOException e) {
                // onPostExecute reports the failure.
                Log.e("xx", "Cannot set image as wallpaper", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            savingProgress.dismiss();
            // Runs on the UI thread, so the toast and dialog can be touched here.
            Toast.makeText(SaveActivity.this, done ? "Set Wallpaper Successful" : "Can't Set Wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns the decode downscale: 1 when the image fits within both bounds, else the smaller of
     * the rounded height and width ratios, so neither side is shrunk by more than its own ratio.
     * Example: a 4000x3000 image for a 1080x1920 screen gives round(3000/1920=1.5625)=2 and
     * round(4000/1080=3.70)=4, so the factor is 2.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height/ (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

}
