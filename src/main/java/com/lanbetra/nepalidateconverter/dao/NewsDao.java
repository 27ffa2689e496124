/*
 * Storage operations for News: batch insert returning row ids, paged reads as a stream, and the
 * latest update stamp.
 */
package com.lanbetra.nepalidateconverter.dao;

import com.lanbetra.nepalidateconverter.model.News;

import java.util.List;

import io.reactivex.Flowable;

/**
 * News DAO
 */
public interface NewsDao {

    public List<Long> insertNews(List<News> news);

    public Flowable<List<News>> getNews(int offset, int length);

    public String getLastUpdated();
}
