// Stand-in for the Wancms SDK's LogoutErrorMsg (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public class LogoutErrorMsg {
}
