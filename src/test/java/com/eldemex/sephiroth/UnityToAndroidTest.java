/*
 * Checks under Robolectric what the UnityToAndroid activity sends back for each Unity call by
 * reading log lines: tag "Unity" holds each message to C# and tag "WancmsSDK" holds each SDK call.
 * Every test starts through launch(), which records the controller so tearDown can end the
 * activity. tearDown also resets the static account and paid on WancmsSDKManager, so one test's
 * login or payment state does not carry into the next. An index such as get(1) counts every Unity
 * message the test has produced so far, in order.
 */
package com.eldemex.sephiroth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldemex.sdk.WancmsSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityToAndroidTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final List<ActivityController<UnityToAndroid>> launched = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<UnityToAndroid> controller : launched) {
            controller.pause().stop().destroy();
        }
        WancmsSDKManager.account = null;
        WancmsSDKManager.paid = false;
    }

    private ActivityController<UnityToAndroid> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher activity must be UnityToAndroid; otherwise the intent would name
        // another class than the one being built.
        assertEquals(UnityToAndroid.class.getName(), intent.getComponent().getClassName());
        ActivityController<UnityToAndroid> controller = Robolectric.buildActivity(UnityToAndroid.class, intent).setup();
        launched.add(controller);
        return controller;
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastMessage(String tag) {
        List<String> messages = messages(tag);
        // Throws IndexOutOfBoundsException when the tag has no lines.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void launchAsksForBothStoragePermissionsOnlyWithoutWriteAccess() {
        PermissionsRequest request = shadowOf(launch().get()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {"android.permission.READ_EXTERNAL_STORAGE", WRITE}, request.requestedPermissions);

        // Granting only WRITE should be enough for the next launch to ask for nothing, even though
        // READ is still not granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        assertNull(shadowOf(launch().get()).getLastRequestedPermission());
    }

    @Test
    public void loginAnswersUnityAndShowsToast() {
        UnityToAndroid activity = launch().get();
        WancmsSDKManager.account = "cloud";
        activity.LoginSDK("");
        String message = messages("Unity").get(0);
        assertTrue(message.startsWith("Wancms.AndroidLoginSuccessCallBack: cloud-"));
        // The text after the first space has three dash-separated parts: the account, the login
        // time and the hex sign from showLogin. Integer.toHexString never gives a minus sign, so a
        // dash-free account such as cloud always yields three.
        assertEquals(3, message.substring(message.indexOf(' ') + 1).split("-").length);
        assertEquals("showFloatView", lastMessage("WancmsSDK"));
        assertEquals("cloud登录成功", ShadowToast.getTextOfLatestToast());

        // An empty account makes showLogin call loginError, so the error is the second Unity
        // message.
        WancmsSDKManager.account = "";
        activity.LoginSDK("");
        assertEquals("Wancms.AndroidLoginErrorCallBack: AEC_LoginError", messages("Unity").get(1));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAnswersOnlyWhileTheFloatViewIsShown() {
        ActivityController<UnityToAndroid> controller = launch();
        WancmsSDKManager sdk = controller.get().sdkmanager;
        WancmsSDKManager.account = "cloud";
        controller.get().LoginSDK("");
        sdk.logout();
        assertEquals("Wancms.AndroidLogoutCallBack: 登出", messages("Unity").get(1));
        assertEquals("用户cloud退出登录", ShadowToast.getTextOfLatestToast());

        controller.get().LoginSDK("");
        // While the activity is stopped, the tap should reach no listener, so the count stays at
        // three: two logins and one logout.
        controller.pause().stop();
        sdk.logout();
        assertEquals(3, messages("Unity").size());
        controller.restart().resume();
        // After resume the float view should be back, and the unanswered tap left the second
        // login's username set, so this tap answers.
        sdk.logout();
        assertEquals("Wancms.AndroidLogoutCallBack: 登出", messages("Unity").get(3));

        // Cleared so tearDown does not pause, stop and destroy this controller a second time.
        launched.clear();
        controller.pause().stop().destroy();
        assertEquals("recycle", lastMessage("WancmsSDK"));
    }

    @Test
    public void chargeReportsUnpaidAndPaid() {
        UnityToAndroid activity = launch().get();
        activity.Charge("688");
        // The exact spacing matters: two spaces come before the amount when unpaid and one when
        // paid.
        assertEquals("Wancms.Chongzhi: 充值失败  688", messages("Unity").get(0));
        WancmsSDKManager.paid = true;
        activity.Charge("688");
        assertEquals("Wancms.Chongzhi: 充值成功 688", messages("Unity").get(1));
    }

    @Test
    public void updatePlayerEchoesFieldsAndSkipsRoleDataWhenOneIsMissing() {
        UnityToAndroid activity = launch().get();
        activity.UpdatePlayer("1001-Cloud-12-3-Midgar");
        List<String> expected = new ArrayList<>();
        for (String echo : new String[] {"1001-Cloud-12-3-Midgar", "1001", "Cloud", "12", "3", "Midgar"}) {
            expected.add("Wancms.DebugLog: " + echo);
        }
        assertEquals(expected, messages("Unity"));
        // The role data reaches the SDK with the five fields in order and a null extra.
        assertEquals("setRoleDate 1001 Cloud 12 3 Midgar null", lastMessage("WancmsSDK"));

        ShadowLog.clear();
        // The empty fifth field gives four field echoes after the whole string, so five messages
        // in all, and no setRoleDate call.
        activity.UpdatePlayer("a-b-c-d-");
        assertEquals(5, messages("Unity").size());
        assertEquals("Wancms.DebugLog: d", messages("Unity").get(4));
        assertEquals(0, messages("WancmsSDK").size());
    }
}
