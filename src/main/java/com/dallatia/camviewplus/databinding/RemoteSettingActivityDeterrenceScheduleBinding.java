/*
 * Holds the back button, the channel spinner and the schedule grid of the deterrence schedule
 * layout, each looked up once by id from the inflated root in the constructor.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.dallatia.camviewplus.customwidget.schedulesview.ScrollSchedulesView;

/**
 * Binding of remote_setting_activity_deterrence_schedule: each field is the view of the same id.
 */
public class RemoteSettingActivityDeterrenceScheduleBinding extends LayoutBinding {
    public final Button backButton;
    public final RSSpinner channelSpinner;
    public final ScrollSchedulesView scheduleView;

    public RemoteSettingActivityDeterrenceScheduleBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById gives null for an id the layout lacks, and the final field then stays null.
        backButton = root.findViewById(R.id.backButton);
        channelSpinner = root.findViewById(R.id.channelSpinner);
        scheduleView = root.findViewById(R.id.scheduleView);
    }
}
