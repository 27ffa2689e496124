/*
 * Builds the app's dependency graph. The Builder collects a NetworkModule and an AppModule, and
 * both are required. initialize() then wires the factories into a chain: Application, then Cache,
 * Gson and logging interceptor, then OkHttpClient, then Retrofit, then NewsApi. Each factory is
 * wrapped in DoubleCheck, so every object is created on first request and reused for the life of
 * the component. getService() is the only way out, and its first call builds the whole chain.
 */
package com.lanbetra.nepalidateconverter.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import com.lanbetra.nepalidateconverter.api.NewsApi;

public final class AppComponentImpl implements AppComponent {
    private Provider<NewsApi> serviceProvider;

    private Provider<Gson> gsonProvider;

    private Provider<Cache> cacheProvider;

    private Provider<Application> applicationProvider;

    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> retrofitProvider;


    private AppComponentImpl(NetworkModule networkModuleParam, AppModule appModuleParam) {

        initialize(networkModuleParam, appModuleParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers must be assigned in dependency order, because each create() call captures the
     * provider fields assigned before it. If the Retrofit line moved above the OkHttpClient line,
     * RetrofitFactory would hold a null provider and fail with a NullPointerException on its first
     * get().
     */
    private void initialize(final NetworkModule networkModuleParam,
                            final AppModule appModuleParam) {
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModuleParam));

        this.applicationProvider =
                DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
        this.cacheProvider =
                DoubleCheck.provider(CacheFactory.create(networkModuleParam, applicationProvider));
        this.loggingInterceptorProvider =
                DoubleCheck.provider(LoggingInterceptorFactory.create(networkModuleParam));
        this.okHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientFactory.create(
                                networkModuleParam, cacheProvider, loggingInterceptorProvider));
        this.retrofitProvider =
                DoubleCheck.provider(
                        RetrofitFactory.create(networkModuleParam, gsonProvider, okHttpClientProvider));
        this.serviceProvider =
                DoubleCheck.provider(ApiServiceFactory.create(networkModuleParam, retrofitProvider));
        Provider<SharedPreferences> sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam, applicationProvider));

    }

    @Override
    public NewsApi getService() {
        // The first call builds Retrofit, the HTTP client and the cache. Later calls return the
        // same cached NewsApi.
        return serviceProvider.get();
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private AppModule appModule;

        private Builder() {}

        public AppComponentImpl.Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public AppComponentImpl.Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Both modules must have been set before building, or checkBuilderRequirement throws and
         * names the missing module class.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(networkModule, appModule);
        }
    }
}
