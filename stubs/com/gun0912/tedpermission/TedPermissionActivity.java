// Stands in for TedPermission's TedPermissionActivity (com.gun0912.tedpermission), which the
// registry does not serve: it requests the permissions; when all are held it reports granted,
// otherwise it shows the denied message and, on Close, reports the permissions still denied.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_DENIED_MESSAGE = "denied_message";
    static PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final ArrayList<String> denied = new ArrayList<String>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        final PermissionListener listener = permissionListener;
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            finish();
            return;
        }
        // Only a fixed Close button is offered here; the library's dialog takes its button text
        // from the builder and can add a button that opens the app's settings screen.
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra(EXTRA_DENIED_MESSAGE))
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPermissionDenied(denied);
                        finish();
                    }
                })
                .show();
    }
}
