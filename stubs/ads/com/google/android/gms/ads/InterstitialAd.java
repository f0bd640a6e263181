// Stand-in for the Google Mobile Ads service's interstitial ad: home only declares a field of it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
