// Stand-in for Google Play billing (see BillingClient): the service's answer code.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
