/*
 * Supplies the NewsApi service to Dagger: get() pulls a Retrofit instance from the injected
 * provider and passes it to NetworkModule.provideService. The static provideService throws on a
 * null result, so callers never receive null. AppComponentImpl builds one instance through
 * create() and wraps it in DoubleCheck, so the service is built only once.
 */
package com.lanbetra.nepalidateconverter.di;

import com.lanbetra.nepalidateconverter.api.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<NewsApi> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(NetworkModule module,
                                           Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    public static NewsApi provideService(NetworkModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(module.provideService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NewsApi get() {
        return provideService(module, retrofitProvider.get());
    }
}
