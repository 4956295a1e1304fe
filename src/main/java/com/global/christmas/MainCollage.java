package com.global.christmas;

import android.app.Activity;

public class MainCollage extends Activity {
	public static int witdhScreen, heightScreen;
}
