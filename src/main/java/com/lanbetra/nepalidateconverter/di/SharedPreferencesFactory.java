/*
 * Supplies the app's SharedPreferences. get() resolves the Application from its provider and hands
 * it to AppModule.provideSharedPreferences, which opens the private "NDC" preferences file. The
 * static helper throws rather than return null. It shares the Application provider that
 * CacheFactory uses, so both read from the one Application held by AppModule.
 */
package com.lanbetra.nepalidateconverter.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public SharedPreferencesFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static SharedPreferencesFactory create(AppModule module,
                                                  Provider<Application> applicationProvider) {
        return new SharedPreferencesFactory(module, applicationProvider);
    }

    public static SharedPreferences provideSharedPreferences(AppModule module,
                                                             Application app) {
        return Preconditions.checkNotNull(module.provideSharedPreferences(app), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(module, applicationProvider.get());
    }
}
