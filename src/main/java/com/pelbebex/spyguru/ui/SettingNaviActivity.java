/*
 * Settings screen with a single switch for the app notification. onResume copies the stored flag
 * into the switch, and a change made by the user starts or stops the notification through
 * NotifSetting and saves the new value through GlobalApp. A touch flag separates user changes from
 * the setChecked call in onResume, so that call never starts or stops anything. The back icon just
 * finishes the activity.
 */
package com.pelbebex.spyguru.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.ads.MyBaseActivityWithAds;
import com.pelbebex.spyguru.ear.GlobalApp;
import com.pelbebex.spyguru.service.NotifSetting;

public class SettingNaviActivity extends MyBaseActivityWithAds implements View.OnClickListener {

    private Toolbar mToolbar;
    private ImageView imgBack;
    private SwitchCompat switchCompat;
    private boolean check = false;
    private static final int NOTIF_ID = 1234;
    private NotificationCompat.Builder mBuilder;
    private RemoteViews mRemoteViews;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Static, so it is shared by every instance of this screen; set by each touch on the switch
     * and cleared by the checked change that follows it.
     */
    static Boolean isTouched = false;
    private int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_navi);
        initView();
        event();
        initNotificationManager();

        Log.d("$$F", "onCreate");

    }

    private void initNotificationManager() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the switch each time the screen becomes visible, defaulting to off when the key
        // is absent; setChecked here fires the checked-change listener, which ignores it because
        // no touch set isTouched.
        SharedPreferences sharedPreferences = getSharedPreferences("KEY_MSG_SHARE_PREFER_ENCES", Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            check = sharedPreferences.getBoolean("KEY_NOTIFI_CATION", false);
            if (check) {
                switchCompat.setChecked(true);
            } else {
                switchCompat.setChecked(false);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("$$F", "onStop");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("$$F", "onDestroy");
    }

    private void event() {
        imgBack.setOnClickListener(this);
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }



    private void initView() {
        mToolbar = findViewById(R.id.tbSetting);
        imgBack = findViewById(R.id.imgBackSetting);
        switchCompat = findViewById(R.id.swSetting);
        // Marks that the next checked change comes from the user, not from onResume
        switchCompat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the switch, so it still toggles as usual.
                isTouched = true;
                return false;
            }
        });
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is consumed right away, so only the change that directly follows a
                // touch is handled.
                if (isTouched){
                    isTouched = false;
                    if(isChecked){
                        // Turning on calls stop before createNotificationOn and saves the flag
                        // afterwards; turning off saves the flag first and then stops the
                        // notification.
                        NotifSetting.stop(getApplicationContext(),mNotificationManager);
                        NotifSetting.createNotificationOn(getApplicationContext());
                        GlobalApp.getInstance().putBoolean("KEY_NOTIFI_CATION",isChecked);
                    }else {
                        GlobalApp.getInstance().putBoolean("KEY_NOTIFI_CATION",isChecked);
                        NotifSetting.stop(getApplicationContext(),mNotificationManager);
                    }
                }
            }
        });
    }

    /**
     * Only the back icon is registered with this listener, in event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBackSetting:
                Log.d("$$F", "imgBackSetting");
                finish();
            break;
        }
    }

}
