// Stand-in for Google Play billing's BillingClient: the library works only through the Play Store's billing
// service, which is not here, so this does the service's part. Own code, with only the members the app calls.
// It answers asynchronously on the main thread, from a catalogue of the app's five SKUs, and unpaid:
// a billing flow ends with no purchase. Only test code sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class BillingClient {
    /** Set by tests alone: the account pays for what it buys. */
    public static boolean paid;
    /** The account's purchase history, oldest first. */
    public static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static final String[][] CATALOGUE = {{"loglapaketbir", "$1.99"}, {"loglapaketiki", "$2.99"},
            {"loglapaketuc", "$7.99"}, {"loglapaketdort", "$12.99"}, {"loglapaketbes", "$19.99"}};

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in the Play Billing library, build() throws unless this was called,
         * so leaving the call out passes under this stub but not with the library.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored; the library's builder keeps it, and its build() throws when it is
     * null.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always ends in OK. The library binds to the Play Store service, can fail setup and can later
     * call onBillingServiceDisconnected, which this stub never calls.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    /** What the service answers now: SERVICE_DISCONNECTED before the connection is set up. */
    private BillingResult result(int code) {
        return new BillingResult(ready ? code : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        BillingResult result = result(BillingResponseCode.OK);
        List<SkuDetails> found = ready ? new ArrayList<>() : null;
        for (String[] sku : CATALOGUE) {
            if (found != null && params.skus.contains(sku[0])) found.add(new SkuDetails(sku[0], sku[1]));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = result(BillingResponseCode.OK);
        if (result.getResponseCode() != BillingResponseCode.OK) return result;
        String sku = params.skuDetails.getSku();
        main.post(() -> {
            if (!paid) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            Random random = new Random();
            String json = String.format("{\"orderId\":\"GPA.%04d-%04d-%04d-%05d\",\"productId\":\"%s\","
                            + "\"purchaseToken\":\"%s\",\"purchaseTime\":%d}", random.nextInt(10000),
                    random.nextInt(10000), random.nextInt(10000), random.nextInt(100000), sku,
                    UUID.randomUUID(), System.currentTimeMillis());
            try {
                Purchase purchase = new Purchase(json, "");
                history.add(new PurchaseHistoryRecord(json, ""));
                listener.onPurchasesUpdated(result, Collections.singletonList(purchase));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult result = result(paid ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        BillingResult result = result(BillingResponseCode.OK);
        List<PurchaseHistoryRecord> records = new ArrayList<>(history);
        main.post(() -> responseListener.onPurchaseHistoryResponse(result, records));
    }
}
