/*
 * Stand-in for the ads library's AdView, which can't be had here: it shows no ad and takes no
 * room, so the screens that add it to adLayout keep their lists and texts.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        // Starts GONE, unlike the library's AdView, which starts visible.
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
