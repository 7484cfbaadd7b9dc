package com.pritarel.logla;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.function.BooleanSupplier;

import sunucu.ApiSunucusu;

/** The host's part: the API stand-in on this machine, the device's ANDROID_ID and network country. */
public class Ortam {
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";
    private static ApiSunucusu sunucu;

    public static void hazirla() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("tr");
        if (sunucu != null) sunucu.durdur();
        sunucu = new ApiSunucusu(new URL(context.getString(R.string.api_linki)).getPort());
    }

    /** Runs the main thread's tasks until the condition holds, or ten seconds pass. */
    public static void bekle(BooleanSupplier kosul) throws InterruptedException {
        for (int i = 0; i < 400 && !kosul.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
