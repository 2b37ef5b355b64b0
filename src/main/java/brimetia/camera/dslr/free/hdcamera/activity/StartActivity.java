/*
 * Serves as the launch screen. On creation it asks the Play review API for a review token,
 * requests storage and camera permissions, and builds an exit dialog, then gives one native ad
 * container inside the dialog and one on the screen to Admob_Native. Buttons on the screen start
 * the review flow, open Main_Activity through an interstitial helper, or open acc_link in a
 * viewer. The token is state shared by two methods: getReviewInfo fills reviewInfo asynchronously,
 * and startReviewFlow can launch the flow only once it is set. Pressing back shows the prebuilt
 * dialog, whose two buttons rate the app or move on to ExitActivity.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Interstitial;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Native;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity {

    /**
     * Address opened by the more-apps button; funmoreappp parses it and skips the launch when the
     * parsed Uri equals Uri.EMPTY.
     */
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Apps";
    /**
     * reviewManager is created in getReviewInfo and reused by startReviewFlow. The dialog is built
     * once in onCreate, and the same instance is shown on every back press.
     */
    ReviewManager reviewManager;Dialog dialog;
    /**
     * Stays null until the review-flow request succeeds; startReviewFlow checks it to choose
     * between launching the flow and showing a failure toast.
     */
    ReviewInfo reviewInfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The request is asynchronous, so if rate is tapped before it completes, startReviewFlow
        // still finds reviewInfo null and only shows the failure toast.
        getReviewInfo();
        permission1();
        dialog = new Dialog(StartActivity.this,R.style.transparent_dialog);
        dialog.setContentView(R.layout.layout_exit_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        new Admob_Native(this).Native_Ad(dialog.findViewById(R.id.native_container));
        new Admob_Native(this).Native_Ad(findViewById(R.id.native_container));
        ImageView gif1 = findViewById(R.id.gif1);
        ImageView gif2 = findViewById(R.id.gif2);


        // The value is matched without regard to case and picks which animated image both views
        // show. With any other value the views keep the visibility set in the layout.
        if (Admob_Key.QUREKA.equalsIgnoreCase("qureka")){
            gif1.setVisibility(View.VISIBLE);
            gif2.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.qureka_gif).into(gif1);
            Glide.with(this).load(R.drawable.qureka_gif).into(gif2);
        }else if (Admob_Key.QUREKA.equalsIgnoreCase("predchamp")) {
            gif1.setVisibility(View.VISIBLE);
            gif2.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.predchamp_gif).into(gif1);
            Glide.with(this).load(R.drawable.predchamp_gif).into(gif2);
        }

        // Both images open Admob_Key.QUREKA_LINK with ACTION_VIEW, whichever animation they show.
        gif1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.QUREKA_LINK));
                startActivity(browse);
            }
        });

        gif2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.QUREKA_LINK));
                startActivity(browse);
            }
        });

        findViewById(R.id.liRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startReviewFlow();
            }
        });

        findViewById(R.id.liStartApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation to Main_Activity goes through Admob_Interstitial, which receives the
                // intent to start; the false flag is passed on unchanged.
                new Admob_Interstitial(StartActivity.this).Show_StartActivity(new Intent(StartActivity.this, Main_Activity.class), false);
            }
        });

        findViewById(R.id.liMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funmoreappp();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The listeners are set again on every back press, and setOnClickListener replaces the
        // earlier one, so handlers do not pile up. super.onBackPressed is not called, so back
        // shows the dialog instead of finishing the activity.
        dialog.findViewById(R.id.txt_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store address is built from getPackageName, so it follows the package id the
                // app is installed under.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.txt_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving goes through the same interstitial helper, this time toward
                // ExitActivity, and then the dialog is dismissed.
                new Admob_Interstitial(StartActivity.this).Show_StartActivity(new Intent(StartActivity.this, ExitActivity.class), false);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void funmoreappp() {
        Uri myUri = Uri.parse(acc_link);
        if (!myUri.equals(Uri.EMPTY)) {
            Intent moreapps = new Intent(Intent.ACTION_VIEW, myUri);
            startActivity(moreapps);

        }
    }
    private void getReviewInfo() {

        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task task = reviewManager.requestReviewFlow();
        task.addOnCompleteListener(task1 -> {

            if (task1.isSuccessful()) {
                // The untyped Task result is cast to ReviewInfo. On failure reviewInfo stays null
                // and a long toast reports it.
                reviewInfo = (ReviewInfo) task1.getResult();

            } else {
                Toast.makeText(getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
            }
        });
    }
    public void startReviewFlow() {
        // With no token from getReviewInfo the flow cannot launch, so the user only sees the
        // failure toast.
        if (reviewInfo != null) {
            Task<Void> task = reviewManager.launchReviewFlow(StartActivity.this, reviewInfo);
            // onComplete runs on success and on failure alike, so this toast appears either way;
            // the success and failure listeners below do nothing.
            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Toast.makeText(getApplicationContext(), "In App Rating complete", Toast.LENGTH_LONG).show();
                }
            });
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "In App Rating failed", Toast.LENGTH_LONG).show();
        }
    }

    public void permission1() {
        // Requests storage read, storage write and camera in one call, with no rationale text and
        // no options. onGranted is empty, so the screen works the same once access is granted.
        Permissions.check(this/*context*/, new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        }, null/*rationale*/, null/*options*/, new PermissionHandler() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                // Ask again until the permissions are granted, while the system still lets the
                // app ask: a permission denied for good would answer at once, again and again.
                for (String permission : deniedPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, permission)) {
                        permission1();
                        break;
                    }
                }
                // This toast appears on every denial, including one that has just started a fresh
                // request above.
                Toast.makeText(context, "Please Allow Permission", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
