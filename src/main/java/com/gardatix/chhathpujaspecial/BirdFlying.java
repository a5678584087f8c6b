/*
 * Animates three birds for the live wallpaper. The constructor loads eight wing-frame bitmaps and
 * sets three start points. Each draw call first steps every bird up and to the left, then paints
 * it with its current frame. isFlyNow is a gating counter that draw resets to 1.
 */
package com.gardatix.chhathpujaspecial;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class BirdFlying {
	/**
	 * Counter used only by isFlyNow; draw puts it back to 1 after every frame.
	 */
	int delayFactor = 1;
	List<Bitmap> birds = new ArrayList<>();
	List<Point> point1;

	public BirdFlying(Resources resources, int bird_x, int bird_y) {
		birds.add(BitmapFactory.decodeResource(resources, R.drawable.chirai1));
		birds.add(BitmapFactory.decodeResource(resources, R.drawable.chirai2));
		birds.add(BitmapFactory.decodeResource(resources, R.drawable.chirai3));
		birds.add(BitmapFactory.decodeResource(resources, R.drawable.chirai4));
		birds.add(BitmapFactory.decodeResource(resources, R.drawable.chirai5));
		birds.add(BitmapFactory.decodeResource(resources, R.drawable.chirai6));
		birds.add(BitmapFactory.decodeResource(resources, R.drawable.chirai7));
		birds.add(BitmapFactory.decodeResource(resources, R.drawable.chirai8));

		point1 = new ArrayList<Point>();
		// Each Point holds its start position twice: x,y is the home it returns to, and x1,y1 is
		// the position that moves.
		point1.add(new Point(bird_x, bird_y - 100, bird_x, bird_y - 100));
		point1.add(new Point(bird_x - 100, bird_y, bird_x - 100, bird_y));
		point1.add(new Point(bird_x, bird_y - 200, bird_x, bird_y - 200));
	}

	/**
	 * Returns true when delay is 0 or delayFactor is a multiple of delay; otherwise it counts up.
	 * With delay 3 right after a draw, calls return false, false, then true until the next draw.
	 */
	public boolean isFlyNow(int delay) {

		boolean isFlyNow = false;
		if (delay == 0 || delayFactor % delay == 0) {
			isFlyNow = true;
		} else {
			delayFactor++;
		}

		return isFlyNow;
	}

	public void draw(Canvas canvas) {
		Point point;
		int size = point1.size();
		moveBirds(size);
		for (int i = 0; i < size; i++) {
			point = point1.get(i);
			Bitmap bitmap = birds.get(point.getIndex());
			canvas.drawBitmap(bitmap, point.getX1(), point.getY1(), null);

		}
		delayFactor = 1;
	}

	/**
	 * Each call moves every bird 5 px left and 5 px up and steps its frame 0 to 7 through the
	 * eight bitmaps. A bird whose next y would be 0 or less goes back home with frame 0. For
	 * example, a bird starting at y 440 climbs 87 times and resets on the 88th call.
	 */
	private void moveBirds(int size) {
		Point point;

		for (int i = 0; i < size; i++) {
			point = point1.get(i);
			int y1 = point.getY1() - 5;
			if (y1 > 0) {
				point.setX1(point.getX1() - 5);
				point.setY1(y1);
				int index = point.getIndex();

				if (index == 7) {
					point.setIndex(0);
				} else {
					point.setIndex(++index);
				}
			} else {
				point.setX1(point.getX());
				point.setY1(point.getY());
				point.setIndex(0);

			}
		}

	}

	/**
	 * Per-bird state: a fixed home position, a moving position, and a frame index into birds.
	 */
	class Point {

		int index = 0;
		int x1;
		int y1;

		int x;
		int y;

		public Point(int x, int y, int x1, int y1) {
			this.x1 = x1;
			this.y1 = y1;
			this.x = x;
			this.y = y;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getY1() {
			return y1;
		}

		public void setY1(int y1) {
			this.y1 = y1;
		}

		public int getX1() {
			return x1;
		}

		public void setX1(int x1) {
			this.x1 = x1;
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
}
