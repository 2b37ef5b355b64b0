/*
 * Robolectric tests for Admob_Interstitial, which starts a given intent either at once or after
 * trying to show an interstitial ad. Which path it takes depends on the static Admob_Key settings,
 * the network state and a cool-down flag. adTried() infers the path from whether the intent was
 * queued before the looper ran, and from the progress dialog. Each test sets Admob_Key in config()
 * and then changes one condition.
 */
package brimetia.camera.dslr.free.hdcamera.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Admob_InterstitialTest {

    private Activity host;
    /**
     * A fixed VIEW intent, so filterEquals can match it against whatever the host started.
     */
    private final Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/next"));

    @Before
    public void config() {
        Admob_Key.AD_FLAG = "admob";
        Admob_Key.AD_STATUS = "on";
        Admob_Key.AD_TIME = "1";
        Admob_Key.IS_TIME_INTERVAL = true;
        // IS_TIME_INTERVAL starts true, which lets the ad path be taken.
        Admob_Key.show_not = true;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Navigates through Show_StartActivity; true when an ad was tried first (progress dialog up,
     * navigation only once the no-fill answers arrived).
     */
    private boolean adTried(boolean isfinish) {
        new Admob_Interstitial(host).Show_StartActivity(next, isfinish);
        // peek leaves the intent queued for the later getNextStartedActivity, which consumes it.
        boolean atOnce = shadowOf(host).peekNextStartedActivity() != null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An immediate navigation must come without a showing dialog, and a deferred one must come
        // with a dialog up.
        assertEquals(atOnce, dialog == null || !dialog.isShowing());
        // Idling the looper delivers the load results, so a deferred navigation runs here.
        shadowOf(getMainLooper()).idle();
        assertTrue(next.filterEquals(shadowOf(host).getNextStartedActivity()));
        // The host finishes only when isfinish was passed as true.
        assertEquals(isfinish, host.isFinishing());
        assertTrue(dialog == null || !dialog.isShowing());
        return !atOnce;
    }

    @Test
    public void flagPicksTheAdPath() {
        assertTrue(adTried(false));
        // Both units failed: no cool-down, so the next navigation tries again.
        assertTrue(Admob_Key.IS_TIME_INTERVAL);
        Admob_Key.AD_FLAG = "facebook";
        assertFalse(adTried(false));
        Admob_Key.AD_FLAG = "ADX";
        assertTrue(adTried(true));
    }

    @Test
    public void statusOffNavigatesAtOnce() {
        Admob_Key.AD_STATUS = "off";
        assertFalse(adTried(false));
        Admob_Key.AD_FLAG = "adx";
        assertFalse(adTried(false));
    }

    @Test
    public void offlineOrConnectingNavigatesAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(adTried(false));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(adTried(false));
    }

    @Test
    public void coolDownSkipsTheAd() {
        Admob_Key.IS_TIME_INTERVAL = false;
        assertFalse(adTried(false));
    }

    @Test
    public void forResultFailedLoadStartsTheCoolDown() {
        Admob_Interstitial ads = new Admob_Interstitial(host);
        // The first call starts nothing at once; the intent comes only after the load answer, with
        // request code 7 kept.
        ads.Show_With_StartActivityForResult(next, 7);
        assertNull(shadowOf(host).peekNextStartedActivityForResult());
        shadowOf(getMainLooper()).idle();
        assertEquals(7, shadowOf(host).getNextStartedActivityForResult().requestCode);
        ads.Show_With_StartActivityForResult(next, 7);
        // Right after the failed load, the same call navigates at once, so a cool-down is in
        // effect.
        assertEquals(7, shadowOf(host).getNextStartedActivityForResult().requestCode);
        // One second of looper time, matching AD_TIME of 1, ends the cool-down, so the third call
        // waits for a load again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ads.Show_With_StartActivityForResult(next, 7);
        assertNull(shadowOf(host).peekNextStartedActivityForResult());
    }
}
