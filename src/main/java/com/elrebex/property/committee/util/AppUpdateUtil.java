package com.elrebex.property.committee.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.bean.setting.AppCheckNewVersion;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.net.API;

/**
 * @描述 版本检查：向服务器询问最新版本，有新版本时弹出更新对话框，跳转浏览器下载
 */
public class AppUpdateUtil {

    private static AppUpdateUtil instance;

    /**
     * Set once a check in this process found no newer version than the installed one.
     */
    private boolean latestVersion;

    public static synchronized AppUpdateUtil getInstance() {
        if (instance == null) {
            instance = new AppUpdateUtil();
        }
        return instance;
    }

    public boolean isLatestVersion() {
        return latestVersion;
    }

    /**
     * Posts the installed version to the check-version endpoint; the caller's callback gets the
     * answer and should hand its result to showUpdateDialog.
     */
    public void checkNewVersion(Activity activity, JsonCallback<AppCheckNewVersion> callback) {
        OkGo.<AppCheckNewVersion>post(API.getCheckAppVersionUrl())
                .tag(activity)
                .params("appId", "业委会APP")
                .params("platform", "android")
                .params("appVer", Util.getVersionName(activity))
                .params("versionCode", Util.getVersionCode(activity))
                .execute(callback);
    }

    /**
     * Compares the server's versionCode with the installed one. Not newer: remembers that and
     * toasts "已是最新版本". Newer: asks to update; "立即更新" opens downloadUrl in the browser
     * (a forced update cannot be skipped).
     */
    public void showUpdateDialog(final Activity activity, final AppCheckNewVersion.ResultBean result) {
        if (result == null || result.getStatus() != 0) {
            ToastUtils.show(result == null || TextUtils.isEmpty(result.getInformation()) ? "检查更新失败，请稍后再试" : result.getInformation());
            return;
        }
        if (result.getVersionCode() <= Util.getVersionCode(activity)) {
            latestVersion = true;
            ToastUtils.show("已是最新版本");
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        String title = "发现新版本" + (TextUtils.isEmpty(result.getVersionName()) ? "" : " V" + result.getVersionName());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(result.getUpdateContent()) ? "是否立即更新？" : result.getUpdateContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(activity, result.getDownloadUrl());
                    }
                });
        // A forced update offers no way to skip it.
        if (result.isForceUpdate()) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        if (result.isForceUpdate()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDownload(activity, result.getDownloadUrl());
                }
            });
        }
    }

    private void openDownload(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("下载地址无效");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.show("未找到可用的浏览器");
        }
    }
}
