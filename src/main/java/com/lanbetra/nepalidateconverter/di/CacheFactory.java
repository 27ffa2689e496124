/*
 * Produces the OkHttp response cache. get() resolves the Application from its provider, then
 * NetworkModule.provideCache places the cache under that Application's cache directory. The static
 * helper turns a null result into an exception. AppComponentImpl wraps this factory in
 * DoubleCheck, so one Cache serves the single OkHttpClient.
 */
package com.lanbetra.nepalidateconverter.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
    private final NetworkModule module;

    private final Provider<Application> applicationProvider;

    public CacheFactory(NetworkModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static CacheFactory create(NetworkModule module,
                                      Provider<Application> applicationProvider) {
        return new CacheFactory(module, applicationProvider);
    }

    public static Cache provideCache(NetworkModule module, Application application) {
        return Preconditions.checkNotNull(module.provideCache(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Cache get() {
        return provideCache(module, applicationProvider.get());
    }
}
