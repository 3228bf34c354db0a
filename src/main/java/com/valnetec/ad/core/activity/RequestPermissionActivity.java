/*
 * Base for an activity that must settle permissions before going on. checkAndRequestPermissions
 * gathers the manifest's requested permissions not yet granted. If none are missing,
 * handlerComplete runs at once; otherwise the system dialog is shown and
 * onRequestPermissionsResult calls handlerComplete for this request code.
 */
package com.valnetec.ad.core.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valnetec.ad.core.utils.AdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the manifest's requested permissions that are not granted, then calls
 * handlerComplete() once the answer comes, whatever it is.
 */
public abstract class RequestPermissionActivity extends Activity {
    /**
     * Lets onRequestPermissionsResult tell this request from others the subclass makes.
     */
    private static final int REQUEST_CODE = 1024;

    public abstract void handlerComplete();

    protected void checkAndRequestPermissions() {
        List<String> missing = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions with the manifest's uses-permission
            // entries.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure the missing list stays empty, so handlerComplete runs at once.
            AdLog.e(getClass(), e.toString());
        }
        if (missing.isEmpty()) {
            handlerComplete();
        } else {
            // An app declaring three permissions with one granted asks only for the other two.
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called whatever grantResults hold, so a subclass must check grants itself if any is
        // required.
        if (requestCode == REQUEST_CODE) {
            handlerComplete();
        }
    }
}
