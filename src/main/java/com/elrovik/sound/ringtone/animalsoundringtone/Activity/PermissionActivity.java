/*
 * Gates the app behind the storage write permission. Tapping the Allow text checks it, asks the
 * system with request code 101 if it is denied, and otherwise opens MainActivity and closes this
 * screen. onRequestPermissionsResult opens MainActivity only on a grant; a refusal leaves this
 * screen in place so the user can tap again.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrovik.sound.ringtone.animalsoundringtone.R;

public class PermissionActivity extends AppCompatActivity {

    TextView tvAllow;
    Toolbar toolbar;
    private int write_storage, write_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // setStatusBarColor exists only from API 21, hence the version check; on older devices the
        // status bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        init();
    }

    public void init() {
        setToolBar();
        tvAllow = findViewById(R.id.tvAllow);
        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermission();
            }
        });
    }

    private void initPermission() {
        write_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (write_storage == PackageManager.PERMISSION_DENIED) {
            // 101 must match the case checked in onRequestPermissionsResult, or a grant would
            // never open MainActivity.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            // Granted meanwhile, in the system's settings: nothing to ask.
            startActivity(new Intent(PermissionActivity.this, MainActivity.class));
            finish();
        }
    }

    public void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // No up arrow or home action is shown on this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle("" + getResources().getString(R.string.app_name));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // grantResults is empty when the request is interrupted, so its length is checked
                // before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                    finish();
                }
            }
        }
    }
}
