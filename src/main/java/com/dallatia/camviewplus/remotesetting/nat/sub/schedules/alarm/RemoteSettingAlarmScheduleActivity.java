/*
 * Shows the alarm schedule screen by putting a single RemoteSettingAlarmScheduleFragment into the
 * content view, with no layout of its own, and hands back presses to whatever FragmentBackListener
 * was registered through setFragmentBackListener.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.FragmentBackListener;

/**
 * Hosts RemoteSettingAlarmScheduleFragment with this Intent's extras as its arguments: the device
 * (BaseRemoteSettingFragment.DEVICE) and, for the per-channel mode, "FragmentKey" and
 * "select_channel". The back press goes to the fragment while it listens.
 */
public class RemoteSettingAlarmScheduleActivity extends AppCompatActivity {
    private FragmentBackListener mFragmentBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first creation: after recreation the fragment manager restores the fragment by
        // itself, and adding another here would stack a second copy.
        if (savedInstanceState == null) {
            RemoteSettingAlarmScheduleFragment fragment = new RemoteSettingAlarmScheduleFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    public void setFragmentBackListener(FragmentBackListener listener) {
        mFragmentBackListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A registered listener takes the press over completely, so the activity finishes only if
        // the listener does so, or once the listener has been cleared with null.
        if (mFragmentBackListener != null) {
            mFragmentBackListener.onBackForward();
        } else {
            super.onBackPressed();
        }
    }
}
