/*
 * Tests the menu entry for a partner app. If the app's launcher activity is installed, the entry
 * starts it. Otherwise the entry shows a toast and a dialog: OK downloads the package from a local
 * HTTP server into external storage and opens the installer, and Cancel closes the dialog. With no
 * network, OK only shows a toast.
 */
package com.dralanix.savingflashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.dralanix.savingflashlight.screen.S02_PoliceActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartnerAppTest {
	private static final byte[] APK = "partner app package".getBytes(StandardCharsets.UTF_8);
	/**
	 * The server's threads increment this and the test thread reads it, hence the atomic type.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free loopback port, which is read back below for the host
		// property.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/install.html", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
		// Set before the screen is built and cleared in tearDown; the saved file is later compared
		// with APK, so the download must come from this server.
		System.setProperty("sfq.download.host", "127.0.0.1:" + server.getAddress().getPort());
		activity = Robolectric.buildActivity(S02_PoliceActivity.class).setup().get();
		// Every test starts on S02 with the menu already open.
		activity.findViewById(R.id.menu_btn).performClick();
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("sfq.download.host");
	}

	private AlertDialog openEntry() {
		activity.findViewById(R.id.menu_btn1).performClick();
		assertEquals("哟，赶紧下载安装这个APP吧", ShadowToast.getTextOfLatestToast());
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void installedPartnerAppIsLaunched() {
		ComponentName main = new ComponentName("com.sfqapp.sfq", "com.sfqapp.sfq.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		// An activity with a MAIN/LAUNCHER filter gives the package a launch intent, so the entry
		// starts it instead of offering the download.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		activity.findViewById(R.id.menu_btn1).performClick();
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void okDownloadsThePartnerAppAndOpensTheInstaller() throws Exception {
		openEntry().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download completes off the main thread, so this loop runs posted main-looper work
		// and sleeps until the completion toast appears. After 5 s it gives up, so a stuck
		// download fails the assertion below instead of hanging.
		long deadline = System.currentTimeMillis() + 5000;
		while (!"下载完成".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		File apk = new File(Environment.getExternalStorageDirectory(), "sfq.apk");
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void withoutNetworkNothingIsRequestedAndCancelCloses() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		openEntry().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请检查您得网络！", ShadowToast.getTextOfLatestToast());
		// Gives any stray download thread time to reach the server before the request count is
		// checked.
		Thread.sleep(200);
		assertEquals(0, requests.get());

		AlertDialog dialog = openEntry();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the queued dismissal before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
