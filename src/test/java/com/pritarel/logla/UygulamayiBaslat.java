/*
 * Robolectric smoke test that starts the app the way a launcher would. It prepares the host
 * environment and resolves the launcher activity from the package manager instead of naming a
 * class. It then waits until ultraFiyat shows a price and prints the package and price fields
 * without asserting them.
 */
package com.pritarel.logla;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start (README): the manifest's launcher activity in its host, with the API stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class UygulamayiBaslat {
    @Test
    public void baslat() throws Exception {
        Ortam.hazirla();
        Context context = RuntimeEnvironment.getApplication();
        // Comes from the manifest's launcher entry; if there is none, this is null and the next
        // line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> sinif = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity ekran = Robolectric.buildActivity(sinif, intent).setup().get();
        TextView ultraFiyat = ekran.findViewById(R.id.ultraFiyat);
        Ortam.bekle(() -> ultraFiyat.getText().length() > 0);
        for (int id : new int[] {R.id.paket, R.id.paketBitis, R.id.starterFiyat, R.id.liteFiyat, R.id.highFiyat,
                R.id.proFiyat, R.id.ultraFiyat}) {
            System.out.println(ekran.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) ekran.findViewById(id)).getText());
        }
    }
}
