/*
 * Launches UnityToAndroid under Robolectric from the app's launch intent and plays the steps given
 * in -Dcalls in order. It prints any permission request the launch made and each toast a step
 * raises. Log output goes to standard output, so the Unity and WancmsSDK log lines show how the
 * activity and the SDK answered.
 */
package com.eldemex.sephiroth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldemex.sdk.WancmsSDKManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity game's part, which is not to be had here:
 * mvn -q test -Dtest=UnityGameExample -Daccount=NAME -Dcalls="Name:argument;...;logout"
 * Each step calls the activity's public method by name, as Unity's C# does; "logout" is the player's
 * tap on the SDK's float view.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        // An unset -Daccount gives null, which WancmsSDKManager.showLogin treats as a failed
        // login.
        WancmsSDKManager.account = System.getProperty("account");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launch: " + intent);
        ActivityController<UnityToAndroid> controller = Robolectric.buildActivity(UnityToAndroid.class, intent).setup();
        UnityToAndroid activity = controller.get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("asked for " + Arrays.toString(request.requestedPermissions) + ", request code " + request.requestCode);
        }
        // An unset or empty -Dcalls splits into one empty step, and doubled semicolons give empty
        // steps; the check below skips both.
        for (String step : System.getProperty("calls", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("step: " + step);
            if (step.equals("logout")) {
                activity.sdkmanager.logout();
            } else {
                String[] call = step.split(":", 2);
                // Only the first colon separates, so "Charge:688" calls Charge("688") and a step
                // with no colon, such as "LoginSDK", passes an empty string; a name with no public
                // one-String method makes getMethod throw, which ends the run.
                UnityToAndroid.class.getMethod(call[0], String.class).invoke(activity, call.length > 1 ? call[1] : "");
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                // The reset means the next step prints a toast only if it raised one itself.
                ShadowToast.reset();
            }
        }
        controller.pause().stop().destroy();
    }
}
