/*
 * Attaches the Ads fragment once, starts Google Mobile Ads, and shows an interstitial as soon as
 * it loads. onSetWall opens the system screen for picking this app's live wallpaper. Any exception
 * thrown during onCreate setup is caught there.
 */
package com.gardatix.chhathpujaspecial;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gardatix.crismastree.util.SynchServerData;

public class FullscreenActivity extends FragmentActivity {

	private static final String TAG = "Preview";
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			new SynchServerData(this);
			setTitle("Happy Chhath Puja");
			// The tag check keeps a restored Ads fragment from being added a second time after the
			// activity is recreated.
			if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.add(android.R.id.content, new Ads(), TAG);
				ft.commit();
			}
			// Initialize the Google Mobile Ads SDK.
			MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
			showAdd();
		} catch (Exception e) {

		}

	}

	private void showAdd() {

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request.
		AdRequest adRequest1 = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest1);
		// The listener shows the interstitial the moment it finishes loading, without waiting for
		// any user action.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();
			}
		});
	}

	public void onSetWall(View v) {
		Intent i = new Intent();
		// From API 16 the intent opens the preview of DiwaliWallPaperNext directly; older versions
		// only open the general live wallpaper chooser.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// action for jelly bean and up
			i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			i.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(this, DiwaliWallPaperNext.class));
		} else {
			// action for older versions
			i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		startActivityForResult(i, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
