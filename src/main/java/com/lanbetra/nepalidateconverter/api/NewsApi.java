/*
 * Retrofit endpoint that POSTs a JSON body built from the given map to the relative path "get" and
 * emits the returned list of News.
 */
package com.lanbetra.nepalidateconverter.api;

import com.lanbetra.nepalidateconverter.model.News;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NewsApi {

    @Headers("Content-Type: application/json")
    @POST("get")
    Observable<List<News>> getNews(@Body HashMap<String, Object> param);
}
