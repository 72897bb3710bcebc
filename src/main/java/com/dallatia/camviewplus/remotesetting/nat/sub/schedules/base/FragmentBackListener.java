/*
 * Single-method callback that RemoteSettingAlarmScheduleActivity calls in place of its default
 * back handling.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base;

/**
 * Takes the host activity's back press.
 */
public interface FragmentBackListener {
    void onBackForward();
}
