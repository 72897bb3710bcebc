/*
 * Maps a layout resource id to the binding class made for it, so that DataBindingUtil, when it
 * inflates one of the three schedule layouts, gets the matching binding over the inflated root.
 * Only the single-root lookup knows any layouts. The multi-root lookup, the tag lookup and the
 * BR-name lookup always answer empty.
 */
package androidx.databinding;

import android.view.View;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.databinding.RemoteSettingActivityDeterrenceScheduleBinding;
import com.dallatia.camviewplus.databinding.RemoteSettingFragmentAlarmScheduleBinding;
import com.dallatia.camviewplus.databinding.RemoteSettingSchedulesTabViewBinding;

/**
 * The layout-to-binding map that DataBindingUtil loads, which a data binding build would generate.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.remote_setting_fragment_alarm_schedule) {
            return new RemoteSettingFragmentAlarmScheduleBinding(component, view);
        } else if (layoutId == R.layout.remote_setting_schedules_tab_view) {
            return new RemoteSettingSchedulesTabViewBinding(component, view);
        } else if (layoutId == R.layout.remote_setting_activity_deterrence_schedule) {
            return new RemoteSettingActivityDeterrenceScheduleBinding(component, view);
        }
        // Any layout id not listed above gives null.
        return null;
    }

    /**
     * Only layouts with a merge root bind several views; none of these has one.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for every tag, so no layout is ever found by its tag here.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
