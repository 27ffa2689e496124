package com.lanbetra.nepalidateconverter;

import android.content.Intent;

import com.google.android.gms.ads.b;
import com.lanbetra.nepalidateconverter.components.news.NewsActivity;

/**
 * Opens NewsActivity from the fragment when its callback fires. It is attached to the interstitial
 * after showing it in HomeFragment and keeps a reference to that fragment.
 */
class NewsAdListener extends b {
    final HomeFragment homeFragment;

    NewsAdListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void a() {
        super.a();
        homeFragment.a(new Intent(homeFragment.e(), NewsActivity.class));
    }
}
