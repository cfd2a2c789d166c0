// Stand-in for Google's Mobile Ads SDK (not served here): an empty ad request. No ad is ever
// fetched.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
