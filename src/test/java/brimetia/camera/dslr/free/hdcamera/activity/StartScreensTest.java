/*
 * Robolectric tests for the start-up screens. They cover the splash screen, which reads ad
 * settings from an HTTP config endpoint into the static Admob_Key fields and then opens the
 * get-start screen. They cover the get-start screen's promo images and start button, and the start
 * screen's permission loop, its rate, more and exit actions. Admob_Key is shared static state:
 * config() resets the ad fields before every test, and some tests overwrite them further.
 * nextStarted advances the main looper until a navigation appears.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Before
    public void config() {
        // These values make ads enabled with a one-second interval and give the promo link that
        // the get-start test expects to be opened.
        Admob_Key.AD_FLAG = "admob";
        Admob_Key.AD_STATUS = "on";
        Admob_Key.AD_TIME = "1";
        Admob_Key.IS_TIME_INTERVAL = true;
        Admob_Key.QUREKA = "qureka";
        Admob_Key.QUREKA_LINK = "https://www.example.com/play";
    }

    /** Runs the main looper (and Volley's threads) until the activity starts another one. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 500 rounds of 100 ms of looper time plus a 10 ms real sleep, giving background
        // threads time to post results, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashReadsServedConfigThenOpensGetStart() throws Exception {
        // Every public String field of Admob_Key is blanked, so each value checked below must have
        // come from the served config.
        for (Field f : Admob_Key.class.getFields()) {
            if (f.getType() == String.class) {
                f.set(null, "");
            }
        }
        // ConfigServer serves the stub config file; its url() becomes the base URL the splash
        // screen requests.
        ConfigServer server = ConfigServer.start();
        Admob_Key.BASE_URL = server.url();
        try {
            Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            assertEquals(GetStartActivity.class.getName(), className(nextStarted(splash)));
        } finally {
            server.stop();
        }
        // The stub nests JSON in strings: json_data holds an object whose Data is a JSON array,
        // and the first element holds the settings.
        JSONObject served = new JSONArray(new JSONObject(new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/configserver/config.json")))).getString("json_data")).getString("Data")).getJSONObject(0);
        // Each pair is a served key and the field value read after the splash ran; admob-open
        // appears twice because both AM_OPENAD_ID and FINAL_OPENAD_ID must equal it.
        String[][] read = {{"Adflag", Admob_Key.AD_FLAG}, {"admob-full", Admob_Key.AM_INTERSTITIAL_ID},
                {"admob-native", Admob_Key.AM_NATIVE_ADVANCE_ID}, {"admob-banner", Admob_Key.AM_BANNER_ID},
                {"admob-open", Admob_Key.AM_OPENAD_ID}, {"admob-reward", Admob_Key.AM_REWARD_ID},
                {"qureka", Admob_Key.QUREKA}, {"Adtime", Admob_Key.AD_TIME}, {"link", Admob_Key.QUREKA_LINK},
                {"Adstatus", Admob_Key.AD_STATUS}, {"account", Admob_Key.ACCOUNT_NAME},
                {"fb-full", Admob_Key.FB_INTERSTITIAL}, {"fb-native", Admob_Key.FB_NATIVE},
                {"fb-banner", Admob_Key.FB_BANNER}, {"adx-full", Admob_Key.ADX_INTERSTITIAL_ID},
                {"adx-native", Admob_Key.ADX_NATIVE_ID}, {"adx-banner", Admob_Key.ADX_BANNER_ID},
                {"adx-open", Admob_Key.ADX_OPENAD_ID}, {"adx-reward", Admob_Key.ADX_REWARD_ID},
                {"app-reward", Admob_Key.REWARD}, {"admob-open", Admob_Key.FINAL_OPENAD_ID}};
        for (String[] key : read) {
            // The key name is the assertion message, so a failure shows which setting differs.
            assertEquals(key[0], served.getString(key[0]), key[1]);
        }
    }

    @Test
    public void splashMovesOnWhenTheServerIsDownOrSendsNoConfig() throws Exception {
        ConfigServer server = ConfigServer.start();
        Admob_Key.BASE_URL = server.url();
        // Stopping the server before the splash starts makes the config request fail.
        server.stop();
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(GetStartActivity.class.getName(), className(nextStarted(splash)));
        // After the failed fetch, AD_FLAG still holds the value set in config(), so a failure
        // leaves the settings untouched.
        assertEquals("admob", Admob_Key.AD_FLAG);

        // Port 0 lets the system pick a free port, read back on the next lines to build the base
        // URL.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // The length 2 matches the two bytes of "{}", a reply that parses as JSON but carries
            // no config data.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes("UTF-8"));
            exchange.close();
        });
        empty.start();
        Admob_Key.BASE_URL = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
        try {
            splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            assertEquals(GetStartActivity.class.getName(), className(nextStarted(splash)));
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void getStartShowsPromosAndGoesOnToStart() throws Exception {
        Activity activity = Robolectric.buildActivity(GetStartActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // With no ad loaded, the native ad container is expected to stay empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_container)).getChildCount());
        for (int id : new int[]{R.id.gif1, R.id.gif2}) {
            View gif = activity.findViewById(id);
            assertEquals(View.VISIBLE, gif.getVisibility());
            gif.performClick();
            Intent browse = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            // Each promo image opens the QUREKA_LINK set in config() with a VIEW intent.
            assertEquals(Uri.parse(Admob_Key.QUREKA_LINK), browse.getData());
        }
        activity.findViewById(R.id.imgGetStart).performClick();
        assertEquals(StartActivity.class.getName(), className(nextStarted(activity)));
    }

    @Test
    public void startScreenAsksAgainWhilePermissionsAreDenied() throws Exception {
        String[] wanted = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // All three permissions are denied, so the start screen must ask for them on launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(wanted);
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowApplicationPackageManager system = Shadow.extract(activity.getPackageManager());
        // With a rationale due for the camera, the denial counts as a plain refusal, not a
        // permanent one.
        system.setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionsActivity ask = Robolectric.buildActivity(PermissionsActivity.class, nextStarted(activity)).setup().get();
        // Request code 10 with -1 (PERMISSION_DENIED) for each permission makes the library report
        // a denial, after which the screen is expected to toast and ask again.
        ask.onRequestPermissionsResult(10, wanted, new int[]{-1, -1, -1});
        assertEquals("Please Allow Permission", ShadowToast.getTextOfLatestToast());
        ask = Robolectric.buildActivity(PermissionsActivity.class, nextStarted(activity)).setup().get();

        // Denied for good ("don't ask again"): the system would answer at once, so no new request.
        system.setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // Drains every intent started so far, so the check at the end sees only starts caused by
        // the second denial.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the system permission dialogs asked for so far
        }
        ask.onRequestPermissionsResult(10, wanted, new int[]{-1, -1, -1});
        shadowOf(getMainLooper()).idle();
        assertEquals("Please Allow Permission", ShadowToast.getTextOfLatestToast());
        // No new start shows that, with no rationale due, the screen does not open another
        // request.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startScreenStartRateMoreAndExit() throws Exception {
        // All permissions are granted up front, so no permission request comes between the start
        // screen and its buttons.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.liStartApp).performClick();
        assertEquals(Main_Activity.class.getName(), className(nextStarted(activity)));

        activity.findViewById(R.id.liRateUs).performClick();
        assertEquals("In App Rating failed", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.liMore).performClick();
        // The More button opens the page in StartActivity.acc_link.
        assertEquals(Uri.parse(StartActivity.acc_link), shadowOf(activity).getNextStartedActivity().getData());

        activity.onBackPressed();
        // Back does not leave the screen; it shows an exit dialog, taken here as the latest
        // dialog.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.txt_rate).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        // Rate opens the store page for this package and closes the dialog.
        assertFalse(exit.isShowing());

        activity.onBackPressed();
        exit.findViewById(R.id.txt_later).performClick();
        Intent later = nextStarted(activity);
        assertEquals(ExitActivity.class.getName(), className(later));
        // ExitActivity is expected to finish itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, later).setup().get().isFinishing());
    }
}
