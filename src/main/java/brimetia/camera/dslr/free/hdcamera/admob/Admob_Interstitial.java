/*
 * Shows a full-screen interstitial ad before it moves on to another activity, using the shared
 * static settings in Admob_Key to decide whether to try an ad and which network to try first.
 * Show_StartActivity dispatches on AD_FLAG to one of two private chains. Each chain checks
 * connectivity, AD_STATUS and the IS_TIME_INTERVAL cooldown gate, shows a non-cancelable progress
 * dialog, and loads one interstitial ID, falling back to the other ID if that load fails. The
 * ADX-first chain adds a third fallback through the com.facebook.ads interstitial. When an ad
 * finishes, the dialog is closed, the intent is started, and usually the gate is closed and
 * reopened AD_TIME seconds later by a Handler. Show_With_StartActivityForResult runs a
 * single-network variant with its own gate, show_not.
 */
package brimetia.camera.dslr.free.hdcamera.admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Wraps one Activity for its whole life: that activity is the context for every ad load, the host
 * that displays the ad, and the component that starts the next screen and, when asked, finishes
 * itself.
 */
public class Admob_Interstitial {

    /**
     * Set once in the constructor and used by every method; all navigation and ad display go
     * through it.
     */
    Activity activity ;
    /**
     * Holds the ad from the first load of either chain until it is shown or fails to show, then is
     * set back to null so the displayed ad is not kept.
     */
    private InterstitialAd mInterstitialAd_admob;
    /**
     * Used only by the startActivityForResult flow, so that flow never shares an ad reference with
     * the two chains.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the ad from the second, fallback load of either chain; it is cleared the same way once
     * shown or failed.
     */
    private InterstitialAd mInterstitialAd_adx;
    public Admob_Interstitial(Activity ctx){
        this.activity = ctx;
    }
    /**
     * AD_FLAG is compared without regard to case: "admob" tries the AdMob ID first and "adx" tries
     * the ADX ID first. Any other value, including the empty default in Admob_Key, skips ads and
     * navigates at once. With isfinish true the caller is closed after launching, so Back does not
     * return to it.
     */
    public void Show_StartActivity(final Intent intent, final boolean isfinish){
        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")){
            Admob_StartActivity(intent , isfinish);
        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
            Adx_StartActivity(intent , isfinish);
        } else if (isfinish){
            // The intent is started before finish() so the new screen is launched while this
            // activity is still alive.
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Tries AM_INTERSTITIAL_ID first and ADX_INTERSTITIAL_ID second. For example, if the AdMob
     * load fails and the ADX load succeeds, the ADX ad is shown; when the user closes it, the
     * intent starts and the gate stays closed for AD_TIME seconds. If both loads fail, the intent
     * starts without touching the gate, so the next call tries ads again.
     */
    private void Admob_StartActivity(final Intent intent, final boolean isfinish) {
        // Any of three conditions skips the ad and navigates immediately with no dialog: being
        // offline, having ads switched off, or being inside the cooldown. Those cases are the
        // three else branches at the end of the method.
        if (isNetworkConnected()){
            if (Admob_Key.AD_STATUS.equalsIgnoreCase("on")) {
                // IS_TIME_INTERVAL is static, so the cooldown applies across every instance and
                // screen and is shared by both chains.
                if (Admob_Key.IS_TIME_INTERVAL){
                    // The same request object is reused for the fallback load in onAdFailedToLoad.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The dialog is non-cancelable so the user cannot back out while the
                    // asynchronous load is pending. Every terminal callback dismisses it before
                    // navigating.
                    CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity, "Showing Ad...");
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();

                    // The load is asynchronous, so this method returns right away and navigation
                    // happens only inside the callbacks below.
                    InterstitialAd.load(activity, Admob_Key.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            Log.e("TAG", "Dev_Sample Admob: ");
                            // The ad is stored in the field first so that the show-failure and
                            // shown callbacks can clear it.
                            mInterstitialAd_admob = interstitialAd;
                            if (mInterstitialAd_admob != null) {
                                mInterstitialAd_admob.show(activity);
                            } else {
                                Log.e("TAG", "The interstitial ad wasn't ready yet.");
                            }
                            // Only the callbacks registered here start the intent for a loaded ad,
                            // so navigation waits until the ad is dismissed or fails to show.
                            mInterstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                    mInterstitialAd_admob = null;
                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                    if (isfinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }
                                    // The gate closes immediately and reopens after AD_TIME
                                    // seconds. With the default "1", Long.parseLong("1") * 1000
                                    // gives a 1000 ms delay; "30" would give 30000 ms. A
                                    // non-numeric AD_TIME makes parseLong throw
                                    // NumberFormatException inside this callback.
                                    Admob_Key.IS_TIME_INTERVAL = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Admob_Key.IS_TIME_INTERVAL = true;
                                        }
                                    }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    // The reference is dropped once the ad is on screen, so the
                                    // field does not keep an ad that has already been displayed.
                                    mInterstitialAd_admob = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                    if (isfinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }
                                    Admob_Key.IS_TIME_INTERVAL = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Admob_Key.IS_TIME_INTERVAL = true;
                                        }
                                    }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                }

