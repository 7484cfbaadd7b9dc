/*
 * Robolectric tests of SatinAlimActivity against the local API server that Ortam starts and the
 * static paid and history fields of BillingClient. They cover price and package display, page
 * colours, buying with and without payment, repeated and unknown purchases, and restoring from
 * purchase history. Before each test the environment is rebuilt and the static fields of Ayarlar
 * and BillingClient are reset, because building a new activity does not clear them. Screens are
 * read only after ultraFiyat has text, which the tests treat as the end of loading.
 */
package com.pritarel.logla.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.pritarel.logla.Ortam;
import com.pritarel.logla.R;
import com.pritarel.logla.extras.Ayarlar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SatinAlimActivityTest {

    @Before
    public void hazirla() throws Exception {
        // Starts a new API server with no device records, so each test begins with the package
        // field empty.
        Ortam.hazirla();
        Ayarlar.skuDetaylar = null;
        Ayarlar.SatinAlimSayfasi = 1;
        BillingClient.paid = false;
        BillingClient.history.clear();
    }

    /**
     * Builds a fresh screen and pumps the main thread until ultraFiyat shows a price; tests call
     * it again to reread what the server now stores for the device.
     */
    private SatinAlimActivity ac() throws InterruptedException {
        SatinAlimActivity ekran = Robolectric.buildActivity(SatinAlimActivity.class).setup().get();
        Ortam.bekle(() -> yazi(ekran, R.id.ultraFiyat).length() > 0);
        return ekran;
    }

    private static String yazi(SatinAlimActivity ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    /**
     * bekle returns silently after its ten-second limit, so this assertion is what makes a missing
     * toast fail the test.
     */
    private static void toastBekle(SatinAlimActivity ekran, int metin) throws InterruptedException {
        Ortam.bekle(() -> ekran.getString(metin).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ekran.getString(metin), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Events are logged under the FirebaseAnalytics tag as the name, a space and the bundle;
     * matching the name plus a space avoids hitting longer names with the same prefix.
     */
    private static boolean olayVar(String olay) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith(olay + " "));
    }

    @Test
    public void acilistaPaketVeFiyatlarGorunur() throws Exception {
        SatinAlimActivity ekran = ac();
        // The new server has no record for this device, so it answers with an empty sku and
        // sureGMT.
        assertEquals("", yazi(ekran, R.id.paket));
        assertEquals("", yazi(ekran, R.id.paketBitis));

        long simdi = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // Stores a package on the server directly: satinalimguncelle adds the package length to
        // bitistarihi. For example, with simdi 1,000,000, the 30-day loglapaketdort ends at
        // 1,000,000 + 2,592,000 = 3,592,000.
        new URL(Ayarlar.API + "?data=satinalimguncelle&sku=loglapaketdort&androidId=" + Ortam.ANDROID_ID
                + "&bitistarihi=" + simdi).openStream().close();
        ekran = ac();
        assertEquals("PRO", yazi(ekran, R.id.paket));
        // The server writes the end as dd.MM.yyyy HH:mm followed by GMT.
        assertTrue(yazi(ekran, R.id.paketBitis).endsWith("GMT"));
        // Prices come from BillingClient's fixed catalogue of five SKUs; the first two are shown
        // per week and the rest per month.
        assertEquals("$1.99 / hafta", yazi(ekran, R.id.starterFiyat));
        assertEquals("$2.99 / hafta", yazi(ekran, R.id.liteFiyat));
        assertEquals("$7.99 / ay", yazi(ekran, R.id.highFiyat));
        assertEquals("$12.99 / ay", yazi(ekran, R.id.proFiyat));
        assertEquals("$19.99 / ay", yazi(ekran, R.id.ultraFiyat));
        assertEquals(ekran.getColor(R.color.premium_ust_bar), ekran.getWindow().getStatusBarColor());
        assertTrue(olayVar("sayfaya_girdi"));
    }

    @Test
    public void ikinciSayfaSariAcilir() throws Exception {
        // Set before the screen is built; page 2 is expected to show premium_sari in the content
        // background and both system bars.
        Ayarlar.SatinAlimSayfasi = 2;
        SatinAlimActivity ekran = ac();
        int sari = ekran.getColor(R.color.premium_sari);
        ViewGroup icerik = ekran.findViewById(android.R.id.content);
        assertEquals(sari, ((ColorDrawable) icerik.getChildAt(0).getBackground()).getColor());
        assertEquals(sari, ekran.getWindow().getStatusBarColor());
        assertEquals(sari, ekran.getWindow().getNavigationBarColor());
    }

    @Test
    public void odenmedenHicbirSeyAlinmaz() throws Exception {
        SatinAlimActivity ekran = ac();
        // With paid false, BillingClient answers the flow with USER_CANCELED and no purchase, so
        // no toast and no server record are expected.
        ekran.findViewById(R.id.high).performClick();
        // Runs the posted billing answer before checking that nothing followed it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        // A fresh screen rereads the server, showing that no package was stored.
        assertEquals("", yazi(ac(), R.id.paket));
    }

    @Test
    public void odenenPaketKaydedilirVeIkinciBildirimSahtedir() throws Exception {
        BillingClient.paid = true;
        SatinAlimActivity ekran = ac();
        // With paid true, the purchase carries an order id starting GPA. and a random token, and
        // it is also added to history for the second part.
        ekran.findViewById(R.id.high).performClick();
        toastBekle(ekran, R.string.satinaldiginizicintesekkurler);
        assertTrue(olayVar("butona_tikladi") && olayVar("satin_aldi"));
        // Rereading after the purchase shows the stored package as HIGH.
        assertEquals("HIGH", yazi(ac(), R.id.paket));

        // Handing in the same purchase JSON again is expected to be refused as fake, because the
        // server keeps every hashtoken it has accepted and refuses a repeat.
        ekran.handlePurchase(new Purchase(BillingClient.history.get(0).getOriginalJson(), ""));
        toastBekle(ekran, R.string.sahtesatinalimtespitedildi);
    }

    @Test
    public void bilinmeyenPaketGecersizdir() throws Exception {
        BillingClient.paid = true;
        SatinAlimActivity ekran = ac();
        // The order id has the GPA. prefix, but loglapaketalti is not a known SKU, so the
        // invalid-package message is expected.
        ekran.handlePurchase(new Purchase("{\"orderId\":\"GPA.1234-5678-9012-34567\",\"productId\":\"loglapaketalti\","
                + "\"purchaseToken\":\"yabanci\"}", ""));
        toastBekle(ekran, R.string.gecersizpaket);
    }

    /**
     * Adds a history record whose purchaseTime is gunOnce days ago; the token includes that time
     * so records differ. For example, gunOnce 6 at time T gives T minus 518,400,000 ms.
     */
    private static void gecmiseEkle(String sku, long gunOnce) {
        long zaman = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(gunOnce);
        BillingClient.history.add(new PurchaseHistoryRecord("{\"productId\":\"" + sku
                + "\",\"purchaseToken\":\"t" + zaman + "\",\"purchaseTime\":" + zaman + "}", ""));
    }

    @Test
    public void geriYuklemeSuresindeKaydedilirSonraReddedilir() throws Exception {
        // Six days ago is within loglapaketbir's 7-day length, so the restore is expected to
        // succeed and store STARTER.
        gecmiseEkle("loglapaketbir", 6);
        SatinAlimActivity ekran = ac();
        ekran.findViewById(R.id.satinalimyukle).performClick();
        toastBekle(ekran, R.string.basarili);
        // The waiting dialog is expected to be closed once the result has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("STARTER", yazi(ac(), R.id.paket));

        // Eight days ago is past loglapaketiki's 7-day length, so this restore is expected to
        // report the package as expired.
        gecmiseEkle("loglapaketiki", 8);
        ekran.findViewById(R.id.satinalimyukle).performClick();
        toastBekle(ekran, R.string.paketinizin_suresi_bitti);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gecmisYoksaBeklemeKapanir() throws Exception {
        SatinAlimActivity ekran = ac();
        // With an empty history, the waiting dialog shows at once and should then close without
        // any toast.
        ekran.findViewById(R.id.satinalimyukle).performClick();
        Dialog bekleme = ShadowDialog.getLatestDialog();
        assertTrue(bekleme.isShowing());
        Ortam.bekle(() -> !bekleme.isShowing());
        assertFalse(bekleme.isShowing());
        assertNull(ShadowToast.getLatestToast());
    }
}
