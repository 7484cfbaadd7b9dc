// Stand-in for Google Play billing (see BillingClient): a record of the purchase history.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String originalJson;

    public PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
