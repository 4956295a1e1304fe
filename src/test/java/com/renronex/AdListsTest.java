/*
 * Covers the two ad screens fed from table_ads.tsv: AllBanerActivity, opened from the menu, and
 * AllProductsActivity, opened by back on the menu. A click on an ad opens its Play Store page, and
 * the server records the click in counts.tsv with a type of "2" for banners and "1" for apps. The
 * loaded lists are held in the static LoadBanerAds.adsList and LoadInforAds.adsList, so a screen
 * built after the server stops still shows them. Without a server, or with a non-JSON reply, the
 * parser returns null and the app screen reports "Load Error".
 */
package com.renronex;

import static com.global.christmas.ServerFolder.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.global.christmas.MainMenuActivity;
import com.global.christmas.R;
import com.global.christmas.ServerFolder;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdListsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set by the tests that start a server and stopped after each test. It stays null where a test
	 * never starts one.
	 */
	HttpServer server;

	@Before
	public void forgetLists() {
		// Clearing the static lists keeps a list cached by an earlier test from skipping the load.
		LoadInforAds.adsList = null;
		LoadBanerAds.adsList = null;
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	@Test
	public void bannersOpenTheStoreCountAndAreKept() throws Exception {
		server = ServerFolder.start(tmp.getRoot(), "", ServerFolder.ADS);
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		((FrameLayout) menu.findViewById(R.id.main_layout)).getChildAt(3).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(AllBanerActivity.class.getName(), next.getComponent().getClassName());
		AllBanerActivity banners = Robolectric.buildActivity(AllBanerActivity.class, next).setup().get();
		// The adapter is set only once loading ends, when frame_loading has been hidden.
		waitFor(() -> banners.lv.getAdapter() != null);
		assertEquals(View.INVISIBLE, banners.findViewById(R.id.frame_loading).getVisibility());
		// Banners are drawn 245 px wide by ServerFolder.
		assertEquals(245, pictureWidth(banners.lv));

		// Position 1 is the Bells row, and banner clicks count with type "2".
		click(banners, banners.lv, 1, "com.example.bells", "2");
		server.stop(0);
		// With the server stopped, the static LoadBanerAds.adsList still supplies all three rows
		// right after setup.
		AllBanerActivity again = Robolectric.buildActivity(AllBanerActivity.class).setup().get();
		assertEquals(3, again.lv.getAdapter().getCount());
	}

	@Test
	public void appsOpenTheStoreCountAndTheBarActs() throws Exception {
		server = ServerFolder.start(tmp.getRoot(), "", ServerFolder.ADS);
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// Back on the menu opens the app list instead of closing.
		menu.onBackPressed();
		Intent open = shadowOf(menu).getNextStartedActivity();
		assertEquals(AllProductsActivity.class.getName(), open.getComponent().getClassName());
		AllProductsActivity apps = Robolectric.buildActivity(AllProductsActivity.class, open).setup().get();
		GridView grid = apps.findViewById(R.id.grid);
		// The grid becomes visible once loaded, and its icons are 96 px wide.
		waitFor(() -> grid.getVisibility() == View.VISIBLE);
		assertEquals(96, pictureWidth(grid));

		click(apps, grid, 2, "com.example.stars", "1");
		// RATE opens the store page of this app's own package.
		bar(apps, "RATE");
		assertEquals("https://play.google.com/store/apps/details?id=" + apps.getPackageName(),
				shadowOf(apps).getNextStartedActivity().getDataString());
		bar(apps, "Back");
		assertTrue(apps.isFinishing());
		AllProductsActivity again = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
		// Exit is tried on a fresh instance because the first one is already finishing.
		bar(again, "Exit");
		assertTrue(again.isFinishing());
	}

	@Test
	public void withoutJsonNothingLoads() throws Exception {
		// No server runs yet, so this request to name_vps fails and returns null.
		String ads = RuntimeEnvironment.getApplication().getString(R.string.name_vps)
				+ "public_html/android_ads/";
		List<NameValuePair> none = new ArrayList<NameValuePair>();
		assertNull(new JSONParser().makeHttpRequest(ads + "get_all_products.php", "GET", none));
		AllProductsActivity apps = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
		waitFor(() -> apps.findViewById(R.id.frame_loading).getVisibility() == View.INVISIBLE);
		assertEquals("Load Error", ShadowToast.getTextOfLatestToast());
		// After the failure, adsList is an empty list, not null.
		assertEquals(0, LoadInforAds.adsList.size());

		server = ServerFolder.start(tmp.getRoot(), "", ServerFolder.ADS);
		// With the server up, a PNG reply is not JSON, so the parser still returns null.
		assertNull(new JSONParser().makeHttpRequest(ads + "image/icon/snow.png", "GET", none));
	}

	/** Waits for the first picture of the grid and gives its width. */
	private static int pictureWidth(GridView grid) throws Exception {
		// Builds the view for position 0 with no recycled view, then waits for its icon to load in
		// the background.
		ImageView icon = grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon);
		waitFor(() -> icon.getDrawable() != null);
		return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth();
	}

	/** Clicks an ad: it opens the store page of link and the server counts link and type once. */
	private void click(Activity activity, GridView grid, int position, String link, String type)
			throws Exception {
		// ADS has three rows, so every list under test must show three.
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, position, position);
		assertEquals("https://play.google.com/store/apps/details?id=" + link,
				shadowOf(activity).getNextStartedActivity().getDataString());
		// The server appends one line per click, so a single click gives, for example,
		// "com.example.bells\t2\t1\n".
		File counts = new File(tmp.getRoot(), "counts.tsv");
		waitFor(() -> counts.isFile());
		assertEquals(link + "\t" + type + "\t1\n", Files.readString(counts.toPath()));
	}

	private static void bar(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Clicks the first view in the window whose text matches.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}
}
