package com.global.christmas;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lib.san.Util;
import stubs.StandInServer;

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`; the ordinary test run leaves it
 * out): the stand-in server up on its sample data, the launcher opened, and what the screen
 * shows written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Serves stubs/sample, relative to the working folder, on the fixed port 8765.
		HttpServer server = StandInServer.start(new File("stubs/sample"), 8765);
		try {
			MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
			// Posted work runs before the screen is captured.
			shadowOf(Looper.getMainLooper()).idle();
			Bitmap screen = Util.getBitmapFromView(menu.getWindow().getDecorView());
			// Maven creates target before tests run, so the file can be written there.
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("The main menu is drawn in target/start.png");
		} finally {
			server.stop(0);
		}
	}
}
