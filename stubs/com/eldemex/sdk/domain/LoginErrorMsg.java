// Stand-in for the Wancms SDK's LoginErrorMsg (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public class LoginErrorMsg {
}
