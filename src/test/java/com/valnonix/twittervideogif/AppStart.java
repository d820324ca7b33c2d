/*
 * Runs a single Robolectric test with native graphics, so drawing the decor view produces real
 * pixels. The screen is fixed at 360x640 dp mdpi so the saved picture has a stable size.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import twitterapi.TwitterApiServer;

/**
 * The README's start command: starts the Twitter API stand-in on this machine, points the app at
 * it, launches the manifest's launcher activity the way the host does, and saves a picture of the
 * screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TwitterApiServer server = TestSupport.startTwitterApi();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The activity comes from the manifest's launch intent rather than a hard-coded class,
            // so the test follows whichever activity the manifest marks as launcher.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            TestSupport.idleFor(1000);

            View screen = activity.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The target folder must already exist, because FileOutputStream does not create
            // parent directories.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Twitter API stand-in at " + server.getBaseUrl() + "; screen saved to target/start.png");
            // The run passes only if view br is visible after launch.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.br).getVisibility());
        } finally {
            // Stopped in finally so the server shuts down even when launching or drawing fails.
            server.stop();
        }
    }
}
