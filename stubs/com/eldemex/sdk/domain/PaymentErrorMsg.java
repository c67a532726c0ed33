// Stand-in for the Wancms SDK's PaymentErrorMsg (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public class PaymentErrorMsg {
    public String money;
}
