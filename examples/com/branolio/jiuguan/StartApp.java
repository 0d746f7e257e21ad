package com.branolio.jiuguan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the app from the launcher intent under Robolectric, against the
 * server replacement, prints each screen's text and writes its screenshot to target/screens/.
 * -Daccept=true taps Enter on the privacy dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Numbers the screenshot files in the order the screens are shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        try {
            Activity splash = AppDriver.launch(null).get();
            // The splash either shows a dialog or finishes on its own; both end the wait.
            AppDriver.await(() -> AppDriver.dialog() != null || splash.isFinishing());
            Dialog privacy = AppDriver.dialog();
            if (privacy != null) {
                show("privacy dialog", privacy.getWindow().getDecorView());
                // Without -Daccept=true the run stops at the dialog; the finally block still stops
                // the server.
                if (!Boolean.getBoolean("accept")) {
                    return;
                }
                privacy.findViewById(R.id.btn_enter).performClick();
            }
            MainActivity main = AppDriver.next();
            AppDriver.settle(2000);
            show("MainActivity", main.getWindow().getDecorView());
        } finally {
            StubServer.stop();
        }
    }

    private void show(String name, View view) throws Exception {
        // For example, a third screen named "privacy dialog" is written to
        // target/screens/3-privacy-dialog.png.
        File png = new File("target/screens/" + (++screens) + "-" + name.replace(' ', '-') + ".png");
        AppDriver.screenshot(view, png);
        System.out.println("== " + name + " (" + png + ")\n" + AppDriver.text(view));
    }
}
