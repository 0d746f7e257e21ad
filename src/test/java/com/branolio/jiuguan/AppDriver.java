package com.branolio.jiuguan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.branolio.jiuguan.activity.SplashActivity;
import com.branolio.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does, against the server replacement, and follows it screen by screen. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the server replacement and lifecycle-process's initializer, then the launcher intent. */
    public static ActivityController<SplashActivity> launch(Intent extras) throws Exception {
        // The server must be up before the activity starts, so the first requests reach it.
        StubServer.start();
        // FileProvider keeps each authority's roots for the life of the process: a new start, new files dir
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Installs ProcessLifecycleOwner's initializer under its authority before the launcher
        // activity is built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.branolio.jiuguan.lifecycle-process");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.branolio.jiuguan");
        // With null extras the launcher intent is used unchanged.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start and resume before returning.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Runs the main looper, letting real time pass for network threads, until the condition holds (15 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds of about 10 ms give the 15 s limit. Each round first runs the main looper's
        // due tasks.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more, so a result that arrived during the last sleep still counts.
        return condition.getAsBoolean();
    }

    /** Runs the main looper for about the given real time, so that network answers arrive. */
    public static void settle(long ms) throws InterruptedException {
        // Bounded by the wall clock. With ms of zero or less it returns at once.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Moves the app's clock on, running what falls due. */
    public static void advance(long ms) {
        // Only the looper's clock moves: no real time passes, and nothing reaches network threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The activity the last one started, created and resumed; null when none was started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        // The intent is taken off the started-activity queue, so each started activity is returned
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Expects an explicit intent: the class comes from its component.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog on top, if one is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, and that case also gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of every visible TextView under the view, a line each. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree. Empty TextViews add no line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file (under @GraphicsMode(NATIVE)). */
    public static void screenshot(View view, File file) throws Exception {
        View root = view.getRootView();
        // createBitmap rejects zero sizes, so a root not yet laid out still gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the folder on first use. An existing folder is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the view, then runs what the tap posted (ButterKnife's debouncing re-enables clicks by a post). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
