/*
 * Settings screen that inflates its layout and opens QRActivity when the qrIleBagla view is
 * tapped.
 */
package com.pritarel.logla.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pritarel.logla.R;

public class AyarlarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById below, which would otherwise find no view and throw.
        setContentView(R.layout.activity_ayarlar);

        findViewById(R.id.qrIleBagla).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AyarlarActivity.this, QRActivity.class));
            }
        });
    }
}
