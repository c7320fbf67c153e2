// Stand-in for the maker's ad callback (com.google.android.utils.ads.FullAdListener), which no registry
// serves; unnamed.AdListenerUtils holds its default bodies.
package com.google.android.utils.ads;

public interface FullAdListener {

    /** The full-screen ad was shown and closed, or there was none to show. */
    void onAdFinished(int placement);

    void onAdClosed();

    void onAdLoaded();

    void onAdDestroyed();

    void onAdShown();
}
