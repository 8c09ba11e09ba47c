/*
 * Shows settings over the hidden browser: three switches saved in the private settings preferences
 * file, a history link, a privacy entry and a back button. The view is inflated and wired once and
 * then reused, and building it registers the fragment as VDApp.instance.fragmentCloser. Leaving
 * goes through MainActivity.onBackPressed, which calls close to resume the browser, clear that
 * registration and remove the fragment.
 */
package com.welnevel.vkdownload.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.downloader.vkvideodownloader.R;
import com.welnevel.vkdownload.VDApp;
import com.safedk.android.utils.Logger;

import t2.BaseFragment;

/**
 * Serves both as the closer that MainActivity calls on Back and as the click listener for the back
 * and privacy entries.
 */
public class SettingsFragment extends BaseFragment implements MainActivity.FragmentCloser, View.OnClickListener {
    /**
     * Cached inflated view; a non-null value means the listeners and the registration are already
     * in place.
     */
    public View settingsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained instance keeps settingsView across configuration changes, so the cached
        // view is returned instead of being rebuilt.
        setRetainInstance(true);
        if (settingsView == null) {
            settingsView = inflater.inflate(R.layout.settings, container, false);
            // Registers this fragment only when the view is first built, so that Back can close
            // it.
            VDApp.instance.fragmentCloser = this;
            final SharedPreferences prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

            final Switch vibration = settingsView.findViewById(R.id.vibrateSwitch);
            // Each switch reads its key, named by a string resource, and defaults to on when the
            // key is missing; commit writes every toggle synchronously.
            vibration.setChecked(prefs.getBoolean(getString(R.string.vibrateON), true));
            vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefs.edit().putBoolean(getString(R.string.vibrateON), isChecked).commit();
                }
            });
            final Switch sound = settingsView.findViewById(R.id.soundSwitch);
            sound.setChecked(prefs.getBoolean(getString(R.string.soundON), true));
            sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefs.edit().putBoolean(getString(R.string.soundON), isChecked).commit();
                }
            });
            final Switch adBlocker = settingsView.findViewById(R.id.adBlockerSwitch);
            adBlocker.setChecked(prefs.getBoolean(getString(R.string.adBlockON), true));
            adBlocker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefs.edit().putBoolean(getString(R.string.adBlockON), isChecked).commit();
                }
            });
            settingsView.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens HistoryActivity as a separate activity and leaves Settings open.
                    startFragmentActivity(SettingsFragment.this, new Intent(getMainActivity(), HistoryActivity.class));
                }
            });


            // Clicks on the back and privacy entries are handled in onClick below.
            settingsView.findViewById(R.id.btn_settings_back).setOnClickListener(this);
            settingsView.findViewById(R.id.privacyPolicy).setOnClickListener(this);


        }
        return settingsView;
    }

    // Starts an activity through the SafeDK logging wrapper; a null intent is ignored.
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        // The log line is written before the null check, so it appears even for a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    @Override
    public void close() {
        // Resumes the browser paused when Settings opened, then removes this fragment. Showing the
        // browser and bottom bar is left to MainActivity.onBackPressed. Back no longer reaches it.
        getMainActivity().browserFragment.resumeBrowser();
        VDApp.instance.fragmentCloser = null;
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacyPolicy: {
                // Shows only a short toast; no page is opened.
                Toast.makeText(getContext(), "Nothing yet", Toast.LENGTH_SHORT).show();
            }
            break;
            case R.id.btn_settings_back:
                // Goes through MainActivity.onBackPressed, whose Settings branch calls close and
                // then shows the browser and the bottom bar again.
                getActivity().onBackPressed();
                break;
        }
    }
}
