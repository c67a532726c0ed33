// Stand-in for the Wancms SDK's OnPaymentListener (the SDK is not rebuilt).
package com.eldemex.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    void paymentError(PaymentErrorMsg errorMsg);
}
