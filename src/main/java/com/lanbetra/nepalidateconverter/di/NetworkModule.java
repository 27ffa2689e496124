/*
 * Builds the networking stack from the base URL given at construction. The parts are a disk cache,
 * a Gson with a fixed date pattern, a logging interceptor, an OkHttpClient that adds an Auth
 * header and logs, and a Retrofit bound to the base URL, which finally yields the NewsApi proxy.
 * Each method takes its inputs as parameters, so the factory classes that call them decide the
 * order and what is shared.
 */
package com.lanbetra.nepalidateconverter.di;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.lanbetra.nepalidateconverter.api.NewsApi;

public class NetworkModule {

    private String baseUrl;

    public NetworkModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    Cache provideCache(Application application) {
        // 500 * 1024L is 512,000 bytes, the cache's maximum size. The L suffix makes the product a
        // long.
        return new Cache(application.getCacheDir(), 500 * 1024L);
    }

    HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the API key out of the request logs
        loggingInterceptor.redactHeader("Auth");
        return loggingInterceptor;
    }

    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // This is the same pattern DateUtils uses, so Date fields that Gson reads from or writes
        // to JSON follow the text format DateUtils parses and produces.
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return gsonBuilder.create();
    }

    OkHttpClient provideOkHttpClient(Cache cache, HttpLoggingInterceptor loggingInterceptor) {
        return new OkHttpClient().newBuilder()
                .cache(cache)
                // Attach the API key to every request
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder()
                            .addHeader("Auth", "YOUR_API_KEY");
                    // This interceptor is added before the logging interceptor, so logged requests
                    // already carry the header, which the logger then redacts.
                    return chain.proceed(builder.build());
                })
                .addInterceptor(loggingInterceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build();
    }

    NewsApi provideService(Retrofit retrofit) {
        return retrofit.create(NewsApi.class);
    }

}
