/*
 * Builds the fragment's view from R.layout.ads and starts a banner load with an empty request each
 * time that view is created, so a recreated fragment loads its banner again.
 */
package com.gardatix.chhathpujaspecial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The launcher screen: the Set Wallpaper button, whose tap reaches FullscreenActivity.onSetWall
 * through the layout's onClick, and a banner ad.
 */
public class Ads extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.ads, container, false);
		AdView adView = view.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		return view;
	}
}