                                @Override
                                public void onAdImpression() {
                                    // Impressions need no action here; navigation is driven only
                                    // by dismissal or by a failure to show.
                                    super.onAdImpression();

                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                            mInterstitialAd_admob = null;
                            // The fallback ad goes into mInterstitialAd_adx, and its callbacks
                            // mirror the ones on the first ad.
                            InterstitialAd.load(activity, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    Log.e("TAG", "Dev_Sample Adx: ");
                                    mInterstitialAd_adx = interstitialAd;
                                    if (mInterstitialAd_adx != null) {
                                        mInterstitialAd_adx.show(activity);
                                    } else {
                                        Log.e("TAG", "The interstitial ad wasn't ready yet.");
                                    }
                                    mInterstitialAd_adx.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                            mInterstitialAd_adx = null;
                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                            if (isfinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                            Admob_Key.IS_TIME_INTERVAL = false;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Admob_Key.IS_TIME_INTERVAL = true;
                                                }
                                            }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                            // Cleared once shown, as with the first ad.
                                            mInterstitialAd_adx = null;
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                            if (isfinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                            Admob_Key.IS_TIME_INTERVAL = false;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Admob_Key.IS_TIME_INTERVAL = true;
                                                }
                                            }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                                    mInterstitialAd_adx = null;
                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                    if (isfinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }
                                }
                            });
                        }
                    });
                }
                else {
                    // Inside the cooldown, the app navigates at once without showing a dialog.
                    if (isfinish) {
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.startActivity(intent);
                    }
                }
            } else {
                // AD_STATUS is something other than "on" (case ignored), including the empty
                // default.
                if (isfinish) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.startActivity(intent);
                }
            }
        } else {
            // With no connected network, no load is attempted.
            if (isfinish){
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }
        }

    }
    /**
     * Follows the same flow as Admob_StartActivity but in the opposite order: the ADX ID first,
     * then the AdMob ID. If both Google loads fail, it falls back to a Facebook interstitial using
     * FB_INTERSTITIAL. The progress dialog stays visible across all three loads until one of them
     * ends the flow.
     */
    private void Adx_StartActivity(final Intent intent, final boolean isfinish) {
        if (isNetworkConnected()){
            if (Admob_Key.AD_STATUS.equalsIgnoreCase("on")) {
                if (Admob_Key.IS_TIME_INTERVAL){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity, "Showing Ad...");
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();

                    // The first attempt uses ADX_INTERSTITIAL_ID. The resulting ad is kept in
                    // mInterstitialAd_admob, so the first-loaded ad uses the same field in both
                    // chains.
                    InterstitialAd.load(activity, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            Log.e("TAG", "Dev_Sample Admob: ");
                            mInterstitialAd_admob = interstitialAd;
                            if (mInterstitialAd_admob != null) {
                                mInterstitialAd_admob.show(activity);
                            } else {
                                Log.e("TAG", "The interstitial ad wasn't ready yet.");
                            }
                            mInterstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // The ad could not be displayed, so the dialog is closed and
                                    // the app navigates directly.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                    mInterstitialAd_admob = null;
                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                    if (isfinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    mInterstitialAd_admob = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                    if (isfinish) {
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        activity.startActivity(intent);
                                    }
                                    Admob_Key.IS_TIME_INTERVAL = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Admob_Key.IS_TIME_INTERVAL = true;
                                        }
                                    }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();

                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                            mInterstitialAd_admob = null;
                            // This ad goes into mInterstitialAd_adx, and its callbacks match those
                            // of the second ad in the other chain.
                            InterstitialAd.load(activity, Admob_Key.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    Log.e("TAG", "Dev_Sample Adx: ");
                                    mInterstitialAd_adx = interstitialAd;
                                    if (mInterstitialAd_adx != null) {
                                        mInterstitialAd_adx.show(activity);
                                    } else {
                                        Log.e("TAG", "The interstitial ad wasn't ready yet.");
                                    }
                                    mInterstitialAd_adx.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                            mInterstitialAd_adx = null;
                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                            if (isfinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                            Admob_Key.IS_TIME_INTERVAL = false;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Admob_Key.IS_TIME_INTERVAL = true;
                                                }
                                            }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                            mInterstitialAd_adx = null;
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                            if (isfinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                            Admob_Key.IS_TIME_INTERVAL = false;
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Admob_Key.IS_TIME_INTERVAL = true;
                                                }
                                            }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                                    mInterstitialAd_adx = null;

                                    // A new Facebook interstitial is created for each attempt
                                    // using the FB_INTERSTITIAL placement ID.
                                    com.facebook.ads.InterstitialAd Fb_interstitialAd = new com.facebook.ads.InterstitialAd(activity, Admob_Key.FB_INTERSTITIAL);
                                    // The listener is attached through the load config. Nothing is
                                    // requested until loadAd runs at the end of this block.
                                    com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = Fb_interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            // Interstitial dismissed callback
                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                            if (isfinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                            Log.e("Facebook 1 Fail", "Interstitial  onAdFailedToLoad: " + adError.getErrorCode());
                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.dismiss();
                                            }
                                            if (isfinish) {
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                activity.startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            // Interstitial ad is loaded and ready to be displayed
                                            Log.e("TAG", "Dev_Sample Facebook: ");
                                            // The ad is shown only if the library reports it as
                                            // loaded. Otherwise this callback neither shows an ad
                                            // nor navigates.
                                            if (Fb_interstitialAd.isAdLoaded() && Fb_interstitialAd != null) {
                                                // Show the ad
                                                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                    customProgressDialog.dismiss();
                                                }
                                                Fb_interstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                            // Ad impression logged callback
                                        }
                                    }).build();
                                    // This starts the asynchronous Facebook load, and the
                                    // callbacks above then decide when to navigate.
                                    Fb_interstitialAd.loadAd(loadAdConfig);
                                }
                            });
                        }
                    });
                }
                else {
                    // Inside the cooldown, the app navigates immediately.
                    if (isfinish) {
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.startActivity(intent);
                    }
                }
            } else {
                // Ads are switched off, so the app navigates immediately.
                if (isfinish) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.startActivity(intent);
                }
            }
        } else {
            // Offline, the app navigates immediately.
            if (isfinish){
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false. Otherwise
     * the result is isConnected(). This checks only whether the device is connected, not whether
     * the ad servers can be reached; load failures are handled by the callbacks.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    /**
     * Shows only an AdMob interstitial, with no fallback, and then launches the intent with
     * startActivityForResult so the result returns to this activity under flagcode. The current
     * activity is never finished. Ads are tried only when online, AD_STATUS equals "on" (case
     * ignored) and show_not is set.
     */
    public void Show_With_StartActivityForResult(final Intent intent, final int flagcode){
        // The checks match the other flows, but this one uses show_not as its gate instead of
        // IS_TIME_INTERVAL, so its cooldown runs independently of the two chains.
        if (isNetworkConnected()){
            if (Admob_Key.AD_STATUS.equalsIgnoreCase("on"))
            {
                if (Admob_Key.show_not) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity, "Showing Ad...");
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();
                    // Only AM_INTERSTITIAL_ID is tried, and a failed load ends the ad attempt.
                    InterstitialAd.load(activity, Admob_Key.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The ad is stored in the field so that the shown and show-failure
                            // callbacks can clear it.
                            mInterstitialAd = interstitialAd;
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(activity);
                            } else {
                                Log.e("TAG", "The interstitial ad wasn't ready yet.");
                            }
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e("TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                    mInterstitialAd = null;
                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                    // The intent is launched for a result under flagcode first,
                                    // and then the show_not gate is closed for AD_TIME seconds.
                                    activity.startActivityForResult(intent, flagcode);
                                    Admob_Key.show_not = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Admob_Key.show_not = true;
                                        }
                                    }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    // The reference is cleared once the ad is on screen.
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                    // After the user closes the ad, the app launches for a result
                                    // and starts the show_not cooldown.
                                    activity.startActivityForResult(intent, flagcode);
                                    Admob_Key.show_not = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Admob_Key.show_not = true;
                                        }
                                    }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();

                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                            mInterstitialAd = null;
                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            activity.startActivityForResult(intent, flagcode);
                            Admob_Key.show_not = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Admob_Key.show_not = true;
                                }
                            }, Long.parseLong(String.valueOf(Admob_Key.AD_TIME)) * 1000);
                        }
                    });
                } else {
                    // Inside the show_not cooldown, the intent is launched for a result with no
                    // dialog.
                    activity.startActivityForResult(intent,flagcode);
                }
            } else {
                // Ads are off, so the intent is launched directly.
                activity.startActivityForResult(intent,flagcode);
            }
        } else {
            // Offline, the intent is launched directly without trying to load an ad.
            activity.startActivityForResult(intent,flagcode);
        }
    }

}
