/*
 * Runs a full-screen live camera with GPU filters. A horizontal list of thumbnails picks a lookup
 * filter, and two seek bars add face smoothing and brightness; the three are kept as separate
 * config strings and joined into one that is sent to the camera view. Button taps go through
 * myActions, which toggles the adjust and filter panels, cycles the flash, switches or fits the
 * camera, and captures a photo. A capture is saved, cropped with UCrop, and the crop result is
 * handed to Edit_Activity. The filter asset lists load on a background task, after which the
 * thumbnail adapter and the flash state are set.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.yalantis.ucrop.UCrop;

import brimetia.camera.dslr.free.hdcamera.Picture;
import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.adapter.FxAdapter;
import brimetia.camera.dslr.free.hdcamera.customlibs.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class LiveCamera_Activity extends BaseActivity {
    /**
     * URI of the last capture; by the time the crop starts it holds the FileProvider URI of the
     * file written in the files dir.
     */
    private static Uri contentUri;
    /**
     * Set in onCreate and used as the Context for the thumbnail adapter and the filter-error
     * toast; null before the first onCreate.
     */
    public static LiveCamera_Activity mCurrentInstance;
    public FxAdapter fxAdapter;
    public String[] fxArray;
    public HorizontalListView hl_fx;
    RelativeLayout bottom_ly;
    private IndicatorSeekBar beautyhbar, brightbar;
    LinearLayout mlayout_adjust, mbutton_adjust, mlayout_filter, mbutton_filter;
    ImageView mIcon_adjust, mIcon_filter;
    Picture picture;
    public CameraRecordGLSurfaceView mCameraView;
    public String[] lookupFilterArray;
    private ImageView flashButoon;
    /**
     * True means the next tap on the filter button opens its panel; resetfilter flips it each time
     * the panel opens or closes.
     */
    private boolean isFilter = true;
    /**
     * Same rule as isFilter, for the adjust panel and resetadjust.
     */
    private boolean isSmooth = true;
    /**
     * The beauty and brightness parts of the config, kept apart so joinConfig can rebuild
     * mCurrentConfig when only one of them changes; an empty part means that effect is off.
     */
    public String mBeautyConfig = "";
    public String mBrightConfig = "";

    /**
     * The joined config last sent to the camera view; it is also passed to takePicture, so
     * captures get the same filter.
     */
    public String mCurrentConfig = "";

    /**
     * Registered with the native library in init so that lookup images named in a config are read
     * from the app's assets.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {


        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i("libCGE_java", "Loading file: " + name);

            AssetManager am = getAssets();
            InputStream is;

            try {
                is = am.open(name);
            } catch (final IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                // A missing asset only logs and returns null; no exception reaches the native
                // side.
                return null;
            }

            Bitmap bmp = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmp;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            //Loading image over, you can cache the image data, or recycle directly.
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
            // The bitmap is recycled as soon as the native side reports it is done, so it must not
            // be kept or drawn after this call.
            bmp.recycle();
        }
    };
    /**
     * Lookup part of the config, set by the thumbnail list; empty when the first item is chosen.
     */
    public String mLookupConfig = "";
    boolean shouldFit = false;
    /**
     * Index into the mode array of initFlash for the next tap; the modulo in initFlash keeps it in
     * 0..2.
     */
    int flashIndex = 0;

    public static LiveCamera_Activity getInstance() {
        return mCurrentInstance;
    }

    public void showText(final String text) {
        // Posting to the camera view runs the toast on the UI thread, so callbacks off the main
        // thread can call this.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                MsgUtil.toastMsg(LiveCamera_Activity.this, text);
            }
        });
    }

    /**
     * Called with the current isSmooth: true opens the panel with a slide-in and sets isSmooth
     * false, so the next tap closes it; false hides it and sets isSmooth true. The first
     * assignment is always overwritten by the branch.
     */
    private void resetadjust(Boolean mboolean) {
        isSmooth = mboolean;
        if (mboolean) {
            isSmooth = false;
            mlayout_adjust.startAnimation(
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_horizontal_in));
            mlayout_adjust.setVisibility(View.VISIBLE);

        } else {
            isSmooth = true;
            mlayout_adjust.setVisibility(View.GONE);
        }
    }

    private void resetfilter(Boolean mboolean) {
        isFilter = mboolean;
        if (mboolean) {
            isFilter = false;
            mlayout_filter.startAnimation(
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_horizontal_in));
            mlayout_filter.setVisibility(View.VISIBLE);

        } else {
            isFilter = true;
            mlayout_filter.setVisibility(View.GONE);
        }
    }

    public void myActions(View view) {
        // Passing false to a reset method always hides that panel and rearms its button, so x is
        // used to close the other panel.
        Boolean x = false;
        switch (view.getId()) {
            case R.id.home_button:
                finish();
                break;

            case R.id.flash_button:
                initFlash(false, 0);
                break;
            case R.id.button_adjust:
                // Opening adjust closes the filter panel and keeps the bottom bar shown; opening
                // the filter panel below hides the bar instead.
                resetadjust(isSmooth);
                resetfilter(x);
                bottom_ly.setVisibility(View.VISIBLE);
                break;
            case R.id.button_filter:
                resetfilter(isFilter);
                resetadjust(x);
                bottom_ly.setVisibility(View.GONE);
                break;
            // Both close buttons hide both panels and slide the bottom bar back in.
            case R.id.close_filter:
                resetadjust(x);
                resetfilter(x);
                bottom_ly.startAnimation(
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_horizontal_in));
                bottom_ly.setVisibility(View.VISIBLE);
                break;
            case R.id.close_adjust:
                resetadjust(x);
                resetfilter(x);
                bottom_ly.startAnimation(
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_horizontal_in));
                bottom_ly.setVisibility(View.VISIBLE);
                break;

            case R.id.img_switch_camera:
                mCameraView.switchCamera();
                break;
            case R.id.button_capture:

                // The capture is taken with mCurrentConfig, and the callback receives null when it
                // fails, which only shows a toast.
                mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(Bitmap bmp) {
                        if (bmp != null) {

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // Full-quality JPEG bytes; these, not the gallery copy, are what gets
                            // written to the file that is cropped.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                            // This stores the picture in the system gallery first. The JPEG is then
                            // written to a new file in the files dir, and that file's FileProvider
                            // URI is what gets cropped.
                            contentUri = Uri.parse(
                                    MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "Title", null));

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            contentUri = getContentUri("camera" + Calendar.getInstance().getTimeInMillis() + ".png");
                            // Each package with an activity for the image-capture action is
                            // granted write access to the new URI.
                            ArrayList<String> intents = getAppsThatSupportsAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            for (String s : intents) {

                                grantUriPermission(s, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            }

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                            // try-with-resources closes the stream; a failed write is only logged
                            // and the crop still starts with the URI.
                            try (OutputStream out = getContentResolver().openOutputStream(contentUri)) {
                                out.write(bytes.toByteArray());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            startCrop(contentUri);
                        } else {
                            showText("Take picture failed!");
                        }
                    }
                }, null, mCurrentConfig, 1.0F, true);
                break;
            case R.id.fit_button:
                // Each tap flips between fitting the preview to the full view and not.
                shouldFit = !shouldFit;
                mCameraView.setFitFullView(shouldFit);
                break;
        }
    }

    public Uri getContentUri(String snm) {
        // Any earlier file with the same name is deleted so the picture starts in a fresh file,
        // then the path is mapped through the provider whose authority is the package name plus
        // ".provider".
        File cr = new File(context.getFilesDir(), snm);
        if (cr.exists())
            cr.delete();
        return FileProvider.getUriForFile(
                context, context.getPackageName() + ".provider", cr);
    }

    public ArrayList<String> getAppsThatSupportsAction(String action) {

        final PackageManager pm = context.getPackageManager();
        // Every activity that resolves the action adds its package name, so a package with several
        // matching activities appears more than once; an empty result gives an empty list.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(action), 0);
        ArrayList<String> arrApps = new ArrayList<String>();

        for (ResolveInfo info : activities) {

            arrApps.add(info.activityInfo.packageName);
        }
        return arrApps;
    }

    private void startCrop(@NonNull Uri uri) {

        // A millisecond timestamp names the crop output, so each crop gets its own file in the
        // cache dir.
        String destinationFileName = System.currentTimeMillis() + ".jpg";
        File destinationFile = new File(getCacheDir(), destinationFileName);

        // UCrop returns its result to onActivityResult with UCrop.REQUEST_CROP.
        basisConfig(UCrop.of(uri, Uri.fromFile(destinationFile)))
                .start(LiveCamera_Activity.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // The toolbar, frame, background and dimmed layer use the dark color; the toolbar widgets
        // use the icon color, and active controls use the accent color.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorDark));
        options.setCropFrameColor(getResources().getColor(R.color.colorDark));
        options.setRootViewBackgroundColor(getResources().getColor(R.color.colorDark));
        options.setDimmedLayerColor(getResources().getColor(R.color.colorDark));
        options.setToolbarWidgetColor(getResources().getColor(R.color.coloricon));
        options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorAccent));
        uCrop.withOptions(options);
        return uCrop;
    }

    public void initFlash(boolean Auto, int modeIndex) {
        // When Auto is true, modeIndex picks the mode directly; otherwise flashIndex does. Either
        // way flashIndex then advances, so the startup call with index 2 sets off and leaves
        // flashIndex at 1, and taps then cycle on, off, auto.
        String[] modes = {Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF};

        if (Auto) {
            mCameraView.setFlashLightMode(modes[modeIndex]);
        } else {
            mCameraView.setFlashLightMode(modes[this.flashIndex]);
        }
        // The off icon is white while the flash is auto or on and gray when it is off; the word
        // under it names the mode.
        String mode = modes[Auto ? modeIndex : this.flashIndex];
        flashButoon.setColorFilter(getResources().getColor(mode.equals(Camera.Parameters.FLASH_MODE_OFF) ? R.color.color_gray : R.color.white));
        ((TextView) findViewById(R.id.flash_word)).setText(getString(R.string.live_flash) + " " + mode);
        Log.e("inchaalah", String.valueOf(flashIndex));
        flashIndex++;
        // Wraps 3 back to 0 so flashIndex always indexes the three-entry array.
        flashIndex = flashIndex % 3;
    }

    /** The lookup, beauty and brightness parts that are set, one space apart. */
    private String joinConfig() {
        // Empty parts leave extra spaces, which trim and the collapse remove: with lookup "L",
        // beauty "" and brightness "B", the string "L  B" becomes "L B", and with all three empty
        // the result is "".
        return (mLookupConfig + " " + mBeautyConfig + " " + mBrightConfig).trim().replaceAll(" +", " ");
    }

    public void init() {

        hl_fx = findViewById(R.id.hl_fx);
        beautyhbar = findViewById(R.id.bar_smooth);
        brightbar = findViewById(R.id.bar_bright);
        mlayout_adjust = findViewById(R.id.layout_adjust);
        mIcon_adjust = findViewById(R.id.icon_adjust);
        mbutton_adjust = findViewById(R.id.button_adjust);
        mlayout_filter = findViewById(R.id.layout_filter);
        mIcon_filter = findViewById(R.id.icon_filter);
        mbutton_filter = findViewById(R.id.button_filter);
        bottom_ly = findViewById(R.id.bottomly);
        flashButoon = findViewById(R.id.flash_button);
        // The asset lists and the adapter are filled asynchronously, so the list has no items to
        // tap until onPostExecute has run.
        new LoadAllData().execute();

        // Registered before any lookup filter is applied, so the native side can load the lookup
        // images by name.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);

        hl_fx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                fxAdapter.setSel(position);
                // Thumbnails and lookup files are matched by index; a thumbnail with no lookup
                // file at that index only shows a toast.
                if (position < lookupFilterArray.length) {
                    if (position != 0) {

                        // For example, a file "a.png" becomes "@adjust lut <lookup path>/a.png",
                        // with the path taken from the string resource.
                        mLookupConfig = "@adjust lut " + getResources().getString(R.string.lookupimgpath) + "/" + lookupFilterArray[position];
                        // The lookup, beauty and brightness parts are joined, so any one of them
                        // can change without losing the others.
                        mCurrentConfig = joinConfig();
                    } else {

                        mLookupConfig = "";
                        mCurrentConfig = joinConfig();
                    }
                    mCameraView.setFilterWithConfig(mCurrentConfig);
                } else {
                    Toast.makeText(mCurrentInstance, "Problem for loading the filter " + position, Toast.LENGTH_SHORT).show();
                }
            }
        });
        beautyhbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Remembers whether the last move came from the user, so only user drags change the
            // filter when the touch ends.
            boolean mfromuser;

            @Override
            public void onSeeking(SeekParams seekParams) {
                mfromuser = seekParams.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (mfromuser) {
                    if (seekBar.getProgress() != 0) {
                        // The progress is scaled by 0.1, so progress 5 gives "@beautify face 0.5
                        // 900 900"; progress 0 removes the part.
                        mBeautyConfig = "@beautify face " + seekBar.getProgress() * 0.1 + " 900 900";
                        mCurrentConfig = joinConfig();
                    } else {
                        mBeautyConfig = "";
                        mCurrentConfig = joinConfig();
                    }
                    mCameraView.setFilterWithConfig(mCurrentConfig);
                }
            }

        });
        brightbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            boolean mfromuser;

            @Override
            public void onSeeking(SeekParams seekParams) {
                mfromuser = seekParams.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // As with beauty: progress 7 gives "@adjust brightness 0.7", and 0 removes the part.
                if (mfromuser) {
                    mBrightConfig = seekBar.getProgress() != 0 ? "@adjust brightness " + seekBar.getProgress() / 10f : "";
                    mCurrentConfig = joinConfig();
                    mCameraView.setFilterWithConfig(mCurrentConfig);
                }
            }

        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_filter);

        picture = new Picture(this);
        picture.dismiss();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        mCameraView = findViewById(R.id.myGLSurfaceView);
        // Called before init, so the view is set up before the panels and listeners that use it.
        mCameraView.presetCameraForward(false);

        mCurrentInstance = this;


        mCameraView.setPictureSize(2048, 2048, true);

        mCameraView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                // The tap is turned into fractions of the view size: a tap at (540, 960) on a 1080
                // by 1920 view gives 0.5, 0.5.
                final float x = event.getX() / mCameraView.getWidth();
                final float y = event.getY() / mCameraView.getHeight();

                mCameraView.focusAtPoint(x, y, new Camera.AutoFocusCallback() {

                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", x, y));
                        } else {
                            Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", x, y));
                            // A failed focus falls back to continuous-video focus mode instead of
                            // retrying the point.
                            mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }
                    }
                });
            }
            // Returning true consumes every touch on the preview, not only the down events that
            // trigger focus.
            return true;
        });

        // Runs after mCameraView is found, since init's listeners call into it.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful UCrop result opens the editor, with the cropped file's URI; a cancel
        // does nothing.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            Edit_Activity.startWithUri(LiveCamera_Activity.this, UCrop.getOutput(data));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The shared camera is stopped and the view released before the GL view pauses; onResume
        // only resumes the view.
        CameraInstance.getInstance().stopCamera();

        Log.i("libCGE_java", "activity onPause...");

        mCameraView.release(null);
        mCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    /**
     * Lists the thumbnail and lookup asset folders off the UI thread, then builds the adapter on
     * the UI thread.
     */
    public class LoadAllData extends AsyncTask<Void, Void, Void> {

        private LoadAllData() {

        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... arg0) {
            try {
                // A failed listing is only logged, leaving the array as it was.
                fxArray = getAssets().list(getString(R.string.fximgpath));
                lookupFilterArray = getAssets().list(getString(R.string.lookupimgpath));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            fxAdapter = new FxAdapter(mCurrentInstance);
            fxAdapter.setpath(getString(R.string.fximgpath));
            fxAdapter.addList(Arrays.asList(fxArray));
            hl_fx.setAdapter(fxAdapter);
            // Sets the flash to off at startup and shows that state on the button, leaving
            // flashIndex at 1.
            initFlash(true, 2);
        }
    }

}
