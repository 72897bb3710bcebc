/*
 * Two blocking yes-or-no alert dialogs, each mapping its positive button to the listener's first
 * method and its negative button to the second. The listener is called only from the button
 * lambdas, so a null listener fails only when a button is pressed.
 */
package com.dallatia.camviewplus.remotesetting.widget.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dallatia.camviewplus.R;

/**
 * The remote-setting screens' prompts. Each must be answered with one of its buttons.
 */
public final class TipsDialogs {
    private TipsDialogs() {
    }

    public interface QueryExceptionListener {
        void onRefresh();

        void onExit();
    }

    public interface SaveTipsListener {
        void onSave();

        void onUnSave();
    }

    public static void showQueryExceptionTipsDialog(Activity activity, QueryExceptionListener listener) {
        // setCancelable(false) turns off dismissal by back press and by outside touch, so the
        // caller always hears one of the two answers.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ALERT_QUERY_DATA_FAILED)
                .setCancelable(false)
                .setPositiveButton(R.string.IDS_REFRESH, (dialog, which) -> listener.onRefresh())
                .setNegativeButton(R.string.IDS_EXIT, (dialog, which) -> listener.onExit())
                .show();
    }

    public static void showSaveTipsDialog(Activity activity, SaveTipsListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.IDS_SAVE_TIPS)
                .setCancelable(false)
                .setPositiveButton(R.string.IDS_SAVE, (dialog, which) -> listener.onSave())
                .setNegativeButton(R.string.IDS_NOT_SAVE, (dialog, which) -> listener.onUnSave())
                .show();
    }
}
