package brimetia.camera.dslr.free.hdcamera.admob;

import android.app.Activity;

/**
 * The splash screen's ad-gated navigation: the same Show_StartActivity as Admob_Interstitial.
 */
public class Splash_Admob_Interstitial extends Admob_Interstitial {

    public Splash_Admob_Interstitial(Activity ctx) {
        super(ctx);
    }
}
