// Stand-in for the maker's ad service (com.google.android.utils.ads.AdsManager), which is not rebuilt:
// no ad is loaded or shown, so a full-screen ad finishes at once.
package com.google.android.utils.ads;

import android.content.Context;

public class AdsManager {

    public static void showFullAd(Context context, int placement, FullAdListener listener) {
        listener.onAdFinished(placement);
    }
}
