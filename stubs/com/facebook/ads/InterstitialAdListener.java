/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAdListener (an ad service, not
 * rebuilt here): the callbacks that AdHelper implements.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);
}
