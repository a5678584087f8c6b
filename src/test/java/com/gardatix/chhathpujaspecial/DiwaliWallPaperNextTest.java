/*
 * Drives the live wallpaper's engine on Robolectric's paused main looper, with its surface holder
 * swapped by reflection for a bitmap-backed one that counts posted frames. The tests check frame
 * timing, the pause and resume rules, and the motion of the sun and the water. The 360×640 dp
 * xxhdpi config gives a 1080×1920 px screen, the same size as the bitmap. Native graphics mode
 * makes the drawn pixels real, so each layer's colour can be sampled.
 */
package com.gardatix.chhathpujaspecial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiwaliWallPaperNextTest {

	/** The host's surface: every frame is drawn on one bitmap, and each post is counted. */
	static class BitmapHolder extends BaseSurfaceHolder {
		final Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		int frames;

		@Override
		public Canvas lockCanvas() {
			// Every lock draws on the same bitmap, so the last frame drawn stays readable after it
			// is posted.
			return new Canvas(frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frames++;
		}

		@Override
		public void onUpdateSurface() {
		}

		@Override
		public void onRelayoutContainer() {
		}

		@Override
		public boolean onAllowLockCanvas() {
			return true;
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}

	DiwaliWallPaperNext service;
	WallpaperService.Engine engine;
	BitmapHolder holder = new BitmapHolder();
	ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Before
	public void createEngine() throws Exception {
		service = Robolectric.setupService(DiwaliWallPaperNext.class);
		engine = service.onCreateEngine();
		// Puts the counting holder into the engine's private field before any frame, so every draw
		// lands on its bitmap.
		Field surfaceHolder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
		surfaceHolder.setAccessible(true);
		surfaceHolder.set(engine, holder);
	}

	@Test
	public void drawsAFrameEvery50msInLayers() {
		// Becoming visible posts the first frame; idle runs only what is due now, so exactly one
		// frame is drawn.
		engine.onVisibilityChanged(true);
		looper.idle();
		assertEquals(1, holder.frames);
		// One frame moves the sun up by 1 px from its start y of 400.
		assertEquals(399, service.point.getY());
		Bitmap frame = holder.frame;
		assertEquals(Color.rgb(135, 206, 235), frame.getPixel(540, 100)); // background
		assertEquals(Color.rgb(255, 140, 0), frame.getPixel(959, 479)); // sun over background
		assertEquals(Color.rgb(46, 125, 50), frame.getPixel(540, 500)); // hills
		assertEquals(Color.rgb(21, 101, 192), frame.getPixel(700, 1250)); // water over hills
		assertEquals(Color.rgb(198, 40, 40), frame.getPixel(130, 1208)); // figure over water
		assertEquals(Color.rgb(42, 20, 46), frame.getPixel(1007, 971)); // bird over hills

		// The next frame comes 50 ms after the first: 49 ms is not enough, and the 50th ms draws
		// it.
		looper.idleFor(Duration.ofMillis(49));
		assertEquals(1, holder.frames);
		looper.idleFor(Duration.ofMillis(1));
		assertEquals(2, holder.frames);
		assertEquals(398, service.point.getY());
	}

	@Test
	public void pausesWhileHiddenOrWithoutSurface() {
		engine.onVisibilityChanged(true);
		looper.idle();
		// While hidden, no frame is drawn, even over a whole second.
		engine.onVisibilityChanged(false);
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(1, holder.frames);

		// Showing again draws a frame at once and the next one 50 ms later, which makes 3.
		engine.onVisibilityChanged(true);
		looper.idleFor(Duration.ofMillis(50));
		assertEquals(3, holder.frames);

		// With the surface gone, frames stop; a later visibility change starts drawing again.
		engine.onSurfaceDestroyed(holder);
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(3, holder.frames);
		engine.onVisibilityChanged(true);
		looper.idle();
		assertEquals(4, holder.frames);
	}

	@Test
	public void sunReturnsToItsStartPastMinus200() {
		engine.onVisibilityChanged(true);
		looper.idle();
		// One more frame moves the sun on from -199, after which it stands back at its start (880,
		// 400).
		service.point.setY(-199);
		looper.idleFor(Duration.ofMillis(50));
		assertEquals(880, service.point.getX());
		assertEquals(400, service.point.getY());
	}

	@Test
	public void waterDriftsLeftAndReturnsBeforeItsEdgeShows() throws Exception {
		// viewPoint and its x1 are private to the engine, so the test reaches them by reflection.
		Field viewPoint = engine.getClass().getDeclaredField("viewPoint");
		viewPoint.setAccessible(true);
		Object water = viewPoint.get(engine);
		Field x1 = water.getClass().getDeclaredField("x1");
		x1.setAccessible(true);
		engine.onVisibilityChanged(true);
		looper.idleFor(Duration.ofMillis(18 * 50)); // every 19th frame moves the water
		// idleFor also runs the frame due at 0 ms, so 900 ms covers 19 frames and exactly one 1 px
		// step.
		assertEquals(-201, x1.getInt(water)); // from its start at -200

		x1.setInt(water, -230); // 1080 - 1400 + 90: drawn 90 px left, its edge meets the screen's
		looper.idleFor(Duration.ofMillis(19 * 50));
		// Instead of stepping from -230 to -231, the water is sent back to -20.
		assertEquals(-20, x1.getInt(water));
	}
}
