// Stand-in for the ad service's banner view, which is not rebuilt here: it shows nothing and
// only keeps the last request it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdRequest loadedRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the request, unlike the library's AdView, which fetches and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		loadedRequest = adRequest;
	}
}
