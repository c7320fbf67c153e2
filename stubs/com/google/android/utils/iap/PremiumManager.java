// Stand-in for the maker's purchase state (com.google.android.utils.iap.PremiumManager), which no
// registry serves. Without billing the app is never premium.
package com.google.android.utils.iap;

public class PremiumManager {

    public static boolean isPremium() {
        return false;
    }
}
