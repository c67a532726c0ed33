// Stand-in for the Wancms SDK's LogincallBack (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public class LogincallBack {
    public String username;
    public long logintime;
    public String sign;
}
