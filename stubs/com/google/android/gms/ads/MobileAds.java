// Stand-in for the ads SDK's MobileAds, which no reachable registry serves. There is no ad
// network here, so there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
