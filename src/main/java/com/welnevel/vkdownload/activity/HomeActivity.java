/*
 * Does nothing but inflate activity_home into its window; it keeps no state and handles no input
 * of its own.
 */
package com.welnevel.vkdownload.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.vkvideodownloader.R;

/**
 * Home screen that shows the app's name; back returns to the browser.
 */
public class HomeActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
