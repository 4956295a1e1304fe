package com.global.christmas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * Starts the stand-in server on a folder written for a test, and waits for background work.
 */
public class ServerFolder {
	/** Frames 1 and 2 christmas, 3 of another des. */
	public static final String BORDERS = "1\tborder_icon1.png\tchristmas\tborder_online1.png\n"
			+ "2\tborder_icon2.png\tchristmas\tborder_online2.png\n"
			+ "3\tborder_icon3.png\tnew year\tborder_online3.png\n";
	/**
	 * Ad rows have five columns: id, name, package, icon file, banner file.
	 */
	public static final String ADS = "1\tSnow\tcom.example.snow\tsnow.png\tsnow_baner.png\n"
			+ "2\tBells\tcom.example.bells\tbells.png\tbells_baner.png\n"
			+ "3\tStars\tcom.example.stars\tstars.png\tstars_baner.png\n";

	/**
	 * Writes the tables and a picture for each file they name (icons 96 px wide, frames 300 x 400,
	 * banners 245 wide), then serves folder at name_vps's port.
	 */
	public static HttpServer start(File folder, String borders, String ads) throws IOException {
		Files.writeString(new File(folder, "table_border.tsv").toPath(), borders);
		Files.writeString(new File(folder, "table_ads.tsv").toPath(), ads);
		File site = new File(folder, "public_html/android_ads");
		// A row's kind follows from its column count: 4 is a border, 5 an ad. An empty table
		// splits into one empty row of one column, which is skipped.
		for (String row : (borders + ads).split("\n")) {
			String[] c = row.split("\t");
			if (c.length == 4) {
				png(new File(site, "Border_THEME/" + c[1]), 96, 128, Color.RED);
				png(new File(site, "Border_THEME/" + c[3]), 300, 400, Color.GREEN);
			} else if (c.length == 5) {
				png(new File(site, "image/icon/" + c[3]), 96, 96, Color.BLUE);
				png(new File(site, "image/baner/" + c[4]), 245, 200, Color.YELLOW);
			}
		}
		// The port comes from name_vps, so the app's own URL reaches this server.
		return StandInServer.start(folder, Uri.parse(RuntimeEnvironment.getApplication()
				.getString(R.string.name_vps)).getPort());
	}

	public static File png(File file, int w, int h, int color) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Runs the main looper until done holds, for at most 10 s.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is 10 s from the first call.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is idled before each check so posted results are applied, and the check
			// comes before the deadline so a condition met on the last pass still passes.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The pause gives background threads time to move on.
			Thread.sleep(20);
		}
	}
}
