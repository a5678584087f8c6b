/*
 * Starts FullscreenActivity under Robolectric and checks its title and its single Ads fragment
 * across recreation. It also checks the live-wallpaper preview intent sent by the Set Wallpaper
 * button, the interstitial shown once loaded, and the package-name post to a loopback HTTP server
 * listening at the app's sync address.
 */
package com.gardatix.chhathpujaspecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

	@Test
	public void opensTheAdsScreenOnceAcrossRecreation() {
		ActivityController<FullscreenActivity> controller = Robolectric
				.buildActivity(FullscreenActivity.class).setup();
		FullscreenActivity activity = controller.get();
		assertEquals("Happy Chhath Puja", activity.getTitle().toString());
		assertTrue(activity.findViewById(R.id.setWallpaper).isShown());
		// The banner reads "Ad" only after loadAd has run, so this shows the Ads fragment built
		// its view.
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());

		// After recreation, exactly one fragment tagged Preview must exist, so the activity must
		// not add a second Ads fragment beside the one the manager restores.
		activity = controller.recreate().get();
		assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Preview") instanceof Ads);
	}

	@Test
	public void setWallpaperOpensTheWallpaperPreviewForResult() {
		FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup()
				.get();
		activity.findViewById(R.id.setWallpaper).performClick();

		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
		assertEquals(new ComponentName(activity, DiwaliWallPaperNext.class), started.intent
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertEquals(200, started.requestCode);
	}

	@Test
	public void showsTheInterstitialAsSoonAsItHasLoaded() {
		Robolectric.buildActivity(FullscreenActivity.class).setup();
		// One log line under that tag means show() ran after the load, which is delivered on the
		// main looper while setup() idles it.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void syncsThePackageNameWithTheServer() throws Exception {
		// The server takes the port and path of the app's own sync URL, so the request the
		// activity starts reaches it.
		URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.sync_url));
		final BlockingQueue<String> received = new LinkedBlockingQueue<>();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
		server.createContext(url.getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Queues the body so that the test thread, not the server's handler thread, can
				// wait for it.
				received.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				// A length of -1 means no response body, so the app reads an empty answer.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			Robolectric.buildActivity(FullscreenActivity.class).setup();
			// poll waits up to 10 s because the post is made on the app's own background thread; a
			// timeout gives null and fails the assert.
			assertEquals("com.gardatix.chhathpujaspecial", received.poll(10, TimeUnit.SECONDS));
		} finally {
			// Stopping in finally frees the port even when the assertion fails, so later tests can
			// bind it.
			server.stop(0);
		}
	}
}
