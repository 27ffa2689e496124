/*
 * Application class that prepares process-wide services when the app starts and hands them to the
 * rest of the code. onCreate stores the instance for getInstance, builds the dependency component
 * from an app module and a network module, starts a news refresh, and initialises analytics, Joda
 * time, ads and OneSignal. Tapped push notifications are routed by which key their additional data
 * carries. The bundled event list is parsed from assets and lands in a field that getEvents
 * returns, which is null until then.
 */
package com.lanbetra.nepalidateconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OneSignal;
import com.onesignal.OSNotificationOpenResult;
import com.lanbetra.nepalidateconverter.components.news.NewsActivity;
import com.lanbetra.nepalidateconverter.components.news.NewsRepository;
import com.lanbetra.nepalidateconverter.components.webview.WebViewActivity;
import com.lanbetra.nepalidateconverter.model.EventModel;
import com.lanbetra.nepalidateconverter.di.AppComponent;
import com.lanbetra.nepalidateconverter.di.AppComponentImpl;
import com.lanbetra.nepalidateconverter.di.AppModule;
import com.lanbetra.nepalidateconverter.di.NetworkModule;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import org.json.JSONException;
import org.json.JSONObject;

public class AppController extends MultiDexApplication {
    /**
     * Set in onCreate; getInstance returns null if called before the application object has been
     * created.
     */
    private static AppController instance;
    private AppComponent apiClient;
    /**
     * Written only by the asset-parsing subscription at the end of onCreate; stays null if reading
     * or parsing fails.
     */
    private List<EventModel> events;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public AppComponent getApiClient() {
        return apiClient;
    }

    /**
     * Returns the whole asset data.json decoded as UTF-8, with the buffer sized from what
     * available() reports and filled by one read; any IOException is printed and null is returned
     * instead.
     */
    public String readDataJson() {
        String json;
        try {
            InputStream is = getAssets().open("data.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so code started further down in this method can already
        // reach the application through getInstance.
        instance = this;
        GoogleAnalytics.getInstance(this);
        JodaTimeAndroid.init(this);

        AppComponentImpl.Builder builder = AppComponentImpl.builder();
        builder.appModule(new AppModule(this));
        // The news base URL comes from the news.url system property and falls back to the built-in
        // default when the property is not set.
        builder.networkModule(new NetworkModule(System.getProperty("news.url", "http://news.example/")));

        apiClient = builder.build();
        new NewsRepository(this).refreshNews();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        OneSignal.Builder notifBuilder = OneSignal.startInit(this);
        notifBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        notifBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        notifBuilder.setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenResult result) {
                try {
                    // If the payload has no additional data, data is null and the has call throws
                    // NullPointerException, which the outer catch prints, so the tap does nothing.
                    JSONObject data = result.notification.payload.additionalData;

                    // Keys are checked in a fixed order: newsUrl, news, playStore, then url. A
                    // payload holding both news and playStore therefore opens only the in-app news
                    // screen.
                    if (data.has("newsUrl")) {
                        try {
                            // open news url
                            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("url", data.get("newsUrl").toString());
                            // NEW_TASK is set because the start comes from the application
                            // context, not from an activity.
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (data.has("news")) {
                        // open app news
                        Intent intent = new Intent(getApplicationContext(), NewsActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (data.has("playStore")) {
                        try {
                            // The market scheme is tried first; when no installed app handles it,
                            // ActivityNotFoundException falls through to the store web page with
                            // the same package id.
                            try {
                                // open play store
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + data.get("playStore").toString()))
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK));

                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id="
                                                + data.get("playStore").toString()))
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // open url in browser
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            // A payload that matches no earlier key and also lacks url makes get
                            // throw JSONException, so nothing is opened.
                            intent.setData(Uri.parse(data.get("url").toString()));

                            startActivity(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        });

        notifBuilder.init();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd");
        Gson gson = gsonBuilder.create();

        // The Callable runs readDataJson; RxJava 2 treats a null result as an error, so the second
        // handler prints it and events keeps its previous value.
        Observable.fromCallable(this::readDataJson)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> events = gson.fromJson(s, new EventListTypeToken(this).getType())
                        , Throwable::printStackTrace);
    }

    public List<EventModel> getEvents() {
        return events;
    }
}
