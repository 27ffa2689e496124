/*
 * Gets news from a remote API and a local NewsDao. fetchNews reads the newest stored update time,
 * sends it as the "date" query parameter when there is one, and calls the API on the io scheduler.
 * refreshNews stores the result without reporting back, getNews stores it and then passes it on to
 * the subscriber, and getNewsPage reads a page straight from the DAO.
 */
package com.lanbetra.nepalidateconverter.components.news;

import android.content.Context;

import com.lanbetra.nepalidateconverter.AppController;
import com.lanbetra.nepalidateconverter.AppDatabase;
import com.lanbetra.nepalidateconverter.dao.NewsDao;
import com.lanbetra.nepalidateconverter.model.News;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class NewsRepository {
    private final NewsDao newsDao;

    public NewsRepository(Context context) {
        this.newsDao = AppDatabase.getInstance(context).getNewsDao();
    }

    private Observable<String> getLastDate() {
        return Observable.fromCallable(() -> {
            String lastUpdated = newsDao.getLastUpdated();
            // RxJava 2 does not allow a null emission, so an empty store's null becomes "", which
            // fetchNews reads as having no date.
            return lastUpdated == null ? "" : lastUpdated;
        }).subscribeOn(Schedulers.io());
    }

    private Observable<List<News>> fetchNews() {
        return getLastDate().subscribeOn(Schedulers.io()).flatMap(lastDate -> {

            HashMap m = new HashMap<String, String>();
            // Without a stored date the request has no parameters and asks for the full news list.
            if (!lastDate.equals("")) {
                m.put("date", lastDate);
            }

            return AppController.getInstance().getApiClient()
                    .getService()
                    .getNews(m)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io());
        });
    }

    /**
     * The result is stored on io threads and not returned; a failure is only printed.
     */
    public void refreshNews() {
        System.out.println("Loading news..........");
        fetchNews()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(newsDao::insertNews, Throwable::printStackTrace);
    }

    public Observable<List<News>> getNews() {
        return fetchNews()
                .subscribeOn(Schedulers.io())
                .map(newsResult -> {
                    // The rows are inserted before they are emitted, so a subscriber sees the
                    // result only after it has been stored, and any store queries can already
                    // reflect it.
                    newsDao.insertNews(newsResult);
                    return newsResult;
                });
    }

    public Flowable<List<News>> getNewsPage(int offset, int limit) {
        return newsDao.getNews(offset, limit);
    }

}
