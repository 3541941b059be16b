// Stand-in for the ad SDK's Ad, which no registry serves: an ad service is not rebuilt here.
package com.google.ads;

public interface Ad {

	void loadAd(AdRequest request);

	void stopLoading();
}
