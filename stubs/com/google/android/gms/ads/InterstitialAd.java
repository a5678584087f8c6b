/*
 * Stand-in for Google's Mobile Ads SDK, an ad service that is not rebuilt here: a load finishes
 * on the main looper and tells the listener set by then; show() logs the shown ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// Nothing is fetched here; the SDK loads the ad from its servers.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		// Only logs; the SDK's show() opens a full-screen ad.
		if (loaded) {
			Log.i("InterstitialAd", "shown: " + adUnitId);
		}
	}
}
