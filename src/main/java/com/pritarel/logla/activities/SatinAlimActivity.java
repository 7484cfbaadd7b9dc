/*
 * Sells five one-time in-app products through Google Play Billing and reports each purchase to a
 * backend with Volley GET requests. onCreate registers the activity as the purchase listener and
 * fills skuList in a fixed order. Once Ayarlar.APILinkiGetir calls back, onCreate connects billing
 * and makes sure Ayarlar.skuDetaylar holds product details before Baslat wires up the screen. A
 * card tap stores its product id in satinAlinanSku and launches the billing flow;
 * onPurchasesUpdated passes matching purchases to handlePurchase, which consumes them and then
 * reports the order. A separate button restores the most recent purchase from history if its
 * package duration has not run out.
 */
package com.pritarel.logla.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritarel.logla.R;
import com.pritarel.logla.extras.Ayarlar;
import com.pritarel.logla.models.Paket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own PurchasesUpdatedListener, so purchase results arrive in
 * onPurchasesUpdated and are compared with satinAlinanSku, the product that was tapped last.
 */
public class SatinAlimActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Built in onCreate. Every consume, launch and query goes through this one client, so none of
     * them may run before onCreate.
     */
    private BillingClient billingClient;
    /**
     * Consumes the purchase so that the same product can be bought again. Only after Play confirms
     * the consume is the order reported to the server; a failed consume sends nothing.
     */
    public void handlePurchase(Purchase purchase) {
        final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult int_billingResult, String hashToken) {
                if(int_billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    String fiyat = "";
                    // The price comes from the cached details, using the chosen product's position
                    // in skuList: index 0 for loglapaketbir up to index 4 for loglapaketbes. Any
                    // other id leaves fiyat as an empty string.
                    switch (satinAlinanSku){
                        case "loglapaketbir":
                            fiyat = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(0))).getPrice();
                            break;
                        case "loglapaketiki":
                            fiyat = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(1))).getPrice();
                            break;
                        case "loglapaketuc":
                            fiyat = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(2))).getPrice();
                            break;
                        case "loglapaketdort":
                            fiyat = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(3))).getPrice();
                            break;
                        case "loglapaketbes":
                            fiyat = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(4))).getPrice();
                            break;
                    }

                    final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                    // The query string carries the chosen product, the Play order id as token, the
                    // device ID, the consumed purchase token and the formatted price taken from
                    // the cached details.
                    String url = Ayarlar.API + "?data=satinalim&sku="+satinAlinanSku+"&token="+purchase.getOrderId() + "&androidId=" + androidId + "&hashtoken="+hashToken+"&fiyat="+fiyat;
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest (Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // The server's yanit field decides the outcome, and the comparison
                                // ignores case. Any value other than OK is treated as a rejection,
                                // and the sebep field then picks the message.
                                if(response.optString("yanit").equalsIgnoreCase("OK")){
                                    Toast.makeText(SatinAlimActivity.this, getString(R.string.satinaldiginizicintesekkurler), Toast.LENGTH_SHORT).show();
                                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SatinAlimActivity.this);
                                    Bundle bundle = new Bundle();
                                    // The analytics parameter uses the product id as its key and
                                    // the device ID as its value.
                                    bundle.putString(satinAlinanSku, androidId);
                                    mFirebaseAnalytics.logEvent("satin_aldi", bundle);
                                }else {
                                    // Only these two sebep values show a message; any other reason
                                    // stays silent.
                                    if (response.optString("sebep").equalsIgnoreCase("Geçersiz paket")) {
                                        Toast.makeText(SatinAlimActivity.this, getString(R.string.gecersizpaket), Toast.LENGTH_SHORT).show();
                                    }
                                    if (response.optString("sebep").equalsIgnoreCase("Sahte satın alım tespit edildi")) {
                                        Toast.makeText(SatinAlimActivity.this, getString(R.string.sahtesatinalimtespitedildi), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    // A new request queue is created for each consumed purchase, using the
                    // application context.
                    queue.add(jsonObjectRequest);
                }
            }
        };

        // The consume runs asynchronously, and the listener above fires when it completes.
        billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(satinAlinanSku)){
                    handlePurchase(purchase);
                }
            }
        }
    }

    /**
     * Product ids whose order the rest of the class relies on. Indexes 0 to 4 map to the starter,
     * lite, high, pro and ultra cards and to the price switch in handlePurchase.
     */
    List<String> skuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 1 selects the first layout and any other value selects the second. Baslat
        // looks up the same view ids in either case, so both layouts must contain them.
        if(Ayarlar.SatinAlimSayfasi == 1) {
            setContentView(R.layout.activity_satin_alim);
        }else{
            setContentView(R.layout.activity_satin_alim_2);
        }

        // The library requires pending purchases to be enabled before build. Purchase results are
        // delivered to this activity's onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this::onPurchasesUpdated).enablePendingPurchases().build();

        // skuList is an instance field, so after each onCreate it holds exactly these five ids in
        // this order.
        skuList.add("loglapaketbir");
        skuList.add("loglapaketiki");
        skuList.add("loglapaketuc");
        skuList.add("loglapaketdort");
        skuList.add("loglapaketbes");

        // Billing setup waits for this callback. Its API and androidId arguments are not used
        // here; the request URLs read Ayarlar.API instead.
        Ayarlar.APILinkiGetir(this, new Ayarlar.APILink() {
            @Override
            public void APILinkiGeldi(String API, String androidId) {
                // startConnection returns at once, so the code after this call does not wait for
                // setup to finish.
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                            Log.d("LOGLA", "Billing Ready!");
                            // Runs only after a successful connection. When the cache is null or
                            // empty, it is reset and the details are queried. Baslat runs only if
                            // Play returns at least one entry.
                            if(Ayarlar.skuDetaylar == null || Ayarlar.skuDetaylar.size() == 0) {
                                Ayarlar.skuDetaylar = new ArrayList<>();
                                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                                billingClient.querySkuDetailsAsync(params.build(),
                                        new SkuDetailsResponseListener() {
                                            @Override
                                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                                             List<SkuDetails> skuDetailsList) {
                                                // The fresh result replaces the shared cache, so
                                                // later screens can reuse it without another query.
                                                Ayarlar.skuDetaylar = skuDetailsList;
                                                if(Ayarlar.skuDetaylar.size() > 0) {
                                                    Baslat();
                                                }
                                            }
                                        });
                            }
                        } else {
                            Log.d("LOGLA", "Billing Error! -- " + billingResult.getResponseCode());
                        }
                    }
                    @Override
                    public void onBillingServiceDisconnected() {
                        Log.d("LOGLA", "Billing Error! -- SERVICE DISCONNECTED");
                    }
                });
                // Runs right after the connection is requested. A cached non-empty list shows the
                // cards at once. Otherwise the cache is reset and the details are queried, and
                // onBillingSetupFinished does the same when it finds the cache empty.
                if(Ayarlar.skuDetaylar != null) {
                    if (Ayarlar.skuDetaylar.size() > 0) {
                        Baslat();
                    } else {
                        Ayarlar.skuDetaylar = new ArrayList<>();
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                        billingClient.querySkuDetailsAsync(params.build(),
                                new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                     List<SkuDetails> skuDetailsList) {
                                        Ayarlar.skuDetaylar = skuDetailsList;
                                        if(Ayarlar.skuDetaylar != null && Ayarlar.skuDetaylar.size() > 0) {
                                            Baslat();
                                        }
                                    }
                                });
                    }
                }else{
                    // Same query as above, for the case where no cache has been created yet.
                    Ayarlar.skuDetaylar = new ArrayList<>();
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    Ayarlar.skuDetaylar = skuDetailsList;
                                    if(Ayarlar.skuDetaylar != null && Ayarlar.skuDetaylar.size() > 0) {
                                        Baslat();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Product id of the card tapped last, and empty until the first tap. onPurchasesUpdated uses
     * it to filter purchases, and handlePurchase uses it to choose the price and the sku
     * parameter.
     */
    String satinAlinanSku = "";

    /**
     * Fills the screen from the cached product details and Ayarlar.SatinAlimDetaylari, logs a page
     * view, and binds the five product cards, the restore button and the settings button. It
     * assumes Ayarlar.skuDetaylar is non-empty, and each of the four call sites checks that before
     * calling.
     */
    public void Baslat(){
        // The bar colours follow the same layout choice as onCreate.
        if(Ayarlar.SatinAlimSayfasi == 1) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.premium_ust_bar));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.premium_ust_bar));
        }else{
            getWindow().setStatusBarColor(getResources().getColor(R.color.premium_sari));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.premium_sari));
        }

        final CardView high = findViewById(R.id.high);
        final CardView starter = findViewById(R.id.starter);
        final CardView lite = findViewById(R.id.lite);
        final CardView pro = findViewById(R.id.pro);
        final CardView ultra = findViewById(R.id.ultra);

        // Maps product ids to card names, and the order differs from skuList: loglapaketuc is
        // HIGH, while index 0, loglapaketbir, is STARTER. An id that matches no case leaves the
        // text as the layout set it.
        switch (Ayarlar.SatinAlimDetaylari.getSku()){
            case "loglapaketuc":
                ((TextView)findViewById(R.id.paket)).setText("HIGH");
                break;
            case "loglapaketbir":
                ((TextView)findViewById(R.id.paket)).setText("STARTER");
                break;
            case "loglapaketiki":
                ((TextView)findViewById(R.id.paket)).setText("LITE");
                break;
            case "loglapaketdort":
                ((TextView)findViewById(R.id.paket)).setText("PRO");
                break;
            case "loglapaketbes":
                ((TextView)findViewById(R.id.paket)).setText("ULTRA");
                break;
        }

        ((TextView)findViewById(R.id.paketBitis)).setText(Ayarlar.SatinAlimDetaylari.sureGMT);

        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("sayfa", "satin_alim");
        mFirebaseAnalytics.logEvent("sayfaya_girdi", bundle);

        final TextView highFiyat = findViewById(R.id.highFiyat);
        final TextView starterFiyat = findViewById(R.id.starterFiyat);
        final TextView liteFiyat = findViewById(R.id.liteFiyat);
        final TextView proFiyat = findViewById(R.id.proFiyat);
        final TextView ultraFiyat = findViewById(R.id.ultraFiyat);

        //TODO SKU ARTTIRILINCA BURALAR DA ARTTIRILMALI
        final SkuDetails starterSku = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(0)));
        // Each detail entry is found by matching its product id with idBul, not by its position in
        // the returned list.
        final SkuDetails liteSku = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(1)));
        final SkuDetails highSku = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(2)));
        final SkuDetails proSku = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(3)));
        final SkuDetails ultraSku = Ayarlar.skuDetaylar.get(idBul(Ayarlar.skuDetaylar, skuList.get(4)));

        // The first two cards use the weekly price string and the other three use the monthly one.
        // Each wraps the formatted price that Play supplies.
        starterFiyat.setText(getString(R.string.fiyat_haftalik, starterSku.getPrice()));
        starter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buton", "loglapaketbir");
                mFirebaseAnalytics.logEvent("butona_tikladi", bundle);

                // Set before the billing flow launches so that onPurchasesUpdated can tell which
                // purchase to handle. The other four cards repeat this pattern with their own id
                // and details.
                satinAlinanSku = "loglapaketbir";

                BillingFlowParams billingFlowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(starterSku)
                        .build();
                billingClient.launchBillingFlow(SatinAlimActivity.this, billingFlowParams);
            }
        });

        liteFiyat.setText(getString(R.string.fiyat_haftalik, liteSku.getPrice()));
        lite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buton", "loglapaketiki");
                mFirebaseAnalytics.logEvent("butona_tikladi", bundle);

                satinAlinanSku = "loglapaketiki";

                BillingFlowParams billingFlowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(liteSku)
                        .build();
                billingClient.launchBillingFlow(SatinAlimActivity.this, billingFlowParams);
            }
        });

        highFiyat.setText(getString(R.string.fiyat_aylik, highSku.getPrice()));
        high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buton", "loglapaketuc");
                mFirebaseAnalytics.logEvent("butona_tikladi", bundle);

                satinAlinanSku = "loglapaketuc";

                BillingFlowParams billingFlowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(highSku)
                        .build();
                billingClient.launchBillingFlow(SatinAlimActivity.this, billingFlowParams);
            }
        });

        proFiyat.setText(getString(R.string.fiyat_aylik, proSku.getPrice()));
        pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buton", "loglapaketdort");
                mFirebaseAnalytics.logEvent("butona_tikladi", bundle);

                satinAlinanSku = "loglapaketdort";

                BillingFlowParams billingFlowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(proSku)
                        .build();
                billingClient.launchBillingFlow(SatinAlimActivity.this, billingFlowParams);
            }
        });

        ultraFiyat.setText(getString(R.string.fiyat_aylik, ultraSku.getPrice()));
        ultra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buton", "loglapaketbes");
                mFirebaseAnalytics.logEvent("butona_tikladi", bundle);

                satinAlinanSku = "loglapaketbes";

                BillingFlowParams billingFlowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(ultraSku)
                        .build();
                billingClient.launchBillingFlow(SatinAlimActivity.this, billingFlowParams);
            }
        });

        Button satinalimyukle = findViewById(R.id.satinalimyukle);

        satinalimyukle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring needs a connected client; otherwise only a debug log line is written.
                if(billingClient.isReady()) {
                    // This progress dialog cannot be cancelled, so every exit path below dismisses
                    // it. Those paths are a failed query, an empty history, an expired package, a
                    // JSON error, a server reply and a request error.
                    final ProgressDialog progressDialog = new ProgressDialog(SatinAlimActivity.this);
                    progressDialog.setTitle(getString(R.string.app_name));
                    progressDialog.setMessage(getString(R.string.lutfen_bekleyin));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                return;
                            }

                            if(!purchaseHistoryRecordList.isEmpty()) {
                                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

                                final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                                try {
                                    // Only the last record in the history list is examined. Its
                                    // raw JSON supplies productId, purchaseTime and purchaseToken.
                                    JSONObject purchase = new JSONObject(purchaseHistoryRecordList.get(purchaseHistoryRecordList.size() - 1).getOriginalJson());
                                    List<Paket> existingPaketler = Ayarlar.paketler;

                                    // The purchased product is matched against Ayarlar.paketler by
                                    // id through paketBul.
                                    Paket sanliPaket = existingPaketler.get(paketBul(existingPaketler, purchase.optString("productId")));

                                    // Both times are converted to seconds, so getSure is compared
                                    // as a number of seconds.
                                    long anlikTarih = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    long satinAmeTarih = TimeUnit.MILLISECONDS.toSeconds(purchase.optLong("purchaseTime"));

                                    // The package counts as valid while purchase time plus
                                    // duration is at or after now. For example, bought at 1000 s
                                    // with getSure of 604800, it stays valid until 605800 s.
                                    if(sanliPaket.getSure() + satinAmeTarih >= anlikTarih) {
                                        // bitistarihi is sent as the purchase time in seconds.
                                        String bitis_tarihi = String.valueOf(satinAmeTarih);

                                        // The token parameter is a fixed text value, and hashtoken
                                        // carries the purchase token from the history record.
                                        String url = Ayarlar.API + "?data=satinalimguncelle&sku=" + purchase.optString("productId") + "&hashtoken=" + purchase.optString("purchaseToken") + "&token=GPA.satinalimyenile&androidId=" + androidId + "&bitistarihi=" + bitis_tarihi;
                                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                                                new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {
                                                        // Any response is shown as success, because the body
                                                        // is not inspected here.
                                                        Toast.makeText(SatinAlimActivity.this, getString(R.string.basarili), Toast.LENGTH_SHORT).show();
                                                        if(progressDialog != null && progressDialog.isShowing()){
                                                            progressDialog.dismiss();
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                if(progressDialog != null && progressDialog.isShowing()){
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });
                                        queue.add(jsonObjectRequest);
                                    }else{
                                        // An expired package only shows a message, and no request
                                        // is sent.
                                        Toast.makeText(SatinAlimActivity.this, getString(R.string.paketinizin_suresi_bitti), Toast.LENGTH_SHORT).show();
                                        if(progressDialog != null && progressDialog.isShowing()){
                                            progressDialog.dismiss();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if(progressDialog != null && progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                }
                            }else{
                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
                }else{
                    Log.d("LOGLA", "TEST ÇALIŞMIYOR");
                }
            }
        });

        Button ayarlaraGit = findViewById(R.id.ayarlaraGit);
        ayarlaraGit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen.
                startActivity(new Intent(SatinAlimActivity.this, AyarlarActivity.class));
            }
        });
    }

    /**
     * Linear search for the first entry whose product id equals skuId. Returns its index, or -1
     * when no entry matches or the list is empty.
     */
    public int idBul(List<SkuDetails> skuDetaylar, String skuId){
        for(int i = 0; i< skuDetaylar.size(); i++){
            if(skuDetaylar.get(i).getSku().equals(skuId)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Same linear search over packages by product id. Returns the first matching index, or -1 when
     * none matches.
     */
    public int paketBul(List<Paket> paketler, String paketAdi){
        for(int i = 0; i< paketler.size(); i++){
            if(paketler.get(i).getSku().equals(paketAdi)){
                return i;
            }
        }
        return -1;
    }
}
