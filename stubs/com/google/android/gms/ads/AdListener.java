/*
 * Stand-in for Google's Mobile Ads SDK, an ad service that is not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
