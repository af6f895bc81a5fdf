/*
 * Application entry point that installs leak watching and multidex. In the app's main process
 * only, it starts the background service, restores the device id, initialises the service helper
 * and may show an upgrade notice. initAppConfig copies the AppConfig constants into the global
 * AppInfo, DebugFlag and ThirdPartyKeys holders. It also replaces the version code saved in
 * preferences with the running one, keeping the previous value so showUpgradeIfNeeded can tell
 * whether the app was just updated.
 */
package com.ralnolor.home.application;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.ralnolor.home.AppConfig;
import com.ralnolor.home.base.config.AppInfo;
import com.ralnolor.home.base.config.DebugFlag;
import com.ralnolor.home.base.config.DeviceInfo;
import com.ralnolor.home.base.config.ThirdPartyKeys;
import com.ralnolor.home.base.util.ProcessUtils;
import com.ralnolor.home.base.util.VersionUtils;
import com.ralnolor.home.upgrade.UpgradeHelper;
import com.ralnolor.home.model.prefs.PrefsUtils;
import com.ralnolor.home.service.LService;
import com.ralnolor.home.service.ServiceHelper;
import com.squareup.leakcanary.LeakCanary;

public class LApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // The watcher's own process skips all app initialization
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        } else {
            LeakCanary.install(this);
        }

        String pkgName = getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            // Other processes of the app also create this Application, but only the one named
            // after the package runs the base setup, service start and helpers.
            if (pkgName.equals(ProcessUtils.getCurrentProcessName(this))) {
                super.onCreate();
                startService(new Intent(this, LService.class));

                // Restores the saved device id, or an empty string when none was stored.
                DeviceInfo.deviceId = PrefsUtils.get(this, "devid", "");
                ServiceHelper.getInstance().init();
                showUpgradeIfNeeded();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as the base context is attached, so classes in secondary dex files can load before
        // onCreate.
        MultiDex.install(this);
    }

    private void showUpgradeIfNeeded() {
        // Zero is the default when no earlier version code was stored, so no notice is shown then.
        // Otherwise the notice appears only when the code rose: 201000002 running against a stored
        // 201000001 shows it.
        if (AppInfo.oldVersionCode != 0) {
            if (AppInfo.versionCode > AppInfo.oldVersionCode) {
                UpgradeHelper.showUpgradeInfo(this);
            }
        }
    }



    /**
     * 设置系统 配置参数
     */
    @Override
    protected void initAppConfig() {
        DebugFlag.isDebug = AppConfig.DEBUG;
        AppInfo.packageName = AppConfig.PACKAGE_NAME;
        AppInfo.productId = AppConfig.PRODUCT_ID;
        ThirdPartyKeys.appId = AppConfig.APP_ID;
        ThirdPartyKeys.wechatAppId = AppConfig.WECHAT_APP_ID;
        ThirdPartyKeys.wechatAppSecret = AppConfig.WECHAT_APP_SECRET;
        AppInfo.sourceId = AppConfig.SOURCE_ID;
        // The previous code must be read before the put below overwrites it. In the reverse order,
        // old and current would always match and no upgrade notice would ever appear.
        AppInfo.oldVersionCode = PrefsUtils.get(this, "old_version_code", 0);
        AppInfo.versionCode = AppConfig.VERSION_CODE;
        AppInfo.versionName = AppConfig.VERSION_NAME;
        AppInfo.versionLabel = VersionUtils.formatVersion(AppInfo.versionCode);
        PrefsUtils.put(this, "old_version_code", AppInfo.versionCode);

    }


}
