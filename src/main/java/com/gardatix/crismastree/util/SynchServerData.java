/*
 * On construction, starts a one-shot background thread that posts the package name as the UTF-8
 * body to the configured address and logs the whole reply. The constructor returns at once, and
 * nothing is reported back to the caller.
 */
package com.gardatix.crismastree.util;

import android.content.Context;
import android.util.Log;

import com.gardatix.chhathpujaspecial.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronises this install with the maker's server: off the main thread it posts the app's
 * package name to the address in R.string.sync_url and reads the answer. A failure, such as no
 * server, is swallowed.
 */
public class SynchServerData {

	private static final String TAG = "SynchServerData";

	public SynchServerData(Context context) {
		// Both values are read on the calling thread, so the worker captures only two strings and
		// not the Context.
		final String url = context.getString(R.string.sync_url);
		final String packageName = context.getPackageName();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url)
							.openConnection();
					// With these timeouts, an unreachable or silent server makes the call throw
					// into the catch instead of blocking the thread indefinitely.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					// Enabling output turns the default GET into a POST.
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(packageName.getBytes("UTF-8"));
					out.close();
					// getInputStream sends the request and throws for a 4xx or 5xx status, which
					// the catch then logs as no sync.
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream answer = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					for (int n; (n = in.read(buffer)) != -1;) {
						answer.write(buffer, 0, n);
					}
					in.close();
					Log.i(TAG, "synchronised: " + answer.toString("UTF-8"));
				} catch (Exception e) {
					Log.w(TAG, "no sync: " + e);
				}
			}
		}).start();
	}
}
