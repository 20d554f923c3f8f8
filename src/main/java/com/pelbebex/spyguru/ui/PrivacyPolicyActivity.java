/*
 * Entry screen that gates on microphone permission. If RECORD_AUDIO is already granted it goes
 * straight to MainActivity and finishes; otherwise it shows the privacy policy layout and asks for
 * whichever of record-audio and wake-lock are still missing. The OK button continues to
 * MainActivity without checking the outcome of that request, and tapping the policy text opens the
 * policy page in a browser.
 */
package com.pelbebex.spyguru.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelbebex.spyguru.R;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {

    Button mBtOke,mBtCancel;
    private TextView mTxtPrivacyPolicy;
    int hasRecordAudioPermission,hasWriteExternalStoragePermission,hasReadExternalStoragePermission;
    private int MY_PERMISSION_REQUEST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initview();
        event();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.cl_dialog_process));
        }
        checkPermission();
    }

    private void event() {
        mBtOke.setOnClickListener(this);
        mTxtPrivacyPolicy.setOnClickListener(this);
    }

    private void initview() {
        mBtOke = findViewById(R.id.btPolityOke);
        mTxtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
    }
    /**
     * Every permission that is not yet granted is collected, but moving on depends only on
     * RECORD_AUDIO, so MainActivity starts even when wake-lock is missing. In the else branch the
     * list always holds RECORD_AUDIO, so the request is always made; the null and length checks
     * only cover an empty list.
     */
    private void checkPermission(){

        String res = Manifest.permission.RECORD_AUDIO;
        String res2 = Manifest.permission.WAKE_LOCK;
        hasRecordAudioPermission  = ActivityCompat.checkSelfPermission(this, res);
        int hasWakeLockPermission  = ActivityCompat.checkSelfPermission(this, res2);
        List<String> permissions = new ArrayList<String>();
        if (hasRecordAudioPermission  != PackageManager.PERMISSION_GRANTED) {
            permissions.add(res);
        }
        if (hasWakeLockPermission  != PackageManager.PERMISSION_GRANTED) {
            permissions.add(res2);
        }
        if (hasRecordAudioPermission == PackageManager.PERMISSION_GRANTED) {
            // finish drops this screen, so leaving MainActivity does not return here.
            startActivity(new Intent(this,MainActivity.class));
            finish();
            // Permission is granted
        } else {
            String[] params = null;
            if (!permissions.isEmpty()) {
                params = permissions.toArray(new String[permissions.size()]);
            }
            if (params != null && params.length > 0) {
                ActivityCompat.requestPermissions(this, params,
                        MY_PERMISSION_REQUEST);

            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.txtPrivacyPolicy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/privacy_policy/CameraApps/PrivacyPolicyCameraApps.htm"));
                startActivity(intent);
                break;
            case R.id.btPolityOke:
                // Continues whether or not the permissions were granted, finishing this screen in
                // the same way.
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;

        }
    }
}
