/*
 * Gates MainActivity's getMulti on write-external-storage permission: getMultiWithPermissionCheck
 * runs it at once when granted or asks the system, and onRequestPermissionsResult, fed from the
 * activity's callback, routes the answer to getMulti, multiNeverAsk or multiDenied.
 */
package com.branolio.jiuguan.activity.main;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {

    private static final String[] PERMISSION_GETMULTI = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Tags the prompt so the result handler can match it; results with any other code are ignored.
     */
    private static final int REQUEST_GETMULTI = 0;

    private MainActivityPermissionsDispatcher() {
    }

    static void getMultiWithPermissionCheck(@NonNull MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMULTI)) {
            target.getMulti();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETMULTI, REQUEST_GETMULTI);
        }
    }

    static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETMULTI:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getMulti();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMULTI)) {
                    target.multiNeverAsk();
                } else {
                    target.multiDenied();
                }
                break;
            default:
                break;
        }
    }
}
