/*
 * Call screen that keeps the display on and follows call state through broadcasts with the
 * "RECEIVE_MAIN_ACTIVITY" action, dispatched on their "action" extra. A "show_callinfo" message
 * equal to "Connected" swaps the connecting label for a running timer, and one starting with "Call
 * released" closes the screen. Closing, from the hang-up button or a released call, reaches
 * onDestroy, which hangs up through LinphoneMiniManager and unregisters the receiver registered in
 * onCreate.
 */
package com.zenbetia.xinao.ui.safehat.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.R;

public class SipAudioActivity extends AppCompatActivity {
    private TextView connectTv;
    private Chronometer timer;
    private SipReceiver sipReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sipaudio);
        IntentFilter filter = new IntentFilter("RECEIVE_MAIN_ACTIVITY");
        sipReceiver = new SipReceiver();
        registerReceiver(sipReceiver, filter);

        initIds();
    }

    private void initIds() {
        timer = findViewById(R.id.sipaduio_chat_timer);
        connectTv = findViewById(R.id.sipaudio_tv_connect);
        findViewById(R.id.sip_audio_shutdowm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinphoneMiniManager instance = LinphoneMiniManager.getInstance();
        instance.hangUp();
        unregisterReceiver(sipReceiver);

    }

    public class SipReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");

            switch (action) {
                case "show_callinfo":
                    String strCallMsg = intent.getStringExtra("data");
                    if (strCallMsg.startsWith("Call released")) {
                        finish();
                    } else if (strCallMsg.equals("Connected")) {
                        connectTv.setVisibility(View.GONE);
                        timer.setVisibility(View.VISIBLE);
                        // The base is set to now, so the elapsed value read on the next line is
                        // about 0 ms, giving hour 0 and the format "00:%s". The Chronometer then
                        // fills %s with the elapsed time, for example "00:01:05" after 65 seconds,
                        // and the prefix is never recomputed.
                        timer.setBase(SystemClock.elapsedRealtime());
                        int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
                        timer.setFormat("0" + String.valueOf(hour) + ":%s");
                        timer.start();
                    }
                    break;
            }
        }
    }
}
