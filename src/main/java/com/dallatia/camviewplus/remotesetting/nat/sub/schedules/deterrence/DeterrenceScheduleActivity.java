/*
 * Lets the user edit the deterrence time schedule of one channel at a time. initData reads a
 * serialized list of per-channel schedules and a preselected channel name from the launching
 * intent. The spinner lists the channels, and updateDeterrenceSchedule draws the chosen channel's
 * first time schedule into the grid view. Each edit flows back through onScheduleChanged into the
 * same bean objects, and finish returns the whole list as the result.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.deterrence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.dallatia.camviewplus.customwidget.schedulesview.ScrollSchedulesView;
import com.dallatia.camviewplus.databinding.RemoteSettingActivityDeterrenceScheduleBinding;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelSpinnerAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleData;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.statusbar.StatusBarUtils;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeterrenceScheduleActivity extends BaseActivity {

    public static final String TAG = "DeterrenceScheduleActivity";
    public static final String DATA_KEY = "data";
    public static final String SELECT_CHANNEL = "select channel";
    public static final String SCHEDULE_DATA = "schedule_data";
    private RemoteSettingActivityDeterrenceScheduleBinding mDataBinding;
    private final List<String> mSpinnerList = new ArrayList<>();
    private List<DeterrenceChannelSchedule> mData;
    /**
     * Index into both mData and mSpinnerList, which are filled in the same order, so one index
     * serves both lists.
     */
    private int mCurrentPosition = 0;
    private ChannelSpinnerAdapter mSpinnerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.remote_setting_activity_deterrence_schedule;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before the spinner is set up, because the spinner is built from
        // mSpinnerList and mCurrentPosition. The grid's titles and span size are set here once,
        // while its data is loaded in onResume.
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutResId());
        StatusBarUtils.setDrawable(this, getResources().getDrawable(R.drawable.shape_statusbar_bg, getTheme()));
        initData();
        setUpToolBarListener();
        setUpChannelSpinner();
        setUpDeterrenceSchedule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the grid from mData each time the screen resumes, which also gives the first
        // draw after onCreate.
        updateDeterrenceSchedule();
    }

    /**
     * The schedule view calls this on each edit with the whole grid, which is converted to lists
     * and stored for the current channel.
     */
    private void onScheduleChanged(int[][] schedule) {
        translateScheduleData(ScheduleUtils.arrayToList(schedule));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra(DATA_KEY);
        if (null != bundle) {
            mData = (List<DeterrenceChannelSchedule>) bundle.getSerializable(SCHEDULE_DATA);
            String dataChannel = bundle.getString(SELECT_CHANNEL);
            // Without a channel name every channel is still listed, and index 0 is shown.
            if (TextUtils.isEmpty(dataChannel)) {
                LogUtils.e(TAG, "Please check deterrence fragment send channelName!");
            }
            if (null == mData) {
                ToastUtils.T(R.string.ALERT_QUERY_DATA_FAILED);
                finish();
                return;
            }
            // The loop does not stop at a match, so if two channels share a name the later index
            // wins. With no match at all, the position stays 0.
            for (int i = 0; i < mData.size(); i++) {
                final String channel = mData.get(i).getChannel();
                mSpinnerList.add(channel);
                if (TextUtils.equals(dataChannel, channel)) {
                    mCurrentPosition = i;
                }
            }
        }
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, (Serializable) mData);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    private ScheduleData initScheduleData(DeterrenceResponseBean.ChannelBean.TimeScheduleBean schedule) {
        // Each WeekBean's time list becomes one grid row in week order, and the colour comes from
        // the schedule's type.
        List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean.WeekBean> weekBeanList = schedule.getWeek();
        List<List<Integer>> scheduleData = new ArrayList<>();
        for (int i = 0; i < weekBeanList.size(); i++) {
            scheduleData.add(weekBeanList.get(i).getTime());
        }
        int color = ScheduleUtils.getScheduleTypeColor(schedule.getScheduleType());

        return new ScheduleData(scheduleData, color);
    }

    private void setUpChannelSpinner() {
        mDataBinding.channelSpinner.setBackgroundResource(R.drawable.spinner_border_bg_default);
        List<ChannelItem> data = new ArrayList<>();
        for (int i = 0; i < mSpinnerList.size(); i++) {
            data.add(new ChannelItem(mSpinnerList.get(i)));
        }
        mSpinnerAdapter = new ChannelSpinnerAdapter(data, R.layout.remote_setting_spinner_channel, R.layout.remote_setting_spinner_channel_list);
        mDataBinding.channelSpinner.setAdapter(mSpinnerAdapter);
        mSpinnerAdapter.setCurSelect(mCurrentPosition);
        mDataBinding.channelSpinner.setSelection(mCurrentPosition);
        mDataBinding.channelSpinner.setSpinnerEventsListener(new RSSpinner.OnSpinnerEventsListener() {
            // The border shows the selected drawable while the list is open and returns to the
            // default drawable when it closes.
            @Override
            public void onSpinnerOpened(Spinner spinner) {
                mDataBinding.channelSpinner.setBackgroundResource(R.drawable.spinner_border_bg_selected);

            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                mDataBinding.channelSpinner.setBackgroundResource(R.drawable.spinner_border_bg_default);

            }
        });
        mDataBinding.channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a channel moves the current index, refreshes the highlight in the list
                // and loads that channel's schedule into the grid, so later edits go to this
                // channel.
                mCurrentPosition = position;
                mSpinnerAdapter.setCurSelect(position);
                mSpinnerAdapter.notifyDataSetChanged();
                updateDeterrenceSchedule();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setUpDeterrenceSchedule() {
        String[] weekDays = getResources().getStringArray(R.array.Week);
        // Titles are cleared before they are added so the view holds only one set. Columns are the
        // week days, and rows are the AM half-hour labels followed by the PM ones, in time order.
        mDataBinding.scheduleView.clearColumnTitle();
        for (String weekDay : weekDays) {
            mDataBinding.scheduleView.addColumnTitle(weekDay);
        }
        mDataBinding.scheduleView.clearRowTitle();
        String[] amTime = getResources().getStringArray(R.array.AMHalfHour_interval);
        for (String timePoint : amTime) {
            mDataBinding.scheduleView.addRowTitle(mDataBinding.scheduleView.newTitle().setTitle(timePoint));
        }
        String[] pmTime = getResources().getStringArray(R.array.PMHalfHour_interval);
        for (String timePoint : pmTime) {
            mDataBinding.scheduleView.addRowTitle(mDataBinding.scheduleView.newTitle().setTitle(timePoint));
        }
        mDataBinding.scheduleView.setSpanSize(new ScrollSchedulesView.SpanSize() {
            @Override
            public float getSpanHeight(ScrollSchedulesView scheduleView, int spanRowCount) {
                // Each span's height is the view height divided by rowCount*0.35+1, so rows shrink
                // as their number grows. For example, 10 span rows in a height of 900 give 900/4.5
                // = 200 per span.
                return scheduleView.getExcelHeight() / (scheduleView.getSpanRowCount() * 0.35f + 1);
            }

            @Override
            public float getSpanWidth(ScrollSchedulesView scheduleView, int spanColumnCount) {
                // Columns share the width evenly; for example, 7 columns in a width of 700 get 100
                // each.
                return scheduleView.getExcelWidth() / spanColumnCount;
            }
        });
        mDataBinding.scheduleView.commit();
        mDataBinding.scheduleView.setOnScheduleChangeListener(this::onScheduleChanged);
    }

    private void setUpToolBarListener() {
        mDataBinding.backButton.setOnClickListener(this::onBackClick);
    }

    private void translateScheduleData(List<List<Integer>> scheduleData) {
        // Only the current channel's first time schedule is edited. Row i of the grid goes into
        // WeekBean i, so the grid needs at least as many rows as there are WeekBeans, or get
        // throws IndexOutOfBoundsException.
        List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean> beanList = mData.get(mCurrentPosition).getTimeScheduleBeanList();
        List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean.WeekBean> weekBeanList = beanList.get(0).getWeek();
        for (int i = 0; i < weekBeanList.size(); i++) {
            weekBeanList.get(i).setTime(scheduleData.get(i));
        }
        mData.get(mCurrentPosition).setTimeScheduleBeanList(beanList);
    }

    private void updateDeterrenceSchedule() {
        ScheduleData scheduleData = initScheduleData(mData.get(mCurrentPosition).getTimeScheduleBeanList().get(0));
        // Both the colour and the spans come from the current channel's first time schedule, and
        // listToArray sizes every row of the array by the first row.
        mDataBinding.scheduleView.setSpanColor(scheduleData.getScheduleTypeColor());
        mDataBinding.scheduleView.setUpSpanData(ScheduleUtils.listToArray(scheduleData.getScheduleData()));
    }
}
