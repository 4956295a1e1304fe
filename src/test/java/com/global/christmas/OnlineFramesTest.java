/*
 * Drives the online christmas frame list from start to finish under Robolectric. A local HTTP
 * server from ServerFolder.start serves the border table and its pictures. The menu opens
 * ListMagazine, which lists the christmas rows. A tap on a frame not yet on the device downloads
 * it into CHRISTMAS_FRAME on external storage, and a later tap opens it in MainMagazineActivity.
 * Two more tests call LoadBorderInfor and DownloadFileBorder directly to check how names are
 * filtered and how a load error or a cut-off download is handled. ServerFolder.waitFor pumps the
 * main looper while background work finishes.
 */
package com.global.christmas;

import static com.global.christmas.ServerFolder.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;
import com.telvivo.magzine.MainMagazineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Native graphics mode makes bitmaps encode and decode with real pixels, so the widths asserted
 * below are real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineFramesTest {
	/**
	 * Gives each test a fresh folder for the server to serve from, and for the tables it reads.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The folder the app reads frames from and downloads them into, under Robolectric's external
	 * storage.
	 */
	File frames = new File(Environment.getExternalStorageDirectory(), "CHRISTMAS_FRAME");

	@Test
	public void listsDownloadsAndOpensNewChristmasFrames() throws Exception {
		// Putting frame 1 on the device ahead of time makes it count as downloaded, while frame 2
		// exists only on the server.
		ServerFolder.png(new File(frames, "border_online1.png"), 300, 400, Color.BLUE);
		// BORDERS has three rows, but row 3 is "new year", so only two frames should be listed.
		HttpServer server = ServerFolder.start(tmp.getRoot(), ServerFolder.BORDERS, "");
		ListMagazine list;
		try {
			// Child 1 of main_layout is the entry that starts ListMagazine.
			MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
			((FrameLayout) menu.findViewById(R.id.main_layout)).getChildAt(1).performClick();
			Intent magazine = shadowOf(menu).getNextStartedActivity();
			assertEquals(ListMagazine.class.getName(), magazine.getComponent().getClassName());
			list = Robolectric.buildActivity(ListMagazine.class, magazine).setup().get();
			FrameLayout root = list.findViewById(R.id.layout_root);
			// Child 1 of layout_root is the loading indicator, which is set to GONE once the table
			// has been read.
			waitFor(() -> root.getChildAt(1).getVisibility() == View.GONE);
			// nameTHEME is a static list of the kept christmas file names, in table order.
			assertEquals(Arrays.asList("border_online1.png", "border_online2.png"),
					ListMagazine.nameTHEME);
			GridView grid = (GridView) root.getChildAt(0);
			// The downloaded item holds only its thumbnail, and the online item also holds a
			// badge, which makes two children.
			FrameLayout local = item(grid, 0), online = item(grid, 1);
			assertEquals(1, local.getChildCount());
			assertEquals(2, online.getChildCount());
			ImageView thumb = (ImageView) online.getChildAt(0);
			waitFor(() -> thumb.getDrawable() != null);
			// Before download, the thumbnail is the server icon, which ServerFolder draws 96 px
			// wide.
			assertEquals(96, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

			// The first tap on an online item starts a download shown in a ProgressDialog.
			tap(online);
			ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
			waitFor(() -> !dialog.isShowing());
			// When the download completes, the progress is 100 and the badge has been removed. The
			// thumbnail is replaced by the frame scaled to (int) (ListMagazine.width * 0.32), and
			// the saved file keeps the full 300 px width.
			assertEquals(100, dialog.getProgress());
			assertEquals(1, online.getChildCount());
			assertEquals((int) (ListMagazine.width * 0.32),
					((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
			assertEquals(300, android.graphics.BitmapFactory.decodeFile(
					new File(frames, "border_online2.png").getPath()).getWidth());
			// Once the frame is downloaded, a tap opens the editor with the frame number 2 taken
			// from border_online2 and with type 1.
			tap(online);
			Intent opened = shadowOf(list).getNextStartedActivity();
			assertEquals(MainMagazineActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(2, opened.getIntExtra("current_index_frame", 0));
			assertEquals(1, opened.getIntExtra("type", 0));
		} finally {
			// The server is stopped before the last step so that the next load cannot reach it.
			server.stop(0);
		}
		// With no server, the fresh list still ends its loading and reports "No New Item!".
		list = Robolectric.buildActivity(ListMagazine.class).setup().get();
		ProgressBar loading = (ProgressBar) ((FrameLayout) list.findViewById(R.id.layout_root)).getChildAt(1);
		waitFor(() -> loading.getVisibility() == View.GONE);
		assertEquals("No New Item!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each grid cell is a LinearLayout, and its first child is the FrameLayout that holds the
	 * thumbnail and any badge.
	 */
	private static FrameLayout item(GridView grid, int position) {
		return (FrameLayout) ((LinearLayout) grid.getChildAt(position)).getChildAt(0);
	}

	/**
	 * Sends a raw touch down and up at (5, 5), so the item receives real touch events instead of
	 * only a performClick.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Starts the server with an empty table, then overwrites it. Rows 4 to 7 carry "..", names
	 * with a forward or back slash, and an empty name, and only row 2 should survive.
	 */
	@Test
	public void borderListKeepsNewChristmasFramesWithPlainNames() throws Exception {
		HttpServer server = ServerFolder.start(tmp.getRoot(), "", "");
		File table = new File(tmp.getRoot(), "table_border.tsv");
		Files.writeString(table.toPath(), "2\ti2.png\tchristmas\tborder_online2.png\n"
				+ "4\ti4.png\tchristmas\t..\n5\ti5.png\tchristmas\ta/b.png\n"
				+ "6\ti6.png\tchristmas\ta\\b.png\n7\ti7.png\tchristmas\t\n");
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			// doInBackground is called on the test thread, so adsList is filled once it returns.
			LoadBorderInfor task = new LoadBorderInfor(activity, null, null, false, null);
			task.doInBackground();
			// Each kept row maps "link" to the frame file name and "icon" to the icon file name.
			assertEquals(1, task.adsList.size());
			assertEquals("border_online2.png", task.adsList.get(0).get("link"));
			assertEquals("i2.png", task.adsList.get(0).get("icon"));

			// Deleting the table makes the next read fail, which empties adsList and shows "Load
			// Error".
			table.delete();
			task.doInBackground();
			assertEquals(0, task.adsList.size());
			assertEquals("Load Error", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failedDownloadLeavesNoFileAndBringsTheBadgeBack() throws Exception {
		// Port 0 picks a free loopback port.
		HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		cut.createContext("/", exchange -> {
			// The response promises 5000 bytes but sends only 100, then the server stops, so the
			// download ends short.
			exchange.sendResponseHeaders(200, 5000);
			exchange.getResponseBody().write(new byte[100]);
			exchange.getResponseBody().flush();
			exchange.getHttpContext().getServer().stop(0);
		});
		cut.start();
		// Builds a minimal cell shaped like a grid item: row, then FrameLayout, then thumbnail and
		// an invisible badge, as during a download.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout row = new LinearLayout(activity);
		FrameLayout item = new FrameLayout(activity);
		row.addView(item);
		item.addView(new ImageView(activity));
		View badge = new View(activity);
		badge.setVisibility(View.INVISIBLE);
		item.addView(badge);
		ProgressDialog dialog = new ProgressDialog(activity);
		new DownloadFileBorder(activity, row, dialog, "http://127.0.0.1:" + cut.getAddress().getPort()
				+ "/border_online4.png", "border_online4.png", "/CHRISTMAS_FRAME").execute();
		// The download runs in the background, and the badge becoming visible again marks the end
		// of the failure handling.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertFalse(dialog.isShowing());
		// frames.list() returning an empty array means the folder exists and the partial file was
		// deleted.
		assertArrayEquals(new String[0], frames.list());
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
	}
}
