/*
 * Runs the home screen: it shows a native ad and two promo images whose drawable depends on a key
 * loaded from the server, asks for camera and storage permissions, and starts the photo flows. A
 * picture from the camera (request 31) or from the gallery (request 24) comes back through
 * onActivityResult, which passes its Uri to startCrop. UCrop then returns with UCrop.REQUEST_CROP,
 * and handleCropResult opens Edit_Activity with the cropped file. The camera path needs
 * camera_activity to have set camerafile and the inherited intent field before the result arrives.
 * The gallery path needs gallery_activity to have set intent.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import brimetia.camera.dslr.free.hdcamera.Loader;
import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Native;
import brimetia.camera.dslr.free.hdcamera.constants.Constants;
import brimetia.camera.dslr.free.hdcamera.permission.PermissionUtils;

import java.io.File;
import java.util.List;

public class Main_Activity extends BaseActivity implements UCropFragmentCallback, AdapterView.OnItemClickListener {


    /**
     * camerafile is the file the camera app writes into. camera_activity sets it before it
     * launches the capture, and onActivityResult reads it again for request 31, so it must still
     * hold that file when the result arrives.
     */
    File getpath,camerafile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Admob_Native admob_native = new Admob_Native(this);
        admob_native.Native_Ad(findViewById(R.id.native_container));
        ImageView gif1 = findViewById(R.id.gif1);
        ImageView gif2 = findViewById(R.id.gif2);
        // Both images are made visible and loaded with a drawable only when the key matches one of
        // two values, ignoring case. Each value has its own animated drawable, used for both
        // views. For any other value, including an empty one, the visibility stays as the layout
        // sets it.
        if (Admob_Key.QUREKA.equalsIgnoreCase("qureka")) {
            gif1.setVisibility(View.VISIBLE);
            gif2.setVisibility(View.VISIBLE);

            Glide.with(Main_Activity.this).
                    load(R.drawable.qureka_gif)
                    .into(gif1);
            Glide.with(Main_Activity.this).
                    load(R.drawable.qureka_gif)
                    .into(gif2);
        }
        else if (Admob_Key.QUREKA.equalsIgnoreCase("predchamp")){
            gif1.setVisibility(View.VISIBLE);
            gif2.setVisibility(View.VISIBLE);

            Glide.with(Main_Activity.this).
                    load(R.drawable.predchamp_gif)
                    .into(gif1);
            Glide.with(Main_Activity.this).
                    load(R.drawable.predchamp_gif)
                    .into(gif2);

        }







        // Both images open the server-supplied link in whatever app handles ACTION_VIEW. The
        // listener is attached even when the images were not made visible by the check above.
        gif1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.QUREKA_LINK)));
            }
        });

        gif2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.QUREKA_LINK)));
            }
        });




        // Asks for the camera and both storage permissions at startup. A grant needs no action. On
        // denial, permissionlistener shows the names of the refused permissions, and the denied
        // message points the user to the settings screen.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = Main_Activity.this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.bar));
        }
        new Loader(this).dismiss();

    }


    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
        }
        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(Main_Activity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. The one exception is a crop that failed: it shows the
        // library's error text and then a generic toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery pick. A null data intent means no image came back. Otherwise the chosen
                // Uri is stored as the imageuri extra on the intent set by gallery_activity, and
                // then it is cropped. Nothing happens at all if that intent is null.
                case 24:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (intent != null)  {
                            Uri imgUri = data.getData();
                            if (imgUri != null) {
                                intent.putExtra("imageuri", uri.toString());
                                startCrop(imgUri);
                            } else {
                                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "Unsupported Image Format! Please try again", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Camera capture. The result intent is not read, because the photo was written to
                // camerafile. A FileProvider Uri is rebuilt from it with the same
                // package-name-plus-.provider authority that camera_activity used, and it is kept
                // in Constants.imgUri before cropping.
                case 31:
                    Constants.imgUri= FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", camerafile);
                    if (intent != null) {
                        intent.putExtra("imageuri", Constants.imgUri.toString());
                        if (Constants.imgUri != null) {
                            startCrop(Constants.imgUri);
                        } else {
                            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // A successful crop carries the output Uri that startCrop chose as the
                // destination.
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * UCrop.getError reads the Throwable that the crop screen put into the result. Without one,
     * only a generic toast is shown.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each crop gets a fresh JPEG destination in the app cache, named by the current time in
     * milliseconds, so two crops do not share an output file.
     */
    private void startCrop(@NonNull Uri uri) {
        File imgdir = getCacheDir();

        File dfile1 = new File(imgdir,System.currentTimeMillis() + ".jpg");

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(dfile1));

        uCrop = basisConfig(uCrop);

        uCrop.start(Main_Activity.this);

        if (dfile1.exists()) {
            dfile1.delete();
        }

    }


    /**
     * Gives the crop screen one colour scheme. The dark colour covers the toolbar, frame,
     * background and dimmed layer, and separate colours cover the toolbar widgets and the active
     * controls. The options are applied to the same UCrop, which is returned so the caller can
     * keep chaining.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorDark));
        options.setCropFrameColor(getResources().getColor(R.color.colorDark));
        options.setRootViewBackgroundColor(getResources().getColor(R.color.colorDark));
        options.setDimmedLayerColor(getResources().getColor(R.color.colorDark));
        options.setToolbarWidgetColor(getResources().getColor(R.color.coloricon));
        options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorAccent));

        uCrop.withOptions(options);

        return uCrop;
    }

    /**
     * With no output Uri, only an error toast appears. Otherwise the cropped image goes to
     * Edit_Activity through its startWithUri helper. If no activity can handle the result intent
     * when it is launched, the ActivityNotFoundException is printed and the method carries on.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Edit_Activity.startWithUri(Main_Activity.this, resultUri);

            try {
                startActivity(result);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this,
                    "error crop image !",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Back always opens StartActivity and never calls super, so this screen is not finished by the
     * back key.
     */
    @Override
    public void onBackPressed() {
        Intent startIntent = new Intent(Main_Activity.this, StartActivity.class);
        startActivity(startIntent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * loadingProgress and onCropFinish satisfy UCropFragmentCallback. Cropping here goes through
     * UCropActivity and onActivityResult instead, so both are empty.
     */
    @Override
    public void loadingProgress(boolean showLoader) {
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * EXTRA_OUTPUT makes the camera app write the full image to camerafile. That file sits in a
     * subfolder of the app's external DCIM directory and is named camera plus a millisecond
     * timestamp with .png. The path is wrapped by FileProvider so that the other app can receive
     * it as a content Uri.
     */
    public void camera_activity(View view) {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camerafile = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM)
                + "/IPhone Style Camera/"
                + "camera" + System.currentTimeMillis() + ".png");
        Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", camerafile);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // The subfolder is created before the camera launches so that it exists when the camera
        // app writes. mkdirs just returns false if the folder is already there.
        camerafile.getParentFile().mkdirs();
        // intent is set here because onActivityResult skips the crop for request 31 when intent is
        // null.
        intent = new Intent(Main_Activity.this.getApplicationContext(), UCropActivity.class);
        startActivityForResult(intent1, 31);
    }

    public void livecamera_activity(View view) {
        startActivity(new Intent(Main_Activity.this, LiveCamera_Activity.class));
    }


    /**
     * Two permission steps run in order: PermissionUtils for request 24, then Dexter for both
     * storage permissions. Only when Dexter reports every one granted does the gallery pick start,
     * with request code 24, which onActivityResult matches.
     */
    public void gallery_activity(View view) {
        PermissionUtils.requestPermission(this, 24,
                new PermissionUtils.OnRequestedPermissionListener() {
                    @Override
                    public void onPermissionResult(int requestCode, boolean accept) {
                        if (requestCode == 24 && accept) {
                            // intent must exist before the pick, or the handler for request 24
                            // drops the result.
                            intent = new Intent(Main_Activity.this.getApplicationContext(), UCropActivity.class);
                            Dexter.withActivity(Main_Activity.this)
                                    .withPermissions(
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                                    )
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                aisCommon.getImageFromGallery(24);
                                            }
                                        }
                                        // A toast is shown, then the request goes on, so Dexter
                                        // asks again and is free for the next check.
                                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            Toast.makeText(Main_Activity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        }

                    }
                });
    }
    /**
     * Shares a short text that recommends the app, with a store link built from this package name.
     * Any exception while building or launching the chooser is printed and ignored.
     */
    public void share_app(View view) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String shareMessage = "\nLet me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The market scheme needs a store app. Without one, startActivity throws
     * ActivityNotFoundException and a long toast says so.
     */
    public void rate_app(View view) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
