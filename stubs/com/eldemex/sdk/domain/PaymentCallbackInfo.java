// Stand-in for the Wancms SDK's PaymentCallbackInfo (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public class PaymentCallbackInfo {
    public String money;
}
