/*
 * Looks up twelve views of the alarm schedule fragment layout by id, once, at construction, into
 * final fields named after their ids, and carries the view model that the fragment sets. Its base
 * runs no binding step, so setting the view model updates no view; the value is only kept for
 * getViewModel.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.dallatia.camviewplus.customwidget.schedulesview.ScrollSchedulesView;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of remote_setting_fragment_alarm_schedule: each field is the view of the same id.
 */
public class RemoteSettingFragmentAlarmScheduleBinding extends LayoutBinding {
    /**
     * Each field type must match the view class in the layout, because findViewById's generic
     * result is cast on assignment and fails at runtime if the classes differ.
     */
    public final TabLayout A;
    public final TextView C;
    public final SwitchCompat E;
    public final TextView F;
    public final LinearLayout G;
    public final ScrollSchedulesView q;
    public final LinearLayout s;
    public final RSSpinner t;
    public final Button u;
    public final Button x;
    public final Button y;
    public final Button z;
    private RemoteSettingAlarmScheduleViewModel mViewModel;

    public RemoteSettingFragmentAlarmScheduleBinding(DataBindingComponent component, View root) {
        super(component, root);
        A = root.findViewById(R.id.A);
        C = root.findViewById(R.id.C);
        E = root.findViewById(R.id.E);
        F = root.findViewById(R.id.F);
        G = root.findViewById(R.id.G);
        q = root.findViewById(R.id.q);
        s = root.findViewById(R.id.s);
        t = root.findViewById(R.id.t);
        u = root.findViewById(R.id.u);
        x = root.findViewById(R.id.x);
        y = root.findViewById(R.id.y);
        z = root.findViewById(R.id.z);
    }

    /**
     * Only stores the view model. The binding step in LayoutBinding is empty, so no view reads it.
     */
    public void setViewModel(RemoteSettingAlarmScheduleViewModel viewModel) {
        mViewModel = viewModel;
    }

    public RemoteSettingAlarmScheduleViewModel getViewModel() {
        return mViewModel;
    }
}
