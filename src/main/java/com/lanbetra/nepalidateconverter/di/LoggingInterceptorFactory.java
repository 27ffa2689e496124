/*
 * Supplies the HTTP logging interceptor that NetworkModule configures, with body-level logging and
 * the Auth header redacted. It takes no providers, and get() throws if the module returns null.
 * OkHttpClientFactory receives it through a provider and adds it after the header interceptor.
 */
package com.lanbetra.nepalidateconverter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    public static LoggingInterceptorFactory create(NetworkModule module) {
        return new LoggingInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule module) {
        return Preconditions.checkNotNull(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(module);
    }
}
