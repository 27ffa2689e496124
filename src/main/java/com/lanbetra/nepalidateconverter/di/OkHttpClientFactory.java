/*
 * Supplies the OkHttpClient. get() first resolves the cache and then the logging interceptor from
 * their providers, passes both to NetworkModule.provideOkHttpClient, and throws if that returns
 * null. The static provideOkHttpClient does the same work for callers that already hold the two
 * dependencies. Under DoubleCheck in AppComponentImpl, one client with its cache, Auth header,
 * logging and sixty-second timeouts is created once and shared by every Retrofit call.
 */
package com.lanbetra.nepalidateconverter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<Cache> cacheProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<Cache> cacheProvider,
                               Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    public static OkHttpClientFactory create(NetworkModule module,
                                             Provider<Cache> cacheProvider,
                                             Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new OkHttpClientFactory(module, cacheProvider, loggingInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule module, Cache cache,
                                                   HttpLoggingInterceptor loggingInterceptor) {
        return Preconditions.checkNotNull(module.provideOkHttpClient(cache, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module, cacheProvider.get(), loggingInterceptorProvider.get());
    }
}
