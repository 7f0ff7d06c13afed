/*
 * Tests the screen that lists local apps for upload to the cloud phone, and the helpers behind it:
 * the install view model, the APK copier and the grid spacing decoration. installApps adds four
 * packages before each test: a user app, a system app, an updated system app, and a user app whose
 * APK file is never written. openFromCloud reaches the screen the way the app does. It launches
 * the main activity, opens the cloud phone, grants storage permission, accepts the dialog, and
 * then has the cloud SDK send the onUploadLocalApps message. Tests that swap ArchTaskExecutor's
 * delegate depend on defaultExecutor to restore it.
 */
package com.pelritec.cloud2;

import static com.example.tianlong_community.AppHarness.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tianlong_community.AppHarness;
import com.pelritec.cloud.R;
import com.pelritec.cloud.view.activity.PelriTecAppActivity;
import com.sq.sdk.cloudgame.CloudSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploadAppsTest {
    /**
     * Arbitrary content. Copies are compared byte for byte against it.
     */
    private static final byte[] APK = "PK apk bytes".getBytes();

    @Before
    public void installApps() throws Exception {
        // Storage is marked as mounted before anything runs, so code that checks the storage state
        // sees it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        install("com.user.game", "Game", 0, true);
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, true);
        install("com.android.updated", "Updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, true);
        // This package is installed but its sourceDir points at a file that does not exist, which
        // drives the failed-copy path.
        install("com.user.gone", "Gone", 0, false);
    }

    /**
     * sourceDir is always set, to "<pkg>-base.apk" in the cache directory (for example
     * com.user.game-base.apk). withApk only decides whether bytes are written there.
     */
    private static void install(String pkg, String label, int flags, boolean withApk) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + "-base.apk");
        if (withApk) {
            Files.write(apk.toPath(), APK);
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the activity as the app does: the cloud SDK's onUploadLocalApps message. */
    private static ActivityController<PelriTecAppActivity> openFromCloud() throws Exception {
        Activity main = AppHarness.launch().get();
        AppHarness.call(main, "openCloudPhone", AppHarness.phoneArgs());
        // Permission is granted before the positive click, so the code run by the click finds it
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(DialogInterface.BUTTON_POSITIVE);
        // This plays the message the cloud SDK would deliver through the listener stored in its
        // start config: code 200 with action onUploadLocalApps.
        CloudSdk.getInstance().startConfig.listener.onMessage(200, "{\"action\":\"onUploadLocalApps\"}");
        // The app activity is built from the intent the main activity actually started, so it
        // receives the same extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PelriTecAppActivity.class, started).setup();
    }

    /**
     * Reads the appName text at every adapter position. This works only while every item has a
     * laid-out view holder, which holds for the few apps installed here.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.appName)).getText().toString());
        }
        return names;
    }

    @Test
    public void agreeingListsTheInstalledUserAppsInAFourColumnGrid() throws Exception {
        PelriTecAppActivity activity = openFromCloud().get();
        // The second positive click accepts the app screen's own dialog, which starts the app list
        // loading.
        click(DialogInterface.BUTTON_POSITIVE);
        // 100 ms of looper time lets the loaded list post back and lay out.
        AppHarness.idle(Duration.ofMillis(100));

        RecyclerView list = activity.findViewById(R.id.rv_appList);
        List<String> names = names(list);
        assertTrue(names.contains("Game"));
        // FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP packages are both left out. Only the user apps
        // are listed.
        assertFalse(names.contains("Phone"));
        assertFalse(names.contains("Updated"));
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The progress bar is hidden once the list has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        activity.findViewById(R.id.bt_up_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingFinishes() throws Exception {
        PelriTecAppActivity activity = openFromCloud().get();
        // Refusing the app screen's dialog finishes the activity without loading anything.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    /** As on a device, the copy's result arrives after the loading dialog has drawn a frame. */
    private static void resultsAfterOneFrame() {
        // Disk IO runs inline on the caller. Main-thread posts are held back 20 ms on the main
        // looper, so LiveData results arrive only after the loading dialog has had time to show.
        Handler main = new Handler(Looper.getMainLooper());
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                main.postDelayed(runnable, 20);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread();
            }
        });
    }

    @After
    public void defaultExecutor() {
        // A null delegate makes ArchTaskExecutor go back to its default executor, so the delay
        // does not leak into later tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void uploadingAnAppCopiesItsApkAndAsksTheCloudToInstallIt() throws Exception {
        // The delegate has to be set before the activity and its view model start posting.
        resultsAfterOneFrame();
        PelriTecAppActivity activity = openFromCloud().get();
        click(DialogInterface.BUTTON_POSITIVE);
        AppHarness.idle(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.rv_appList);
        // Tapping the Game item opens the detail dialog fragment, found by its tag, which names
        // the app.
        list.findViewHolderForAdapterPosition(names(list).indexOf("Game")).itemView.performClick();
        AppHarness.idle(Duration.ZERO);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pelriTecShowDialogFragment");
        assertEquals("Game", ((TextView) dialog.requireView().findViewById(R.id.tv_app_detail)).getText().toString());

        // Cancel removes the dialog but leaves the activity running, so the user can choose
        // another app.
        dialog.requireView().findViewById(R.id.bt_cancel).performClick();
        AppHarness.idle(Duration.ZERO);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pelriTecShowDialogFragment"));
        assertFalse(activity.isFinishing());

        list.findViewHolderForAdapterPosition(names(list).indexOf("Game")).itemView.performClick();
        AppHarness.idle(Duration.ZERO);
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pelriTecShowDialogFragment");
        List<String> started = new ArrayList<>();
        // The callback is registered after the detail dialog exists, so it records only fragments
        // started from here on. The test uses this to see the short-lived loading dialog.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager manager, Fragment fragment) {
                started.add(fragment.getTag());
            }
        }, false);
        dialog.requireView().findViewById(R.id.bt_upload).performClick();
        AppHarness.idle(Duration.ZERO);
        // Polls up to 50 times, sleeping 50 ms of real time and idling 50 ms of looper time each
        // round, in case the copy completes off the main thread. The loop stops as soon as an
        // upload request appears.
        for (int i = 0; i < 50 && CloudSdk.getInstance().uploadRequests.isEmpty(); i++) {
            Thread.sleep(50);
            AppHarness.idle(Duration.ofMillis(50));
        }
        AppHarness.idle(Duration.ZERO);

        // request[0] is the action and request[1] maps each package name to the path of its stored
        // copy.
        Object[] request = CloudSdk.getInstance().uploadRequests.get(0);
        assertEquals("INSTALL", request[0]);
        String stored = (String) ((Map<?, ?>) request[1]).get("com.user.game");
        assertTrue(stored.endsWith("com.user.game.apk"));
        // The stored copy ends in com.user.game.apk and holds exactly the source APK's bytes.
        assertArrayEquals(APK, Files.readAllBytes(new File(stored).toPath()));
        // The toast tells the user the upload is under way and that progress can be checked in the
        // cloud phone.
        assertEquals("正在上传，请在云机中查看上传进度", ShadowToast.getTextOfLatestToast());
        assertTrue(started.contains("loadingDialog"));
        // Both the loading dialog and the detail dialog are gone, and the activity finishes once
        // the request has been sent.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningTheScreenWithTheUploadDialogOpenClosesTheDialog() throws Exception {
        ActivityController<PelriTecAppActivity> controller = openFromCloud();
        click(DialogInterface.BUTTON_POSITIVE);
        AppHarness.idle(Duration.ofMillis(100));
        RecyclerView list = controller.get().findViewById(R.id.rv_appList);
        list.findViewHolderForAdapterPosition(names(list).indexOf("Game")).itemView.performClick();
        AppHarness.idle(Duration.ZERO);

        // Recreating the activity, as on rotation, while the detail dialog is open brings the
        // activity back without that dialog.
        controller.recreate();
        AppHarness.idle(Duration.ZERO);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("pelriTecShowDialogFragment"));
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void missingPackagesAndUncopyableApksPostNothing() throws Exception {
        // The view model is used directly, with no activity. observeForever collects every posted
        // map.
        AppInstallViewModel model = new AppInstallViewModel();
        List<Object> posted = new ArrayList<>();
        Observer<Map<String, String>> observer = posted::add;
        model.getInstallResult().observeForever(observer);
        // One package is not installed at all. The other is installed but has no APK file to copy.
        for (String pkg : new String[]{"com.not.installed", "com.user.gone"}) {
            AppInfo info = new AppInfo();
            info.setAppPkgName(pkg);
            model.installApk(RuntimeEnvironment.getApplication(), info);
        }
        // 300 ms of real time, then a looper idle, gives any background copy and post time to land
        // before checking that nothing was posted.
        Thread.sleep(300);
        AppHarness.idle(Duration.ZERO);
        assertTrue(posted.isEmpty());
    }

    @Test
    public void apkCopierReplacesTheTargetAndRefusesAMissingSource() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "source.apk");
        File target = new File(dir, "target.apk");
        Files.write(source.toPath(), APK);
        // The target starts out longer than the APK, so a copy that did not truncate it would
        // leave trailing bytes and fail the byte comparison.
        Files.write(target.toPath(), "an older and longer copy".getBytes());

        assertTrue(ApkCopier.copyFile(source.getPath(), target.getPath()));
        assertArrayEquals(APK, Files.readAllBytes(target.toPath()));
        // A missing source returns false and never creates the target file.
        assertFalse(ApkCopier.copyFile(new File(dir, "none.apk").getPath(), new File(dir, "t2.apk").getPath()));
        assertFalse(new File(dir, "t2.apk").exists());
    }

    @Test
    public void gridOffsetsGiveOuterEdgesFullSpacingAndTheGutterHalves() {
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        // Each row is {top, left, right}. Top is always 32. Position 0 gets the full 32 on its
        // left and 16 on its right, position 1 gets 16 on its left and 32 on its right, and
        // NO_POSITION gets no side offsets.
        int[][] expected = {{32, 32, 16}, {32, 16, 32}, {32, 0, 0}};
        int[] positions = {0, 1, RecyclerView.NO_POSITION};
        for (int i = 0; i < positions.length; i++) {
            int position = positions[i];
            Rect rect = new Rect();
            // The RecyclerView is overridden so the decoration sees a fixed adapter position for a
            // bare view, without any adapter or layout.
            decoration.getItemOffsets(rect, new View(RuntimeEnvironment.getApplication()), new RecyclerView(RuntimeEnvironment.getApplication()) {
                @Override
                public int getChildAdapterPosition(View view) {
                    return position;
                }
            }, new RecyclerView.State());
            assertArrayEquals(expected[i], new int[]{rect.top, rect.left, rect.right});
        }
    }
}
