/*
 * Process-wide mutable settings read by the interstitial code: ad unit IDs for each network, the
 * AD_STATUS and AD_FLAG switches, the AD_TIME cooldown, and two gate flags. With the empty
 * defaults, AD_STATUS is not "on" and AD_FLAG matches no network, so no ad is attempted.
 */
package brimetia.camera.dslr.free.hdcamera.admob;

public class Admob_Key  {
    public static String BASE_URL = "http://203.0.113.10:3000/api/apps/87";
    public static String AD_STATUS="";
    public static String AD_FLAG = "";
    public static String ADX_INTERSTITIAL_ID="";
    public static String ADX_OPENAD_ID="";
    public static String ADX_REWARD_ID="";
    public static String ACCOUNT_NAME = "";
    public static String QUREKA = "";
    public static String QUREKA_LINK = "";
    public static String REWARD = "";
    public static String ADX_NATIVE_ID = "";
    public static String AM_INTERSTITIAL_ID = "";
    public static String FB_INTERSTITIAL = "";
    public static String AM_REWARD_ID = "";
    public static String FB_NATIVE = "";
    public static String AM_NATIVE_ADVANCE_ID = "";
    public static String AM_OPENAD_ID = "";
    public static String AM_BANNER_ID = "";
    public static String FB_BANNER = "";
    public static String ADX_BANNER_ID = "";
    public static String FINAL_OPENAD_ID = "";
    /**
     * The cooldown is in seconds as a decimal string. It is parsed with Long.parseLong and
     * multiplied by 1000, so "1" gives 1000 ms.
     */
    public static String AD_TIME="1";
    /**
     * Gate for the result flow only. It starts open and is closed for AD_TIME seconds after each
     * ad attempt there.
     */
    public static boolean show_not = true;
    /**
     * Cooldown gate shared by both Show_StartActivity chains. It starts open.
     */
    public static boolean IS_TIME_INTERVAL = true;
}
