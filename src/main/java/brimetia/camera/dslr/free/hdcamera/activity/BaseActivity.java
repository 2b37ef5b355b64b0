/*
 * Abstract base screen for activities that need shared helpers. onCreate enables vector drawables
 * from resources and fills the public fields with a common-utilities object, a preference store
 * and the image loader singleton. The display options are copied from Constants when the object is
 * built. Subclasses must call super.onCreate before using these fields. Static helpers turn a path
 * into a loadable URI and build the extras for non-personalized ads.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import brimetia.camera.dslr.free.hdcamera.Preferences.AISPreference;
import brimetia.camera.dslr.free.hdcamera.constants.Constants;
import brimetia.camera.dslr.free.hdcamera.libs.AISCommon;
import brimetia.camera.dslr.free.hdcamera.libs.BackgroundActivity;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseActivity extends BackgroundActivity {
    public static final String IMAGEPATH = "imageuri";
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    public AISCommon aisCommon;
    public AISPreference aisPreference;
    public Activity context;
    public ImageLoader imageLoader;
    Intent intent;
    public DisplayImageOptions options = Constants.options;
    public DisplayImageOptions optionsadapter = Constants.optionsadapter;

    public static String getOriginalPath(String path) {
        if (path.contains("content")) {
            return path;
        }
        return "file://" + path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A static, process-wide setting that lets vector resources load on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.context = this;
        this.aisCommon = new AISCommon(this);
        // A new instance is created here rather than through getInstance, but it still resets the
        // shared static folder path.
        this.aisPreference = new AISPreference(this.context);
        this.imageLoader = ImageLoader.getInstance();
    }

    public static void requestConsent(Context contexts) {
        try {
            new URL("https://privacy.example/privacy-policy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // The "npa" extra set to "1" asks the ad request for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
