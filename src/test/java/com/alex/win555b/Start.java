/*
 * Walks the app screen by screen as a single test. start() prints the backend address, installs
 * Host's services and launches SplashActivity, then loops: drain the main looper, print and
 * capture the screen with show(), and take the next activity from Host.follow. show() prints
 * visible texts depth-first through printTexts and renders the decor view into a 720×1280 PNG.
 */
package com.alex.win555b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alex.win555b.activities.SplashActivity;
import com.alex.win555b.testing.Host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's start on its host here, Robolectric, playing the device: starts the stand-in backend on loopback and
 * points the app at it, launches the launcher activity (SplashActivity) and follows the activities the app starts.
 * For each screen it prints the texts of the visible views and writes a screenshot to target/screens/.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Running main outside a test runner executes the same test through JUnitCore, prints each
     * failure's trace and exits with 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        System.out.println("Backend: " + Host.server().getAddress());
        Host.installServices();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Each round handles the current screen and then takes the activity it started from
        // Host.follow; a null there ends the walk.
        for (int count = 1; screen != null; count++) {
            // Twenty rounds of draining the main looper, with Host.pause(100) between them, leave
            // time for replies from background threads to post their results before the screen is
            // shown.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Host.pause(100);
            }
            show(screen, count);
            screen = Host.follow(screen);
        }
    }

    private static void show(Activity activity, int count) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + count + ": " + activity.getClass().getSimpleName());
        printTexts(root);

        // 720×1280 pixels is the 360×640 dp of the Config qualifiers at xhdpi's factor of 2.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + count + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
