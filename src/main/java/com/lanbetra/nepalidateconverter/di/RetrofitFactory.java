/*
 * Supplies the Retrofit instance. It resolves Gson and then the OkHttpClient from their providers
 * and passes both to NetworkModule.provideRetrofit, which binds them to the module's base URL.
 * Resolving the client pulls in the cache and logging interceptor behind it, so the first get()
 * builds the whole HTTP stack if nothing else has yet. A null result from the module throws
 * instead of being returned, and ApiServiceFactory consumes the Retrofit this produces.
 */
package com.lanbetra.nepalidateconverter.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<Gson> gsonProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider,
                           Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static RetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider,
                                         Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(module, gsonProvider, okHttpClientProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule module, Gson gson,
                                           OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(module.provideRetrofit(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
    }
}
