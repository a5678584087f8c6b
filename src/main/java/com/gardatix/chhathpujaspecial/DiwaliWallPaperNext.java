/*
 * Runs a live wallpaper that repaints about every 50 ms while visible. It draws a scaled
 * background, a rising sun, fixed hills, a sliding water strip, a foreground image and the birds,
 * in that order, so each layer covers the one before. The engine's constructor reads the screen
 * size into the service's fields, places every layer and posts the first frame; draw then reposts
 * itself. The sun's position and the screen size live on the service and change through moveSun,
 * while the water position lives in the engine's WaterPoint.
 */
package com.gardatix.chhathpujaspecial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

@SuppressLint("NewApi")
public class DiwaliWallPaperNext extends WallpaperService {

	/**
	 * Shared with the engine; each new engine replaces it with birds placed at the right screen
	 * edge, half way down.
	 */
	BirdFlying birdFlying;

	@Override
	public Engine onCreateEngine() {
		return new MyWallpaperEngine();
	}

	private class MyWallpaperEngine extends Engine {

		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};
		private boolean visible;
		/**
		 * Frame counter; once it passes the screen height it restarts at 2, and it decides which
		 * frames move the water.
		 */
		int cy = 0;
		WaterPoint viewPoint;

		Bitmap pujaran = BitmapFactory.decodeResource(getResources(),
				R.drawable.chha);
		Bitmap background;
		Bitmap pahad = BitmapFactory.decodeResource(getResources(),
				R.drawable.pahad);
		Bitmap sun1 = BitmapFactory
				.decodeResource(getResources(), R.drawable.sun);
		Bitmap waters = BitmapFactory.decodeResource(getResources(),
				R.drawable.water2y);

		@SuppressWarnings("deprecation")
		public MyWallpaperEngine() {
			super();
			Bitmap mBitmapBackground = BitmapFactory.decodeResource(
					DiwaliWallPaperNext.this.getResources(),
					R.drawable.chhathpuja5);
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			newWidth = display.getWidth(); // deprecated
			newHeight = display.getHeight(); // deprecated
			// newHeight is a double, so the fraction survives: a 1920 px screen gives 19.2 * 52 =
			// 998.
			y = (int) ((newHeight / 100) * 52);
			// Here the cast comes first, so the division is integer: a 1920 px screen gives 1920 -
			// 19 * 38 = 1198 as the water's top.
			viewPoint = new WaterPoint(-200, (int) newHeight - (int) newHeight / 100 * 38, -20);
			point = new Point(newWidth - 200, 400);
			int width = mBitmapBackground.getWidth();
			int height = mBitmapBackground.getHeight();
			// Separate x and y factors stretch the background to fill the screen exactly rather
			// than keep its aspect ratio.
			float scaleWidth = (float) newWidth / width;
			float scaleHeight = (float) newHeight / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			background = Bitmap.createBitmap(mBitmapBackground, 0, 0, width, height,
					matrix, true);

			birdFlying = new BirdFlying(DiwaliWallPaperNext.this.getResources(), newWidth,
					(int) newHeight / 2);
			// Starts the draw loop, which keeps reposting itself while visible.
			handler.post(drawRunner);
		}

		private void moveWater(Canvas canvas) {
			int x1 = viewPoint.getX1() - 1;
			// The water drifts 1 px left until its right edge, drawn up to 90 px left of x1, would
			// leave a gap at the screen's right edge; then it returns to -20.
			if (x1 < newWidth - waters.getWidth() + 90) {
				// With a 1080 px screen and a 1400 px strip the limit is -230, so x1 runs from -20
				// down to -230 and then wraps.
				viewPoint.setX1(-20);
			} else {
				viewPoint.setX1(x1);
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				handler.post(drawRunner);
			} else {
				// Removing the pending runnable stops the loop while hidden; becoming visible
				// again restarts it.
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			this.visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
		}

		/**
		 * Draw one frame of the wallpaper on the canvas. Will also queue up
		 * the next invalidation so we animate properly.
		 */
		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try {

				canvas = holder.lockCanvas();
				// isFlyNow(0) always returns true, so in effect only a null canvas skips the
				// frame.
				if (canvas != null && birdFlying.isFlyNow(0)) {
					if (cy > newHeight) {
						cy = 1;
					}
					cy++;

					if (cy % 19 == 0) {
						moveWater(canvas);
						// cy % 4 is 0 to 3, so the water is drawn 0, 30, 60 or 90 px left of x1,
						// and it only changes on every 19th frame.
						int index = cy % 4;
						viewPoint.setDrawX(viewPoint.getX1() - (index * 30));
					}
					canvas.drawBitmap(background, 0, 0, null);

					DiwaliWallPaperNext.this.moveSun();
					canvas.drawBitmap(sun1, point.getX(), point.getY(), null);
					canvas.drawBitmap(pahad, -20, 300, null);

					canvas.drawBitmap(waters, viewPoint.getDrawX(), viewPoint.getY1(), null);
					canvas.drawBitmap(pujaran, 0, y, null);

					birdFlying.draw(canvas);
				}
			} finally {
				// Unlocking in finally releases the surface even if a draw call throws.
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
			// Reschedule the next redraw
			handler.removeCallbacks(drawRunner);
			// The removeCallbacks just above keeps only one runnable queued, even if
			// onVisibilityChanged posted another. The next frame is posted 50 ms after this one
			// ends, and only while visible.
			if (visible) {
				handler.postDelayed(drawRunner, 50);
			}
		}

		/**
		 * Water position: moveWater slides x1, drawX is x1 shifted 0 to 90 px further left, and y1
		 * stays fixed.
		 */
		class WaterPoint {
			public int getY1() {
				return y1;
			}

			public void setY1(int y1) {
				this.y1 = y1;
			}

			int x1;
			int y1;
			int drawX;

			public int getX1() {
				return x1;
			}

			public int getDrawX() {
				return drawX;
			}

			public void setDrawX(int drawX) {
				this.drawX = drawX;
			}

			public void setX1(int x1) {
				this.x1 = x1;
			}

			public WaterPoint(int x1, int y1, int drawX) {
				this.x1 = x1;
				this.y1 = y1;
				this.drawX = drawX;
			}
		}

	}

	/**
	 * Screen size, written by the engine constructor and read by the sun reset.
	 */
	public double newHeight;
	public int newWidth;

	public Point point;
	int y;

	/**
	 * Each frame raises the sun 1 px. On frames where the new y is a multiple of 3, it also moves
	 * the sun 1 px left. Starting at y 400, the 600th call reaches -200 and puts the sun back at
	 * (newWidth - 200, 400).
	 */
	private void moveSun() {

		int y1 = point.getY() - 1;
		if (y1 > -200) {
			if (y1 % 3 == 0) {
				int x1 = point.getX() - 1;
				point.setX(x1);
			}

			point.setY(y1);

		} else {
			point.setX(newWidth - 200);
			point.setY(400);
		}
	}

	/**
	 * Sun position, read by draw and changed only by moveSun.
	 */
	class Point {

		int x;
		int y;

		public Point(int x, int y) {
			this.x = x;
			this.y = y;

		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

	}

	private static final double SIN = Math.sin(15.0);

}
