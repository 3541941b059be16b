// Stand-in for the ad SDK's AdView, which no registry serves: an ad service is not rebuilt here.
// It fetches and shows nothing; it keeps the listener it is handed and counts the requests it is
// asked to load, so a run can see what the code asked for.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {

	private AdListener _adListener;
	private int _loadCount;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		_adListener = adListener;
	}

	public AdListener getAdListener() {
		return _adListener;
	}

	@Override
	public void loadAd(AdRequest request) {
		_loadCount++;
	}

	public int getLoadCount() {
		return _loadCount;
	}

	@Override
	public void stopLoading() {
	}
}
