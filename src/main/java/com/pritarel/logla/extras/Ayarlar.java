/*
 * Holds app-wide settings in static fields and loads this device's purchase state from the API
 * server. APILinkiGetir takes the base URL from a string resource and asks the server for the
 * device's record by ANDROID_ID. On success it replaces SatinAlimDetaylari and paketler and then
 * calls the callback. Code that reads those fields must therefore wait for that callback. The
 * static fields are shared by every screen, and tests reset skuDetaylar and SatinAlimSayfasi
 * themselves.
 */
package com.pritarel.logla.extras;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pritarel.logla.R;
import com.pritarel.logla.models.Paket;
import com.pritarel.logla.models.SatinAlimDetay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ayarlar {
    /**
     * Empty until APILinkiGetir runs; it is set before the request is sent, so it holds the URL
     * even when the request fails.
     */
    public static String API = "";
    public static int SatinAlimSayfasi = 1;
    public static List<SkuDetails> skuDetaylar;
    public static SatinAlimDetay SatinAlimDetaylari;
    public static List<Paket> paketler = new ArrayList<>();

    public interface APILink {
        void APILinkiGeldi(String API, String androidId);
    }

    public static void APILinkiGetir(Context context, final APILink apiLink) {
        API = context.getString(R.string.api_linki);
        // ANDROID_ID identifies the device to the server; it is kept final so the response
        // callback passes the same value on.
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // For example, with ID a1b2c3d4e5f60718 the request is the API URL followed by
        // ?data=kullanici&androidId=a1b2c3d4e5f60718.
        String url = API + "?data=kullanici&androidId=" + androidId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString gives an empty string for a missing key, so a device with no
                        // active package gets sku and sureGMT both empty rather than null.
                        SatinAlimDetaylari = new SatinAlimDetay(response.optString("sku"), response.optString("sureGMT"));
                        // A new list replaces the old one, so each successful response leaves only
                        // the server's current packages, with nothing carried over from earlier
                        // calls.
                        paketler = new ArrayList<>();
                        JSONArray liste = response.optJSONArray("paketler");
                        // optJSONArray gives null when paketler is missing; the null check in the
                        // condition then leaves the list empty.
                        for (int i = 0; liste != null && i < liste.length(); i++) {
                            JSONObject paket = liste.optJSONObject(i);
                            // sure is in seconds (see Paket); optLong gives 0 when the key is
                            // absent.
                            paketler.add(new Paket(paket.optString("sku"), paket.optLong("sure")));
                        }
                        // Volley delivers this on the main thread after the fields above are set,
                        // so the callback can read them directly.
                        apiLink.APILinkiGeldi(API, androidId);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the error is only logged: the callback is not called, and
                        // SatinAlimDetaylari and paketler keep their previous values.
                        Log.d("LOGLA", "API Error! -- " + error);
                    }
                });
        // Uses the application context rather than the one passed in, which may be an activity.
        Volley.newRequestQueue(context.getApplicationContext()).add(jsonObjectRequest);
    }
}
