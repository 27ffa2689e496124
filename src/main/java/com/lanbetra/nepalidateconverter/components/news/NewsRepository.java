package com.lanbetra.nepalidateconverter.components.news;

import android.content.Context;

import com.lanbetra.nepalidateconverter.AppController;
import com.lanbetra.nepalidateconverter.AppDatabase;
import com.lanbetra.nepalidateconverter.dao.NewsDao;
import com.lanbetra.nepalidateconverter.model.News;

import java.util.HashMap;
import java.util.List;

import l.a.u.c;
import l.a.u.d;

public class NewsRepository {
    private final NewsDao newsDao;

    public NewsRepository(Context context) {
        this.newsDao = AppDatabase.getInstance(context).getNewsDao();
    }

    /**
     * A null from the DAO becomes an empty string.
     */
    private l.a.k_2<String> getLastDate() {
        return l.a.k_2.a(() -> {
            String lastUpdated = newsDao.getLastUpdated();
            return lastUpdated == null ? "" : lastUpdated;
        }).b(l.a.x.a.b());
    }

    private l.a.k_2<List<News>> fetchNews() {
        return getLastDate().b(l.a.x.a.b()).a((d) ((d<String, l.a.k_2>) (lastDate) -> {

            HashMap m = new HashMap<String, String>();
            // With no stored date, the request is sent without a "date" parameter.
            if (!lastDate.equals("")) {
                m.put("date", lastDate);
            }

            return AppController.getInstance().getApiClient()
                    .getService()
                    .getNews(m)
                    .a(l.a.x.a.b())
                    .b(l.a.x.a.b());
        }));
    }

    /**
     * Fire-and-forget: fetched news is inserted, and errors are only printed.
     */
    public void refreshNews() {
        System.out.println("Loading news..........");
        fetchNews()
                .b(l.a.x.a.b())
                .a(l.a.x.a.b())
                .a((c<List<News>>) newsDao::insertNews, Throwable::printStackTrace);
    }

    /**
     * The caller subscribes to this. Each fetched list is inserted before it is passed on.
     */
    public l.a.k_2<List<News>> getNews() {
        return fetchNews()
                .b(l.a.x.a.b())
                .c(newsResult -> {
                    newsDao.insertNews(newsResult);
                    return newsResult;
                });
    }

    /**
     * Passes straight through to the DAO's paged query.
     */
    public l.a.d<List<News>> getNewsPage(int offset, int limit) {
        return newsDao.getNews(offset, limit);
    }

}
