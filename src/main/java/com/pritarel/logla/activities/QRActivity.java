/*
 * Shows a link made from the network country code and the device's Android ID as the text of a
 * button. Tapping the button copies that text to the clipboard and confirms with a dialog.
 */
package com.pritarel.logla.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.pritarel.logla.R;

public class QRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        final AppCompatButton link = findViewById(R.id.link);

        // ANDROID_ID is read once for each creation of the activity and becomes the last path
        // segment of the link.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = tm.getNetworkCountryIso();

        // A country code that is not exactly two characters falls back to "en". An example is the
        // empty string returned when no network is registered. A code such as "tr" produces the
        // path segment /tr/ followed by the ID.
        link.setText("qr.vendor.example/" + ((countryCodeValue.length() != 2) ? "en" : countryCodeValue) + "/" + androidId);

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // The button text is read when it is tapped and serves as both the clip label and
                // its content.
                ClipData myClip = ClipData.newPlainText(link.getText().toString(), link.getText().toString());
                myClipboard.setPrimaryClip(myClip);

                // The dialog only confirms the copy, and its single button dismisses it.
                AlertDialog.Builder alert = new AlertDialog.Builder(QRActivity.this);
                alert.setMessage(getString(R.string.kopyalandi));
                alert.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
    }
}
