/*
 * Stand-in for the ads library's AdSize, which can't be had here: only the size that the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
