/*
 * Robolectric tests of BirdFlying on a 300×400 canvas, run with native graphics so drawing really
 * happens. They check its isFlyNow counter, and the path and frame index of one bird across draw
 * calls.
 */
package com.gardatix.chhathpujaspecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BirdFlyingTest {

	BirdFlying birdFlying = new BirdFlying(RuntimeEnvironment.getApplication().getResources(),
			300, 400);
	Canvas canvas = new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));

	@Test
	public void isFlyNowWaitsForTheDelayUntilTheNextDraw() {
		// With a delay of 3, the first two calls answer false and every call from the third
		// answers true, until a draw resets the count.
		assertFalse(birdFlying.isFlyNow(3));
		assertFalse(birdFlying.isFlyNow(3));
		assertTrue(birdFlying.isFlyNow(3));
		assertTrue(birdFlying.isFlyNow(3));
		birdFlying.draw(canvas);
		assertFalse(birdFlying.isFlyNow(3));
	}

	@Test
	public void birdsMoveThroughEightFramesAndRestartBeforeYReachesZero() {
		BirdFlying.Point bird = birdFlying.point1.get(2); // starts at (300, 200)
		for (int i = 1; i <= 8; i++) {
			birdFlying.draw(canvas);
			// Each draw moves the bird 5 px left and 5 px up and steps its frame, which wraps from
			// 7 back to 0 on the eighth draw.
			assertEquals(300 - 5 * i, bird.getX1());
			assertEquals(200 - 5 * i, bird.getY1());
			assertEquals(i % 8, bird.getIndex());
		}
		// From (300, 200), 39 draws in all bring y to 5 and x to 300 - 195 = 105.
		while (bird.getY1() > 5) {
			birdFlying.draw(canvas);
		}
		assertEquals(105, bird.getX1());
		// The next draw would take y to 0, so the bird restarts at its start point and frame 0
		// instead.
		birdFlying.draw(canvas);
		assertEquals(300, bird.getX1());
		assertEquals(200, bird.getY1());
		assertEquals(0, bird.getIndex());
	}
}
