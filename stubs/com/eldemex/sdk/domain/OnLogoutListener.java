// Stand-in for the Wancms SDK's OnLogoutListener (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public interface OnLogoutListener {
    void logoutSuccess(LogoutcallBack logoutcallback);

    void logoutError(LogoutErrorMsg error);
}
