/*
 * Hands the Application stored in AppModule to the graph. provideApplication throws if the module
 * holds null, so an AppModule built with a null Application fails on first use, not at
 * construction. Cache and SharedPreferences creation both depend on this provider.
 */
package com.lanbetra.nepalidateconverter.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
    private final AppModule module;

    public ApplicationFactory(AppModule module) {
        this.module = module;
    }

    public static ApplicationFactory create(AppModule module) {
        return new ApplicationFactory(module);
    }

    public static Application provideApplication(AppModule module) {
        return Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }
}
