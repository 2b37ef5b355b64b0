// Stands in for nabinbhandari's PermissionHandler (com.nabinbhandari.android.permissions), which
// the registry does not serve: the answer to Permissions.check; a denial shows a toast by default.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }
}
