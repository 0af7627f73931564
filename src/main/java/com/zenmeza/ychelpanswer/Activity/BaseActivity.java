package com.zenmeza.ychelpanswer.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmeza.ychelpanswer.AD.MyApp;

/**
 * Base of the app's screens: registers each one with MyApp until it is destroyed, so that exit()
 * and hasMainActivity() see it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
