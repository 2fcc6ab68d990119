/*
 * Stand-in for the ads library's AdRequest, which can't be had here: a request that asks for nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
