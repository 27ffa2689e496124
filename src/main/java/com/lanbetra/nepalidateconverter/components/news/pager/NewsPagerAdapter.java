/*
 * Gives the pager one NewsItemFragment per news item, keyed by titleHash, so an item that arrives
 * twice appears only once. Items are held in a LinkedHashMap in the order they were first added.
 * titleHashes is a snapshot array of its keys and is what turns a page position into an item.
 */
package com.lanbetra.nepalidateconverter.components.news.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanbetra.nepalidateconverter.model.News;

import java.util.LinkedHashMap;
import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titleHashes;
    private LinkedHashMap<String, News> newsByTitle = new LinkedHashMap<>();

    public NewsPagerAdapter(
            FragmentManager fm,
            Context context,
            List<News> newsList) {
        super(fm);
        indexNews(newsList);
    }

    /**
     * Lists are merged in, not swapped in. An existing titleHash keeps its place and gets the new
     * value, and new hashes go at the end. The array is rebuilt afterwards, so getCount changes
     * only after this call, and the caller must then call notifyDataSetChanged.
     */
    private void indexNews(List<News> newsList) {
        for (News news : newsList)
            newsByTitle.put(news.titleHash, news);

        titleHashes = newsByTitle.keySet().toArray(new String[newsByTitle.size()]);
    }

    public void updateNews(List<News> newsList) {
        indexNews(newsList);
    }

    @Override
    public Fragment getItem(int position) {
        return NewsItemFragment.newInstance(newsByTitle.get(titleHashes[position]), position);
    }

    @Override
    public int getCount() {
        return titleHashes.length;
    }
}
