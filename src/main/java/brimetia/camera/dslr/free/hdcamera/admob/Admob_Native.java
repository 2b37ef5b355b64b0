/*
 * Loads one ad per call into a caller's container, either a native ad shown as a TextView with its
 * headline or an anchored adaptive banner. Both read Admob_Key.AD_FLAG on every call to choose
 * between the AdX and AdMob unit ids. Each request is sent at once, and the container changes only
 * in the load callback, so a failed load leaves it untouched.
 */
package brimetia.camera.dslr.free.hdcamera.admob;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads a native ad or an adaptive banner into a container. AD_FLAG "adx" (case ignored) uses the
 * AdX ids, anything else the AdMob ids. The container gets a view only once an ad has loaded.
 */
public class Admob_Native {

    Activity activity;

    public Admob_Native(Activity ctx) {
        this.activity = ctx;
    }

    public void Native_Ad(final ViewGroup container) {
        // Any AD_FLAG other than "adx" in any letter case selects the AdMob native unit.
        String id = Admob_Key.AD_FLAG.equalsIgnoreCase("adx") ? Admob_Key.ADX_NATIVE_ID : Admob_Key.AM_NATIVE_ADVANCE_ID;
        AdLoader adLoader = new AdLoader.Builder(activity, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Only the headline is shown; the other NativeAd fields are not read.
                TextView headline = new TextView(activity);
                headline.setText(nativeAd.getHeadline());
                container.addView(headline);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void Adaptive_Banner(final ViewGroup container) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(Admob_Key.AD_FLAG.equalsIgnoreCase("adx") ? Admob_Key.ADX_BANNER_ID : Admob_Key.AM_BANNER_ID);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The banner width is given in dp: 1080 pixels at density 3.0 gives 360.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner view is added only after the load succeeds, so the container stays
                // empty on failure.
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
