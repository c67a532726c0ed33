// Stand-in for the Wancms SDK's OnLoginListener (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallback);

    void loginError(LoginErrorMsg error);
}
