/*
 * Checks runtime permissions and requests missing ones through RxPermissions, then reports the
 * outcome to a PermissionCallback. requestPermissionWithDialog opens a CarmeraDialog rationale
 * first and shows a loading view while the system prompt is up. requestPermissionWithRationale
 * uses a PromptDialog instead. In both flows, a denial with "never ask again" leads to a second
 * dialog that offers the app details settings screen. Below API 23 both report consent
 * immediately, because permissions are granted at install.
 */
package com.cynemex.ai1.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cynemex.ai1.dialog.CarmeraDialog;
import com.cynemex.ai1.entity.IDialogCallBack;

import dialog.PromptDialog;

/**
 * 权限与权限申请工具
 */
@SuppressLint("CheckResult")
public class PermissionUtils {

    //存储权限
    public static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String storagePermissionDesc = "文件读写权限，用于存储数据到本地";

    //打开应用权限管理，用与选择编辑权限
    public static void openAppSettings(FragmentActivity activity, int permissionsRequestCode) {
        // Create a new Intent for the settings screen.
        final Intent appSettingsLaunchIntent = new Intent();
        // Opens this app's details screen, addressed by a package URI. The request code comes back
        // in the activity's onActivityResult.
        appSettingsLaunchIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        appSettingsLaunchIntent.setData(uri);
        // Start the application settings activity.
        try {
            // Catching here keeps a missing settings activity from crashing the caller. The
            // failure is only printed.
            activity.startActivityForResult(appSettingsLaunchIntent, permissionsRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same screen as openAppSettings, built with the Intent constructor instead of setAction.
     */
    public static void openAppSettingsWithCode(FragmentActivity activity, int code) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks against the application context. The result is true only for PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        boolean hasAll = true;
        for (String permission : permissions) {
            // Once hasAll is false, && skips the remaining checks. An empty array yields true.
            hasAll = hasAll && hasPermission(context, permission);
        }
        return hasAll;
    }

    //请求权限（用弹窗方式）
    public static void requestPermissionWithDialog(FragmentActivity activity, View loadingView, String[] permissions, PermissionCallback callback, int permissionType) {
        // M is API 23, the first level with runtime permission prompts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasAllPermissions(activity, permissions)) {
                callback.onConsent();
            } else {
                // permissionType chooses what the rationale dialog shows. Only an ok callback with
                // id "1" starts the request, and any other id reports rejection.
                CarmeraDialog rationaleDialog = CarmeraDialog.newInstance(permissionType);
                rationaleDialog.setCallback(new IDialogCallBack() {
                    @Override
                    public void ok(String id) {
                        if (id.equals("1")) {
                            // The loading view stays visible until the combined result arrives and
                            // is hidden in the result handler.
                            loadingView.setVisibility(View.VISIBLE);
                            RxPermissions rxPermission = new RxPermissions(activity);
                            // requestEachCombined emits one result for the whole array. granted is
                            // true only if every permission was granted, and
                            // shouldShowRequestPermissionRationale is true if any was denied
                            // without "never ask again".
                            rxPermission.requestEachCombined(permissions)
                                    .subscribe(permission -> {
                                        loadingView.setVisibility(View.GONE);
                                        if (permission.granted) {
                                            // `permission.name` is granted !
                                            callback.onConsent();
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // Denied permission without ask never again
                                            ToastUtil.showToast(activity, "授权失败");
                                            callback.onReject();
                                        } else {
                                            // Denied permission with ask never again
                                            // Need to go to the settings
                                            CarmeraDialog settingsDialog = CarmeraDialog.newInstance(3);
                                            settingsDialog.setCallback(new IDialogCallBack() {
                                                @Override
                                                public void ok(String id) {
                                                    if (id.equals("1")) {
                                                        // Request code 9001 reaches the activity's
                                                        // onActivityResult when the settings screen closes.
                                                        openAppSettingsWithCode(activity, 9001);
                                                        callback.onReject();
                                                    } else {
                                                        callback.onReject();
                                                    }
                                                }
                                            });
                                            settingsDialog.show(activity.getSupportFragmentManager(), "CarmeraDialog3");
                                        }
                                    }, throwable -> {
                                        throwable.printStackTrace();
                                        // A failed request is treated as rejection, so the caller
                                        // always hears back on this path.
                                        callback.onReject();
                                    });
                        } else {
                            callback.onReject();
                        }
                    }
                });
                // Shown only when at least one permission is missing. The callback then runs later
                // from the dialog, not from this call.
                rationaleDialog.show(activity.getSupportFragmentManager(), "FragmentActivity");
            }
        } else {
            callback.onConsent();
        }
    }

    //申请权限（用提示方式）
    public static void requestPermissionWithRationale(FragmentActivity activity, String permissionsTitle, String[] permissions, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasAllPermissions(activity, permissions)) {
                callback.onConsent();
            } else {
                // %s is filled with permissionsTitle so the message names the feature's
                // permission.
                String messages = "当前功能需要用到%s，请打开该权限，否则无法正常使用。";
                new PromptDialog.Builder(activity, "权限请求", String.format(messages, permissionsTitle), "授权")
                        .setNegativeText("取消")
                        .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                RxPermissions rxPermission = new RxPermissions(activity);
                                // Uses the same combined result as requestPermissionWithDialog,
                                // without a loading view.
                                rxPermission.requestEachCombined(permissions)
                                        .subscribe(permission -> {
                                            if (permission.granted) {
                                                // `permission.name` is granted !
                                                callback.onConsent();
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                // Denied permission without ask never again
                                                ToastUtil.showToast(activity, "授权失败");
                                                callback.onReject();
                                            } else {
                                                // Denied permission with ask never again
                                                // Need to go to the settings
                                                callback.onReject();
                                                String messages2 = "请在权限设置中授予\"%s\"，否则该功能无法使用";
                                                new PromptDialog.Builder(activity, "权限手动设置", String.format(messages2, permissionsTitle), "去设置")
                                                        .setNegativeText("取消")
                                                        .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                // Cancelling this dialog runs no further callback,
                                                                // since onReject already ran.
                                                                openAppSettings(activity, 9001);
                                                            }
                                                        }).show(false);

                                            }
                                        }, throwable -> {
                                            // An error here is only printed, and neither callback
                                            // method runs.
                                            throwable.printStackTrace();
                                        });
                            }
                        }).show(false);
            }
        } else {
            callback.onConsent();
        }
    }

    /**
     * onConsent runs when all requested permissions are granted, and onReject runs on denial or
     * cancellation.
     */
    public interface PermissionCallback {
        void onConsent();

        void onReject();
    }
}
