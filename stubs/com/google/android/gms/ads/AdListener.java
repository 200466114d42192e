// Stand-in for the ads SDK's AdListener, which no reachable registry serves.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
