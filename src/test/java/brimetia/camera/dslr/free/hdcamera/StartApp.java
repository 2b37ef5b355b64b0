/*
 * Starts a local ConfigServer and points Admob_Key.BASE_URL at it before any activity is built, so
 * the ad settings the screens read come from that server. The loop then builds each started
 * activity in turn, waits for it to start the next, and saves its picture. The run stops when no
 * activity starts within the wait. The finally block stops the server even when a screen throws.
 */
package brimetia.camera.dslr.free.hdcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import configserver.ConfigServer;

/**
 * The start: runs the app under Robolectric (its host here) from the manifest's launcher activity,
 * with the config-server stand-in on 127.0.0.1, follows each activity the app starts by itself,
 * prints the screens reached and saves a PNG of each under target/screens/.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start();
        Admob_Key.BASE_URL = server.url();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            StringBuilder path = new StringBuilder();
            // The loop ends when nothing was started or when the intent names no component, as
            // with an implicit intent.
            while (intent != null && intent.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity,
                // which ends the run with that error.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                path.append(path.length() == 0 ? "" : " -> ").append(screen.getSimpleName());
                System.out.println("screen: " + screen.getSimpleName());
                intent = null;
                // Up to 300 rounds, each advancing the looper's clock by 10 ms and sleeping 10 ms
                // of real time. That gives timers about 3 s of looper time. The real sleep lets
                // background threads run, since idleFor only moves the looper's clock.
                for (int i = 0; i < 300 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    Thread.sleep(10);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                // The picture is taken after the wait, so it shows the state the screen reached
                // before the next one started.
                save(activity, screen.getSimpleName());
            }
            System.out.println("screens reached: " + path);
            System.out.println("ad config read: AD_FLAG=" + Admob_Key.AD_FLAG + " AD_STATUS=" + Admob_Key.AD_STATUS
                    + " QUREKA=" + Admob_Key.QUREKA + " REWARD=" + Admob_Key.REWARD);
        } finally {
            server.stop();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the size at least 1x1 when the decor view has no size, since
        // createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use. Its false result when the folder already
        // exists is ignored.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + file.getPath());
    }
}
