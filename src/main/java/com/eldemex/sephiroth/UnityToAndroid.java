/*
 * Connects a Unity game to a login, payment and role-data SDK. Unity calls the public methods
 * LoginSDK, Charge and UpdatePlayer by name, and each result goes back through
 * UnityPlayer.UnitySendMessage to the "Wancms" game object. All of them share the sdkmanager
 * created in onCreate, so they can only be called after onCreate has run. The SDK float view is
 * shown after a successful login and on every resume, removed on stop, and the manager is recycled
 * on destroy.
 */
package com.eldemex.sephiroth;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.eldemex.sdk.WancmsSDKManager;
import com.eldemex.sdk.domain.LoginErrorMsg;
import com.eldemex.sdk.domain.LogincallBack;
import com.eldemex.sdk.domain.LogoutErrorMsg;
import com.eldemex.sdk.domain.LogoutcallBack;
import com.eldemex.sdk.domain.OnLoginListener;
import com.eldemex.sdk.domain.OnLogoutListener;
import com.eldemex.sdk.domain.OnPaymentListener;
import com.eldemex.sdk.domain.PaymentCallbackInfo;
import com.eldemex.sdk.domain.PaymentErrorMsg;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityToAndroid extends UnityPlayerActivity {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Stays null until onCreate assigns it; every other method dereferences it.
     */
    public WancmsSDKManager sdkmanager;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * One instance is shared by the post-login float view and the one shown in onResume, so a
     * logout is reported to Unity the same way from both; logout errors are ignored.
     */
    private OnLogoutListener onlogoutlistener = new OnLogoutListener() {
        @Override
        public void logoutSuccess(LogoutcallBack logoutcallback) {
            // Unity receives fixed text; the username only appears in the toast.
            UnityPlayer.UnitySendMessage("Wancms", "AndroidLogoutCallBack", "登出");
            Toast.makeText(UnityToAndroid.this.getApplication(), "用户" + logoutcallback.username + "退出登录", Toast.LENGTH_LONG).show();
        }

        @Override
        public void logoutError(LogoutErrorMsg error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only write access is checked, but both storage permissions are requested together.
        int permission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so onCreate carries on and creates the manager without
            // waiting for the user's answer.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        this.sdkmanager = WancmsSDKManager.getInstance(this);
    }

    public void LoginSDK(String s) {
        this.sdkmanager.showLogin(this, false, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallback) {
                // Fields are joined with "-", for example "bob-123-x9", so the Unity side must
                // split on "-"; a username containing "-" would produce extra fields.
                String loginMsg = logincallback.username + "-" + logincallback.logintime + "-" + logincallback.sign;
                UnityPlayer.UnitySendMessage("Wancms", "AndroidLoginSuccessCallBack", loginMsg);
                UnityToAndroid.this.sdkmanager.showFloatView(UnityToAndroid.this.onlogoutlistener);
                Toast.makeText(UnityToAndroid.this.getApplicationContext(), logincallback.username + "登录成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void loginError(LoginErrorMsg error) {
                // The error object is not forwarded; Unity only gets a fixed code.
                UnityPlayer.UnitySendMessage("Wancms", "AndroidLoginErrorCallBack", "AEC_LoginError");
                Toast.makeText(UnityToAndroid.this.getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void Charge(String s) {
        s.split("-");
        // Success and failure both go to the same Unity method, "Chongzhi", told apart only by the
        // message prefix with the amount appended.
        this.sdkmanager.showPay(this, "roleid", "688", "1", "688充值礼包", "点券", "迷你游戏", new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                UnityPlayer.UnitySendMessage("Wancms", "Chongzhi", "充值成功 " + paymentCallbackInfo.money);
            }

            @Override
            public void paymentError(PaymentErrorMsg errorMsg) {
                UnityPlayer.UnitySendMessage("Wancms", "Chongzhi", "充值失败  " + errorMsg.money);
            }
        });
    }

    // Expects five "-" separated role fields; fewer fields end in the caught exception.
    public void UpdatePlayer(String s) {
        Log.v("UnityToAndroid", s);
        // Any field containing "-" shifts the later fields; fields beyond the fifth are logged but
        // not used.
        String[] unityMsgs = s.split("-");
        Log.v("UnityToAndroid:unityMsg_length", String.valueOf(unityMsgs.length));
        for (int i = 0; i < unityMsgs.length; i++) {
            Log.v("UnityToAndroid:" + i + "  val:", unityMsgs[i]);
        }
        try {
            // Messages are sent one by one, so for "a-b-c" Unity receives s, a, b and c, then
            // index 3 throws and setRoleDate is never reached.
            UnityPlayer.UnitySendMessage("Wancms", "DebugLog", s);
            UnityPlayer.UnitySendMessage("Wancms", "DebugLog", unityMsgs[0]);
            UnityPlayer.UnitySendMessage("Wancms", "DebugLog", unityMsgs[1]);
            UnityPlayer.UnitySendMessage("Wancms", "DebugLog", unityMsgs[2]);
            UnityPlayer.UnitySendMessage("Wancms", "DebugLog", unityMsgs[3]);
            UnityPlayer.UnitySendMessage("Wancms", "DebugLog", unityMsgs[4]);
            this.sdkmanager.setRoleDate(this, unityMsgs[0], unityMsgs[1], unityMsgs[2], unityMsgs[3], unityMsgs[4], null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still valid.
        this.sdkmanager.recycle();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Paired with onResume: the float view is removed when the activity stops and shown again
        // when it resumes.
        this.sdkmanager.removeFloatView();
        super.onStop();
    }

    @Override
    protected void onResume() {
        // This runs on every resume, including the first one before any login.
        this.sdkmanager.showFloatView(this.onlogoutlistener);
        super.onResume();
    }
}
