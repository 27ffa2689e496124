package com.lanbetra.nepalidateconverter.components.news.pager;

import androidx.viewpager.widget.ViewPager;

import com.lanbetra.nepalidateconverter.components.news.NewsRepository;
import com.lanbetra.nepalidateconverter.model.News;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads further pages as the user moves forward, and advances the activity's nextOffset.
 */
class ConvertListener implements ViewPager.OnPageChangeListener {

    final NewsPagerActivity activity;
    final NewsRepository loader;
    final NewsPagerAdapter adapter;
    /** The offset of the last page asked for; a page is asked for once. */
    private int requestedOffset = -1;

    ConvertListener(NewsPagerActivity activity,
                    NewsPagerAdapter adapter,
                    NewsRepository loader) {
        this.activity = activity;
        this.adapter = adapter;
        this.loader = loader;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // getCount() is the number of indexed items, so this is how many remain from the current page.
        // For example, 55 items at position 48 leaves 7, which triggers a load.
        int count = adapter.getCount() - position;

        // load the next page once fewer than 10 items are left ahead
        if (count < 10) {
            // One request per offset is made while fewer than 10 remain. nextOffset advances
            // only when a response arrives.
            if (requestedOffset == activity.nextOffset) {
                return;
            }
            requestedOffset = activity.nextOffset;
            Flowable<List<News>> observable =
                    loader.getNewsPage(activity.nextOffset, 20);

            // The paged query would emit again on each change to the news table; one page is taken.
            observable
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsList -> {
                    activity.nextOffset = activity.nextOffset + 20;
                    adapter.updateNews(newsList);
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
