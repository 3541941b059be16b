// Stand-in for the ad SDK's AdRequest, which no registry serves: an ad service is not rebuilt here.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NETWORK_ERROR, INVALID_REQUEST, INTERNAL_ERROR, NO_FILL
	}
}
