/*
 * Shows the activity_wdpro_login layout and nothing else; no views are bound and no data is read
 * here.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.R;

public class WDProLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdpro_login);
    }
}
