// Stand-in for the maker's in-app purchase helper (com.google.android.utils.iap), which no registry
// serves. There is no billing service here: a purchase never completes.
package com.google.android.utils.iap;

public class PremiumHelper {

    /** Starts buying the premium version; without billing, nothing is bought. */
    public void purchasePremium(boolean consumable) {
    }
}
