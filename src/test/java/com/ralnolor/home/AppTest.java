/*
 * Robolectric tests for application start-up and the image preview screen. restartIn simulates a
 * launch in a named process with a given stored version code and reruns LApplication.onCreate; the
 * start-up tests check what runs only in the main process and when the upgrade toast appears. The
 * preview tests open GPreviewActivity with thumbnail infos and check the entry page, indicators,
 * saving the current image and the back transition. tearDown resets static Glide and LeakCanary
 * state so each test and restart starts with none installed.
 */
package com.ralnolor.home;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.base.config.*;
import com.ralnolor.home.model.prefs.PrefsUtils;
import com.ralnolor.home.service.LService;
import com.ralnolor.home.support.imagepreview.*;
import com.ralnolor.home.support.imagepreview.PreviewOptions.IndicatorStyle;
import com.ralnolor.home.support.imagepreview.enitity.ThumbViewInfo;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final LApplication app = (LApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Glide.tearDown();
        LeakCanaryInternals.installedRefWatcher = null;
        LeakCanaryInternals.isInAnalyzerProcess = null;
    }

    private void restartIn(String process, int storedVersionCode) {
        // The process list holds a single entry named after the package plus the suffix, so
        // start-up reads that name as the current process; an empty suffix means the main process.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(
                Arrays.asList(new ActivityManager.RunningAppProcessInfo(AppConfig.PACKAGE_NAME + process, 0, null)));
        // Stored before onCreate so the start-up version check compares against this value.
        PrefsUtils.put(app, "old_version_code", storedVersionCode);
        tearDown();
        // Reset so a restart that skips start-up leaves versionCode at 0, which
        // skipsInitOutsideTheMainProcess checks.
        AppInfo.versionCode = 0;
        // Drops services started by earlier starts, so getNextStartedService reflects only this
        // restart.
        shadowOf(app).clearStartedServices();
        app.onCreate();
        // Runs work that onCreate posted to the main looper before the assertions read its
        // results.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startsInTheMainProcess() {
        assertEquals("", DeviceInfo.deviceId);
        // commit writes at once, so the restart below reads d1 as the device id.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("devid", "d1").commit();
        restartIn("", 0);
        assertNotNull(LeakCanaryInternals.installedRefWatcher);
        assertEquals(LService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        assertEquals("d1", DeviceInfo.deviceId);
        assertEquals("2.1.0.2", AppInfo.versionLabel);
        // The current version code is written back, so the next start compares against it.
        assertEquals(AppConfig.VERSION_CODE, PrefsUtils.get(app, "old_version_code", 0));
    }

    @Test
    public void showsUpgradeOnlyAfterALowerStoredCode() {
        restartIn("", 0);
        // The first restart leaves the current code stored; restarting with that same code must
        // show no upgrade toast.
        restartIn("", AppConfig.VERSION_CODE);
        assertEquals(0, ShadowToast.shownToastCount());
        // A stored code one below the current one counts as an upgrade and shows the toast with
        // the formatted label.
        restartIn("", AppConfig.VERSION_CODE - 1);
        assertEquals("已升级到新版本 2.1.0.2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipsInitOutsideTheMainProcess() {
        // Both non-main process names must skip start-up: no service started and versionCode still
        // 0.
        for (String process : new String[]{":push", ":leakcanary"}) {
            restartIn(process, 0);
            assertNull(shadowOf(app).getNextStartedService());
            assertEquals(0, AppInfo.versionCode);
        }
        assertNull(LeakCanaryInternals.installedRefWatcher);
    }

    /**
     * Builds the preview intent from a position and indicator style; each thumbnail is 32x32 at
     * (10,20), and with no urls the imagePaths extra is left out entirely.
     */
    private ActivityController<GPreviewActivity> open(IndicatorStyle type, int position, String... urls) {
        ArrayList<ThumbViewInfo> infos = new ArrayList<>();
        for (String url : urls) {
            infos.add(new ThumbViewInfo(url, new Rect(10, 20, 42, 52)));
        }
        Intent intent = new Intent(app, GPreviewActivity.class).putExtra("position", position).putExtra("type", type);
        return Robolectric.buildActivity(GPreviewActivity.class,
                urls.length == 0 ? intent : intent.putParcelableArrayListExtra("imagePaths", infos)).setup();
    }

    @Test
    public void opensAtThePositionWithACounterThatFollowsPages() throws Exception {
        GPreviewActivity activity = open(IndicatorStyle.Number, 1, "a", "b", "c").get();
        ViewPager pager = activity.getViewPager();
        assertEquals(1, pager.getCurrentItem());
        // Only the entry image moved in from its thumbnail.
        assertTrue(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().isPivotSet());
        assertFalse(((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().isPivotSet());

        TextView counter = activity.findViewById(R.id.ltAddDot);
        // The counter shows the 1-based page over the total: position 1 of 3 reads 2/3.
        assertEquals("2/3", counter.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());

        // The current image does not load: its save fails and is logged.
        assertEquals("保存失败！", saveAndAwaitToast(activity));
        File log = new File(activity.getFilesDir(), "report.log");
        // Logger's line ends with the failing URL after an onLoadFailed marker, behind a prefix.
        assertTrue(new String(Files.readAllBytes(log.toPath())).endsWith(" onLoadFailed:c\n"));
    }

    @Test
    public void savesTheCurrentImage() throws Exception {
        // Local HTTP server on a free port that answers each request with its own path, so the
        // saved bytes show which image was fetched.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(exchange.getRequestURI().getPath().getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // Dot style shows the Bezier indicator; position -1 opens on the first page here.
        GPreviewActivity activity = open(IndicatorStyle.Dot, -1, url + "/a", url + "/b").get();
        assertEquals(VISIBLE, activity.findViewById(R.id.bezierBannerView).getVisibility());
        activity.getViewPager().setCurrentItem(1);
        String toast = saveAndAwaitToast(activity);
        server.stop(0);
        // The saved image lands in com.retire.life/images under external storage; the first listed
        // file is the one just written.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "com.retire.life/images").listFiles();
        assertEquals("保存成功(sdcard/com.retire.life/images/" + saved[0].getName() + ")", toast);
        // Page 1 was current, so the saved body is /b.
        assertEquals("/b", new String(Files.readAllBytes(saved[0].toPath())));
    }

    /**
     * Clicks save, then polls up to 1000 times at 10 ms (about 10 s), idling the main looper so a
     * toast posted from background work can appear; returns null if none does.
     */
    private static String saveAndAwaitToast(GPreviewActivity activity) throws InterruptedException {
        activity.findViewById(R.id.save_btn).performClick();
        for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void backHidesTheOverlaysAndFinishesAfterTheExitTransform() {
        ActivityController<GPreviewActivity> controller = open(IndicatorStyle.Number, 1, "a", "b");
        GPreviewActivity activity = controller.get();
        // Back hides the counter, save button and bottom bar at once, but finishing waits for the
        // exit transform to end.
        activity.onBackPressed();
        for (int id : new int[]{R.id.ltAddDot, R.id.save_btn, R.id.bottom}) {
            assertEquals(GONE, activity.findViewById(id).getVisibility());
        }
        assertFalse(activity.isFinishing());
        // One second covers the 300 ms exit animation, so its end action has run and finished the
        // activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());

        controller.destroy();
        // Destroying the activity clears its pager reference.
        assertNull(activity.getViewPager());
        // Opening with no imagePaths extra and a null style finishes the activity straight away.
        assertTrue(open(null, 1).get().isFinishing());
    }
}
