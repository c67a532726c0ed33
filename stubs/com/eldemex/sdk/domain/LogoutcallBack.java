// Stand-in for the Wancms SDK's LogoutcallBack (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public class LogoutcallBack {
    public String username;
}
