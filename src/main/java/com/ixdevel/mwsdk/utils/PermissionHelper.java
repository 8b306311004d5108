/*
 * Runs runtime permission requests for the SDK and reports completion through
 * PermissionCallback.permissionRequestFinish. requestPermissions asks for whichever of six
 * permissions are still missing, under request code 2. The host must forward
 * onRequestPermissionsResult and onActivityResult here, because results come back through the
 * activity. For channel id 1008, storage and phone-state permissions are required: without them a
 * dialog sends the user to app settings under request code 4. The callback and the activity are
 * static, so every instance shares the last ones set.
 */
package com.ixdevel.mwsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.ixdevel.mwsdk.internal.biz.InternalConfig;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Static, so each new PermissionHelper replaces the callback used by all instances and by the
     * dialog handlers.
     */
    private static PermissionCallback callback;

    private boolean permissionsRequested = true;

    /**
     * Set only by requestPermissions and read by the dialogs, the rationale checks and the
     * permission re-checks, so requestPermissions must run before the other instance methods.
     */
    static Activity activity;

    public PermissionHelper(PermissionCallback callback) {
        PermissionHelper.callback = callback;
    }

    /**
     * 动态申请权限
     *
     * @param activity 上下文
     */
    public void requestPermissions(Activity activity) {
        PermissionHelper.activity = activity;

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
        };

        requestPermissionsIfNeeded(activity, permissions, 2);
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so true is returned without a
        // check; unlike hasStoragePermission, the app's target SDK is not considered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionsIfNeeded(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requiredPermissions = new ArrayList<String>();
            // Only permissions not yet granted are requested, so a repeat call after partial
            // grants asks only for the rest.
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissions.add(permissions[i]);
                }
            }

            if (!requiredPermissions.isEmpty()) {
                // The outcome arrives asynchronously in onRequestPermissionsResult, and only if
                // the host activity forwards it.
                ActivityCompat.requestPermissions(activity, requiredPermissions.toArray(new String[requiredPermissions.size()]), requestCode);
            } else {
                // permission already ok, let's start
                PermissionHelper.callback.permissionRequestFinish();
            }
        } else {
            PermissionHelper.callback.permissionRequestFinish();
        }
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public void requestPermissionOrSettings(Activity activity) {
        // A true rationale means the permission was denied before without being permanently
        // blocked, so the system prompt can still appear. Phone state is tried before storage, one
        // permission per call, and when neither qualifies the user is sent to a settings screen
        // under request code 4.
        if (shouldShowRationale(PermissionHelper.activity, Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_PHONE_STATE}, 2);
        } else if (shouldShowRationale(PermissionHelper.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            if (MiuiUtil.isMiui()) {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.putExtra("extra_pkgname", activity.getPackageName());

                // The MIUI permission editor is opened only when some activity resolves the
                // intent; otherwise nothing is started on MIUI.
                int resolveActivity = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size();
                if (resolveActivity > 0) {
                    activity.startActivityForResult(intent, 4);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, 4);
            }
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.debugLog("onRequestPermissionsResult is called requestCode: " + requestCode);

        // An empty result marks the request as interrupted. The next non-empty result then
        // re-requests a reduced set, and the answer to that request finishes.
        if (grantResults.length == 0) {
            permissionsRequested = false;
            return;
        }

        if (!permissionsRequested) {
            String[] reducedPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
            requestPermissionsIfNeeded(PermissionHelper.activity, reducedPermissions, 2);
            permissionsRequested = true;
            return;
        }

        // Channel 1008 needs both storage and phone state before finishing; every other channel
        // finishes whatever the user granted or denied.
        if (requestCode == 2) {
            if (InternalConfig.getInstance().getChannelInfo().getChannelId() == 1008) {

                if (hasStoragePermission(activity) && hasPhoneStatePermission(activity)) {
                    callback.permissionRequestFinish();
                } else {
                    showPermissionDialog();
                }
            } else {
                callback.permissionRequestFinish();
            }
        }
    }

    private void showPermissionDialog() {
        LogUtil.debugLog("showPermissionDialog is called");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        // Not cancelable, so the back key or a touch outside cannot close it, and the flow
        // continues only through one of the two buttons.
        builder.setCancelable(false);
        builder.setTitle("提醒");
        builder.setMessage("因系统设置问题导致无法进入游戏，请点击「设置」在「应用程序中」点击允许获取手机和储存权限后重进游戏。");
        builder.setPositiveButton("设置", null);
        builder.setNegativeButton("继续", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Click handlers are attached after show(), because getButton returns the buttons only
        // once the dialog is shown. These handlers replace the default auto-dismiss, so each
        // one closes the dialog itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, 4);
                dialog.dismiss();
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Continue finishes the flow without the permissions; apart from granting them, it
                // is the only way out of the settings loop.
                callback.permissionRequestFinish();
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.debugLog("requestCode" + requestCode);
        // Code 4 is used for every settings screen started here. Coming back still without both
        // permissions reopens the dialog, so the loop repeats until both are granted or Continue
        // is pressed.
        if (requestCode == 4) {
            if (hasStoragePermission(PermissionHelper.activity) && hasPhoneStatePermission(PermissionHelper.activity)) {
                LogUtil.debugLog("permissionRequestFinish");
                callback.permissionRequestFinish();
            } else {
                LogUtil.debugLog("no permission");
                showPermissionDialog();
            }
        }
    }


    public static boolean hasStoragePermission(Context context) {
        // Permission counts as held when either the app targets below API 23 or the device runs
        // below it; for example, targetSdkVersion 22 on an API 29 device returns true without a
        // check.
        return (!isTargetSdkAtLeastM(context) || !isMarshmallowOrLater())
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return (!isTargetSdkAtLeastM(context) || !isMarshmallowOrLater())
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isTargetSdkAtLeastM(Context context) {

        // A missing context or ApplicationInfo counts as targeting API 23 or later, so the caller
        // goes on to the real permission check.
        if (context == null || context.getApplicationInfo() == null) {
            return true;
        }
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            return false;
        }
        return true;
    }

    public static boolean isMarshmallowOrLater() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }
}
