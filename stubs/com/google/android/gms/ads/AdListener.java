/*
 * Stand-in for the mobile ads service (see MobileAds): callbacks of an ad, never called.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
