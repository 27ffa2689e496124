/*
 * Hosts the news pager. onCreate starts the adapter empty and reads the start position from the
 * intent. It loads items from offset 0 up to nextOffset. Only once that first list arrives does it
 * jump to the start page and attach ConvertListener, which reads nextOffset and advances it by 20
 * for each further page. It also shows a swipe hint once, guarded by a shared-preferences flag. It
 * loads a banner ad that is made visible only after it loads, and sets up a toolbar whose up arrow
 * behaves like back.
 */
package com.lanbetra.nepalidateconverter.components.news.pager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.components.news.NewsRepository;
import com.lanbetra.nepalidateconverter.model.News;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewsPagerActivity extends AppCompatActivity {

    /**
     * This is the offset of the next page to fetch. It is package-private so that ConvertListener
     * can read it and add 20 after each page arrives.
     */
    int nextOffset;
    private int startPosition;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_pager);

        List<News> newsList = new ArrayList<>();

        final ViewPager viewPager = (ViewPager) findViewById(R.id.newsPager);
        NewsPagerAdapter adapter = new NewsPagerAdapter(getSupportFragmentManager(), this, newsList);
        viewPager.setAdapter(adapter);

        startPosition = getIntent().getIntExtra("position", 0);
        // For example, opening at position 35 loads the first 55 items. The next page then starts
        // at offset 55, so 20 items lie past the start page.
        nextOffset = startPosition + 20;

        final NewsRepository newsRepository = new NewsRepository(this);
        Flowable<List<News>> observable = newsRepository.getNewsPage(0, nextOffset);

        // Only the first list is taken: the query would emit again on each change to the news table.
        observable.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            adapter.updateNews(list);
            adapter.notifyDataSetChanged();

            // The listener is added only after this jump, so the jump itself does not trigger a
            // page load. Loading starts with the user's first page change.
            viewPager.setCurrentItem(startPosition);
            viewPager.addOnPageChangeListener(new ConvertListener(this, adapter, newsRepository));

        }, Throwable::printStackTrace);

        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        // The flag defaults to true, so the hint shows on the first open. It is set to false right
        // after the hint is shown, so the hint never appears again.
        boolean NEWS_SWIPE = preferences.getBoolean("newsSwipe", true);
        if (NEWS_SWIPE) {
            AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
            helpBuilder.setTitle("News");
            helpBuilder.setMessage("Swipe left or right to scroll through news");
            helpBuilder.setPositiveButton("DISMISS", (dialog, which) -> dialog.dismiss());
            helpBuilder.create().show();

            preferences.edit().putBoolean("newsSwipe", false).apply();
        }


        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The ad view is made visible only in onAdLoaded. The failure callback does nothing beyond
        // the base class, so after a failed load the view keeps the visibility it already had.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        // getSupportActionBar is only non-null because setSupportActionBar has just been called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Latest News");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow runs the same path as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
