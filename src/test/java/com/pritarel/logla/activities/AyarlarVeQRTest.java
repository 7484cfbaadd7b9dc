/*
 * Robolectric tests for two things: the path from the purchase screen through the settings screen
 * to the QR screen, and the country part of the QR link. Each test first calls Ortam.hazirla,
 * which gives the device a fixed ANDROID_ID and the network country tr. The QR link is expected to
 * be qr.vendor.example/, then the country code, a slash and that id.
 */
package com.pritarel.logla.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritarel.logla.Ortam;
import com.pritarel.logla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AyarlarVeQRTest {

    @Test
    public void ayarlardanQRBaglantisiKopyalanir() throws Exception {
        Ortam.hazirla();
        SatinAlimActivity satinAlim = Robolectric.buildActivity(SatinAlimActivity.class).setup().get();
        // performClick does nothing without a listener, so this waits until the screen has
        // attached one instead of assuming it is there right after setup().
        Ortam.bekle(() -> satinAlim.findViewById(R.id.ayarlaraGit).hasOnClickListeners());
        satinAlim.findViewById(R.id.ayarlaraGit).performClick();
        // Robolectric records started activities but does not launch them, so each next screen is
        // built by hand from the recorded intent.
        Intent ayarlar = shadowOf(satinAlim).getNextStartedActivity();
        assertEquals(AyarlarActivity.class.getName(), ayarlar.getComponent().getClassName());

        AyarlarActivity ayarlarEkrani = Robolectric.buildActivity(AyarlarActivity.class, ayarlar).setup().get();
        ayarlarEkrani.findViewById(R.id.qrIleBagla).performClick();
        Intent qr = shadowOf(ayarlarEkrani).getNextStartedActivity();
        QRActivity qrEkrani = Robolectric.buildActivity(QRActivity.class, qr).setup().get();
        TextView link = qrEkrani.findViewById(R.id.link);
        String beklenen = "qr.vendor.example/tr/" + Ortam.ANDROID_ID;
        assertEquals(beklenen, link.getText().toString());

        link.performClick();
        ClipboardManager pano = qrEkrani.getSystemService(ClipboardManager.class);
        assertEquals(beklenen, pano.getPrimaryClip().getItemAt(0).getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(qrEkrani.getString(R.string.kopyalandi), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog may close on a later main-thread turn, so the looper is pumped until it is
        // gone before asserting.
        Ortam.bekle(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gecersizUlkeKoduEnOlur() throws Exception {
        Ortam.hazirla();
        // Both a four-letter code and an empty one are expected to fall back to en in the link.
        for (String ulke : new String[]{"abcd", ""}) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso(ulke);
            QRActivity qrEkrani = Robolectric.buildActivity(QRActivity.class).setup().get();
            assertEquals("qr.vendor.example/en/" + Ortam.ANDROID_ID, ((TextView) qrEkrani.findViewById(R.id.link)).getText().toString());
        }
    }
}
