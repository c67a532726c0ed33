// Stand-in for the Wancms login and payment SDK, a sign-in and billing service whose dialogs and
// server are not rebuilt. The login form's text is the static account; billing answers unpaid unless
// a test sets the static paid. Each member writes one log line under the tag "WancmsSDK".
package com.eldemex.sdk;

import android.content.Context;
import android.util.Log;

import com.eldemex.sdk.domain.LoginErrorMsg;
import com.eldemex.sdk.domain.LogincallBack;
import com.eldemex.sdk.domain.LogoutcallBack;
import com.eldemex.sdk.domain.OnLoginListener;
import com.eldemex.sdk.domain.OnLogoutListener;
import com.eldemex.sdk.domain.OnPaymentListener;
import com.eldemex.sdk.domain.PaymentCallbackInfo;
import com.eldemex.sdk.domain.PaymentErrorMsg;

public class WancmsSDKManager {
    private static final String TAG = "WancmsSDK";
    private static WancmsSDKManager instance;
    /** What the player types into the SDK's login form; empty or unset fails the login. */
    public static String account;
    /** Set only by a test's own call: billing then answers paid. */
    public static boolean paid;
    private OnLogoutListener floatViewListener;
    private String username;

    public static synchronized WancmsSDKManager getInstance(Context context) {
        Log.i(TAG, "getInstance");
        if (instance == null) {
            instance = new WancmsSDKManager();
        }
        return instance;
    }

    public void showLogin(Context context, boolean isPortrait, OnLoginListener listener) {
        Log.i(TAG, "showLogin " + isPortrait + " account=" + account);
        if (account == null || account.isEmpty()) {
            listener.loginError(new LoginErrorMsg());
            return;
        }
        LogincallBack callback = new LogincallBack();
        callback.username = account;
        callback.logintime = System.currentTimeMillis() / 1000;
        callback.sign = Integer.toHexString((callback.username + callback.logintime).hashCode());
        username = account;
        listener.loginSuccess(callback);
    }

    public void showFloatView(OnLogoutListener listener) {
        Log.i(TAG, "showFloatView");
        floatViewListener = listener;
    }

    public void removeFloatView() {
        Log.i(TAG, "removeFloatView");
        floatViewListener = null;
    }

    /** The player taps logout on the float view. */
    public void logout() {
        Log.i(TAG, "logout " + username);
        if (floatViewListener != null && username != null) {
            LogoutcallBack callback = new LogoutcallBack();
            callback.username = username;
            username = null;
            floatViewListener.logoutSuccess(callback);
        }
    }

    public void showPay(Context context, String roleId, String money, String serverId, String productName,
            String productDesc, String attach, OnPaymentListener listener) {
        Log.i(TAG, "showPay " + roleId + " " + money + " " + serverId + " " + productName + " " + productDesc
                + " " + attach);
        if (paid) {
            PaymentCallbackInfo info = new PaymentCallbackInfo();
            info.money = money;
            listener.paymentSuccess(info);
        } else {
            PaymentErrorMsg error = new PaymentErrorMsg();
            error.money = money;
            listener.paymentError(error);
        }
    }

    public void setRoleDate(Context context, String roleId, String roleName, String roleLevel, String serverId,
            String serverName, String extra) {
        Log.i(TAG, "setRoleDate " + roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + serverName
                + " " + extra);
    }

    public void recycle() {
        Log.i(TAG, "recycle");
        floatViewListener = null;
        username = null;
    }
}
