package com.ralnolor.home.upgrade;

import android.content.Context;

import com.ralnolor.home.base.config.AppInfo;
import com.ralnolor.home.ui.toast.ToastUtils;

public class UpgradeHelper {

    /**
     * Tells the user by toast that the app was upgraded, naming the version label held in AppInfo.
     */
    public static void showUpgradeInfo(Context context) {
        ToastUtils.show(context, "已升级到新版本 " + AppInfo.versionLabel);
    }
}
