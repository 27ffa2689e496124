/*
 * Checks, under Robolectric, where a tapped push notification leads and what an incoming FCM
 * message logs. tap() hands a JSON payload to OneSignal.handleNotificationOpen and returns the
 * next activity intent the application recorded as started, or null if nothing was started.
 * deliver() creates FCMMessageService with an intent and runs one start command, after which the
 * test reads the "FCM" log tag. The taps in the first test share the application's queue of
 * started intents, so each one is read right after it is made.
 */
package com.lanbetra.nepalidateconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanbetra.nepalidateconverter.components.news.NewsActivity;
import com.lanbetra.nepalidateconverter.components.webview.WebViewActivity;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tappedNotificationOpensWhatItsDataNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // When a payload has both newsUrl and news, newsUrl wins: WebViewActivity opens with it as
        // the "url" extra.
        Intent web = tap(new JSONObject().put("newsUrl", "https://news.example/a").put("news", true));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/a", web.getStringExtra("url"));
        // When news is set without newsUrl, NewsActivity opens even though a url is also present.
        assertEquals(NewsActivity.class.getName(), tap(new JSONObject().put("news", true).put("url", "https://x.example")).getComponent().getClassName());
        assertEquals("market://details?id=org.example.app", tap(new JSONObject().put("playStore", "org.example.app")).getDataString());
        Intent view = tap(new JSONObject().put("url", "https://x.example/b"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://x.example/b", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A payload with none of the routed keys starts no activity, so tap returns null, and so
        // does null data.
        assertNull(tap(new JSONObject().put("title", "hi")));
        assertNull(tap(null));

        // No store app, only a browser: market: does not resolve.
        shadowOf(app).checkActivities(true);
        DashboardTest.addBrowser();
        assertEquals("https://play.google.com/store/apps/details?id=org.example.app",
                tap(new JSONObject().put("playStore", "org.example.app")).getDataString());
    }

    @Test
    public void fcmMessageLogsSenderAndData() {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "123").putExtra("news", "1"));
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "456"));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FCM")) logged.add(item.msg);
        // The second message carries only "from", so only its sender line is logged and no payload
        // line.
        assertEquals(Arrays.asList("From: 123", "Message data payload: {news=1}", "From: 456"), logged);
    }

    private static Intent tap(JSONObject data) {
        OneSignal.handleNotificationOpen(RuntimeEnvironment.getApplication(), data);
        // getNextStartedActivity removes the intent it returns, so a later tap never sees an
        // earlier tap's intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void deliver(Intent intent) {
        // Runs one start with flags 0 and start id 1, which is what delivers the intent to the
        // service.
        Robolectric.buildService(FCMMessageService.class, intent).create().startCommand(0, 1);
    }
}
