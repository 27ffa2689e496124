/*
 * Ad listener holding a HomeFragment; when the interstitial closes, it starts NewsActivity from
 * that fragment, so news follows the ad.
 */
package com.lanbetra.nepalidateconverter;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.lanbetra.nepalidateconverter.components.news.NewsActivity;

class NewsAdListener extends AdListener {
    final HomeFragment homeFragment;

    NewsAdListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        homeFragment.startActivity(new Intent(homeFragment.getActivity(), NewsActivity.class));
    }
}
