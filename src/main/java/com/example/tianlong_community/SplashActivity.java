/*
 * Shows the splash layout, then opens MainActivity after a 2000 ms delay on the main looper and
 * finishes itself.
 */
package com.example.tianlong_community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRunnable = () -> {
        //页面未结束时才跳转
        if (!isFinishing()){
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };//开屏延时跳转任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);


        mHandler.postDelayed(mRunnable, 2000);//定时打开Flutter主页
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash before the delay ends cancels the pending jump and closes it, so
        // MainActivity does not open while the app is in the background.
        mHandler.removeCallbacks(mRunnable);
        finish();
    }
}
