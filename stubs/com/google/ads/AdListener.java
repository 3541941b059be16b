// Stand-in for the ad SDK's AdListener, which no registry serves: an ad service is not rebuilt here.
package com.google.ads;

import com.google.ads.AdRequest.ErrorCode;

public interface AdListener {

	void onReceiveAd(Ad adv);

	void onPresentScreen(Ad adv);

	void onLeaveApplication(Ad adv);

	void onFailedToReceiveAd(Ad adv, ErrorCode error);

	void onDismissScreen(Ad adv);
}
