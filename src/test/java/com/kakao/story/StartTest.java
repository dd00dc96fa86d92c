/*
 * Walks the app's launch path in Robolectric one hop at a time. It takes the package manager's
 * launcher intent to SplashActivity, which finishes in onCreate and starts StartActivity, which in
 * turn starts PermissionActivity. Each hop reads the intent the previous activity started from its
 * shadow and builds the next activity from it, so the steps must run in this order. The test then
 * taps confirm and answers every requested permission with a denial. Finally it checks through
 * AppUser.reads that the settings dialog's two buttons read.
 */
package com.kakao.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.testing.AppUser;
import com.kakao.story.ui.activity.SplashActivity;
import com.kakao.story.ui.activity.StartActivity;
import com.kakao.story.ui.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * The app starts as the host starts it: the manifest's Application, then the launcher Activity,
 * which hands on to the start screen. On a fresh install the permissions are not granted yet, so
 * the first screen that stays is the permission screen, with its confirm button; denied there, the permissions
 * dialog's buttons read.
 */
@RunWith(ServerRunner.class)
public class StartTest {

    @Test
    public void startsFromTheLauncherAndReachesThePermissionScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The runner has loaded the manifest's Application, so this fails if the manifest names a
        // different Application class.
        assertTrue("the manifest's Application", app instanceof GlobalApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("a launcher Activity in the manifest", launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Only create() is driven, because the splash finishes during onCreate and would not go on
        // to start or resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        assertTrue("the splash finishes at once", splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        // setup() drives create through resume and visible. The main looper is then advanced by
        // two seconds of virtual time before the started intent is read, so a hand-on the start
        // screen schedules within that delay has already run.
        Activity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent first = shadowOf(start).getNextStartedActivity();
        assertNotNull("the start screen hands on", first);
        assertEquals(PermissionActivity.class.getName(), first.getComponent().getClassName());

        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, first).setup();
        View confirm = controller.get().findViewById(R.id.bt_permission_try);
        assertNotNull("the confirm button", confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertNotNull("the permission rows", controller.get().findViewById(R.id.ll_permission_desc_layout));
        View icon = controller.get().findViewById(R.id.iv_permission_content_icon);
        // A width and height above one pixel shows that the layout pass after setup gave the icon
        // a real size.
        assertTrue("the permission row's icon has a size", icon.getWidth() > 1 && icon.getHeight() > 1);

        // confirm tapped, the permissions denied: the dialog that sends the user to the settings shows buttons that read
        PermissionActivity screen = controller.get();
        // The click requests permissions; Robolectric records the request instead of showing a
        // system prompt, so the test answers it itself below.
        confirm.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The array holds one DENIED code per requested permission, matching the length and order
        // of requestedPermissions as onRequestPermissionsResult receives them.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Idling runs whatever the result handler queued on the main looper, so the dialog's state
        // is settled before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.permissionDialog.isShowing());
        assertTrue("Cancel reads", AppUser.reads(screen.permissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE)));
        assertTrue("OK reads", AppUser.reads(screen.permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE)));
    }
}
