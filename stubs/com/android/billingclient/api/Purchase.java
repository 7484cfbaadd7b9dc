// Stand-in for Google Play billing (see BillingClient): a purchase, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final JSONObject json;

    /**
     * Ignores the signature; the library keeps it for getSignature().
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(json.optString("productId"));
        return skus;
    }
}
