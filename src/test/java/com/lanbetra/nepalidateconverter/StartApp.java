/*
 * main starts a NewsServer on a free port and publishes its address as the "news.url" system
 * property before JUnitCore runs the single test. The application that Robolectric creates for
 * that test can then read the address. The process exits with 0 only when the test passed, after
 * the server is stopped and any failure traces are printed. The test builds the launcher activity,
 * idles the main looper, and draws the decor view into a bitmap sized by the @Config screen
 * qualifiers.
 */
package com.lanbetra.nepalidateconverter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app under Robolectric as Android would, the Application
 * that the manifest names and then the launcher activity, against the stand-in news server; prints
 * the two dates the home screen shows and saves a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    public static void main(String[] args) throws IOException {
        // Port 0 lets the server choose any free port, and server.url() reports the one it chose.
        NewsServer server = NewsServer.start(0);
        System.setProperty("news.url", server.url());
        Result result = JUnitCore.runClasses(StartApp.class);
        server.stop();
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Runs the work the activity posted during setup, so the date views hold text when they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Today (BS): " + ((TextView) activity.findViewById(R.id.tvTodaysDate)).getText());
        System.out.println("Today (AD): " + ((TextView) activity.findViewById(R.id.tvEngDate)).getText());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the
        // w411dp-h891dp-xhdpi qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
