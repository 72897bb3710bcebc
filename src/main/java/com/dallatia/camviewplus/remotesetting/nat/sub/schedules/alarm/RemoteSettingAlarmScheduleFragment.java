/*
 * Drives a screen for editing a channel's weekly schedule on a remote device, in two modes picked
 * by the fragment arguments: an empty "select_channel" uses the alarm schedule query and save
 * calls, any other value uses the flood light ones. View model LiveData flows in through the
 * observers in registerUIChangeLiveDataCallBack: the channel list fills the spinner, the type list
 * rebuilds the tabs, the switch list sets E, and the schedule data fills grid q. User edits flow
 * back out through onScheduleChanged, selectChannel, selectSubType and setTypeSwitchList. Back
 * presses from the host activity and the toolbar both go through checkDataChangedGoBack, which
 * asks before unsaved changes are dropped.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.dallatia.camviewplus.customwidget.schedulesview.ScrollSchedulesView;
import com.dallatia.camviewplus.databinding.RemoteSettingFragmentAlarmScheduleBinding;
import com.dallatia.camviewplus.databinding.RemoteSettingSchedulesTabViewBinding;
import com.dallatia.camviewplus.remotesetting.model.ChannelScheduleSelection;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelSpinnerAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.FragmentBackListener;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleData;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleTabViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleUtils;
import com.dallatia.camviewplus.remotesetting.widget.dialog.TipsDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FragmentBackListener so the host activity can call onBackForward; the listener is
 * registered in onAttach and cleared in onDetach.
 */
public class RemoteSettingAlarmScheduleFragment
        extends
        BaseRemoteSettingFragment<RemoteSettingFragmentAlarmScheduleBinding, RemoteSettingAlarmScheduleViewModel>
        implements FragmentBackListener {
    private static final String TAG = "RemoteSettingAlarmScheduleFragment";
    /**
     * Set by casting the context in onAttach, so any other host activity throws ClassCastException
     * there; nulled again in onDetach.
     */
    private RemoteSettingAlarmScheduleActivity mAlarmScheduleActivity;
    /**
     * onActivityResult acts only on results that carry this code.
     */
    private static final int REQUEST_CODE_COPY = 1;
    private ChannelSpinnerAdapter mSpinnerAdapter;
    /**
     * Index of the selected type tab; it also indexes mTabViewModelList and the type switch list,
     * so both must hold at least mCurTabIndex + 1 entries when read. Rebuilding the tabs does not
     * reset it.
     */
    private int mCurTabIndex = 0;
    /**
     * One entry per tab in tab order, so entry i belongs to tab i.
     */
    private final List<ScheduleTabViewModel> mTabViewModelList = new ArrayList<>();
    private String fragmentTag = "";
    /**
     * An empty value selects the alarm calls and per-type tab colours; any other value selects the
     * flood light calls.
     */
    private String selectChannel;

    @Override
    public void bindViewModel() {
        // With a non-empty key this sets C's text, hides s and u, shows G and passes the key and
        // channel on as a ChannelScheduleSelection. For example, "Siren" gives C the
        // IDS_SCHEDULE_SIREN text and shows G. An unknown key does all of this except set C's
        // text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fragmentTag = arguments.getString("FragmentKey", "");
            selectChannel = getArguments().getString("select_channel", "");
            if (!"".equals(fragmentTag)) {
                if ("FloodLight".equals(fragmentTag)) {
                    mDataBinding.C.setText(getString(R.string.IDS_SCHEDULE_LIGHT));
                } else if ("Siren".equals(fragmentTag)) {
                    mDataBinding.C.setText(getString(R.string.IDS_SCHEDULE_SIREN));
                } else if ("EnforcerLight".equals(fragmentTag)) {
                    mDataBinding.C.setText(getString(R.string.IDS_SCHEDULE_WARNING_LIGHT));
                }
                mDataBinding.s.setVisibility(View.GONE);
                mDataBinding.u.setVisibility(View.GONE);
                mDataBinding.G.setVisibility(View.VISIBLE);
                ChannelScheduleSelection channelScheduleSelection = new ChannelScheduleSelection(fragmentTag, selectChannel);
                mViewModel.setSelectedChannel(channelScheduleSelection);
            }
        }
        // Runs even when there are no arguments.
        mDataBinding.setViewModel(mViewModel);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.remote_setting_fragment_alarm_schedule;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public RemoteSettingAlarmScheduleViewModel getViewModel() {
        return getFragmentViewModel(RemoteSettingAlarmScheduleViewModel.class);
    }

    @Override
    public void initListener() {
        setUpToolBarListener();
        // updateSpinnerChannels uses the adapter built here, so this must run before any channel
        // list is delivered.
        setUpChannelSpinner();
        setUpTabLayoutListener();
        setUpAlarmSchedule();
        setUpAlarmScheduleParamsCopyListener();
        setUpTypeSwitchListener();
    }

    @Override
    public void registerUIChangeLiveDataCallBack() {
        super.registerUIChangeLiveDataCallBack();
        // Each observer is bound to the view lifecycle, so none of them runs after the view is
        // destroyed.
        mViewModel
                .getAppearQueryException()
                .observe(getViewLifecycleOwner(), this::handleQueryException);

        mViewModel
                .getNoChannelSupportScheduleSetting()
                .observe(getViewLifecycleOwner(), this::handleNoScheduleSupport);

        mViewModel
                .getCurrentChannelSupportCopy()
                .observe(getViewLifecycleOwner(), this::updateCopyButtonVisibility);

        mViewModel
                .getSpinnerChannelList()
                .observe(getViewLifecycleOwner(), this::updateSpinnerChannels);

        mViewModel
                .getScheduleTypeList()
                .observe(getViewLifecycleOwner(), this::updateScheduleTypeTabs);

        mViewModel
                .getTypeSwitchList()
                .observe(getViewLifecycleOwner(), this::updateTypeSwitch);

        mViewModel
                .getAlarmScheduleData()
                .observe(getViewLifecycleOwner(), this::updateScheduleData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results are ignored; the extra keys match those written in
        // openParameterCopy.
        if (requestCode == REQUEST_CODE_COPY && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> channels = data.getStringArrayListExtra("Channels");
            String curChannel = data.getStringExtra("CurrentChannel");
            mViewModel.copyChannelScheduleParams(curChannel, channels);
        }
    }

    @Override
    public void onBackForward() {
        checkDataChangedGoBack();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The same activity reference is used again in onDetach to remove this listener.
        mAlarmScheduleActivity = (RemoteSettingAlarmScheduleActivity) context;
        mAlarmScheduleActivity.setFragmentBackListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears what this fragment put into the view model: the selection from bindViewModel and
        // the list written by the E listener.
        mViewModel.setSelectedChannel(null);
        mViewModel.getTypeSwitchList().setValue(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters before dropping the reference, which is still set from onAttach.
        mAlarmScheduleActivity.setFragmentBackListener(null);
        mAlarmScheduleActivity = null;
    }

    private void handleQueryException(Boolean show) {
        if (show) {
            showQueryExceptionTipsDialog();
        }
    }

    private void handleNoScheduleSupport(Boolean show) {
        if (show) {
            // Finishing the host activity closes the whole schedule screen, not just this
            // fragment.
            ToastUtils.T(R.string.IDS_NODEVICE_SUPPORT);
            requireActivity().finish();
        }
    }

    private void updateCopyButtonVisibility(Boolean support) {
        mDataBinding.u.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    private void updateSpinnerChannels(List<String> channels) {
        // Keeps the list order and resets the selection to the first entry without calling
        // selectChannel; an empty list leaves an empty spinner.
        List<ChannelItem> spinnerChannels = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            spinnerChannels.add(new ChannelItem(channels.get(i)));
        }
        mSpinnerAdapter.setNewData(spinnerChannels);
        mSpinnerAdapter.setCurSelect(0);
        mSpinnerAdapter.notifyDataSetChanged();
    }

    private void updateScheduleTypeTabs(List<String> types) {
        if (types != null) {
            // Adds one blank tab per type, e.g. three types give three tabs; their custom views
            // are attached in the second loop.
            mDataBinding.A.removeAllTabs();
            for (int i = 0; i < types.size(); i++) {
                mDataBinding.A.addTab(mDataBinding.A.newTab());
            }

            // Rebuilt beside the tabs so that entry i, tab i and types.get(i) line up.
            mTabViewModelList.clear();

            for (int i = 0; i < mDataBinding.A.getTabCount(); i++) {
                TabLayout.Tab tab = mDataBinding.A.getTabAt(i);
                if (tab != null) {
                    String subType = types.get(i);
                    // Every tab gets the neutral colour unless selectChannel is empty, in which
                    // case ScheduleUtils supplies the type's own colour.
                    int backgroundColor = R.color.timebar_time_color_normal;
                    // Inflated with no parent because setCustomView attaches the root below.
                    RemoteSettingSchedulesTabViewBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.remote_setting_schedules_tab_view, null, false);
                    if ("".equals(selectChannel)) {
                        backgroundColor = ScheduleUtils.getScheduleTypeColor(subType);
                    }
                    // The tab at mCurTabIndex, kept from before the rebuild, starts out selected.
                    ScheduleTabViewModel scheduleTabViewModel = new ScheduleTabViewModel(subType, true, backgroundColor, i == mCurTabIndex);
                    mTabViewModelList.add(scheduleTabViewModel);
                    viewBinding.setViewModel(scheduleTabViewModel);
                    // With the fragment as lifecycle owner, later LiveData changes in the tab view
                    // model, such as those in onTabSelected, redraw the tab.
                    viewBinding.setLifecycleOwner(this);
                    tab.setCustomView(viewBinding.getRoot());
                }
            }
            // G is shown only by bindViewModel when a key was given. The label is the sub-type
            // text, two spaces, then a suffix: FloodLight gets the light switch string and any
            // other key, Siren included, gets the warning light string.
            if (mDataBinding.G.getVisibility() == View.VISIBLE) {
                String scheduleSubTypeStr = ScheduleUtils.getScheduleSubTypeStr(mTabViewModelList.get(mCurTabIndex).getSubType());
                if ("FloodLight".equals(fragmentTag)) {
                    mDataBinding.F.setText(scheduleSubTypeStr + "  " + getString(R.string.IDS_SCHEDULE_LIGHT_SWITCH));
                } else {
                    mDataBinding.F.setText(scheduleSubTypeStr + "  " + getString(R.string.IDS_SCHEDULE_WARNING_LIGHT));
                }
                // setChecked only calls the E listener when the checked state actually changes.
                // That listener writes a copy back through setTypeSwitchList, which reaches
                // updateTypeSwitch with the same value, so the round trip stops after one pass.
                // getTypeSwitchList must hold a non-null list with at least mCurTabIndex + 1
                // entries here.
                mDataBinding.E.setChecked(mViewModel.getTypeSwitchList().getValue().get(mCurTabIndex));
            }
        }
    }

    private void updateTypeSwitch(List<Boolean> switches) {
        // The list must reach mCurTabIndex; because setChecked fires the listener only on a
        // change, the value written back matches and the loop stops.
        mDataBinding.E.setChecked(switches.get(mCurTabIndex));
    }

    private void updateScheduleData(ScheduleData scheduleData) {
        // listToArray turns the view model's list form into the int[][] the grid takes;
        // onScheduleChanged does the reverse.
        mDataBinding.q.setSpanColor(scheduleData.getScheduleTypeColor());
        mDataBinding.q.setUpSpanData(ScheduleUtils.listToArray(scheduleData.getScheduleData()));
    }

    private void onScheduleChanged(int[][] scheduleData) {
        // Every edit in the grid is pushed straight to the view model, which
        // checkAlarmScheduleDataChanged later compares.
        mViewModel.updateAlarmScheduleData(ScheduleUtils.arrayToList(scheduleData));
    }

    private void setUpAlarmSchedule() {

        // One column per Week entry, then rows for the AM half-hour labels followed by the PM
        // ones.
        String[] weekdayTitles = getResources().getStringArray(R.array.Week);
        mDataBinding.q.clearColumnTitle();
        for (String weekdayTitle : weekdayTitles) {
            mDataBinding.q.addColumnTitle(weekdayTitle);
        }

        mDataBinding.q.clearRowTitle();
        String[] amHalfHourInterval = getResources().getStringArray(R.array.AMHalfHour_interval);
        for (String time : amHalfHourInterval) {
            mDataBinding.q.addRowTitle(mDataBinding.q.newTitle().setTitle(time));
        }
        String[] pmHalfHourInterval = getResources().getStringArray(R.array.PMHalfHour_interval);
        for (String time : pmHalfHourInterval) {
            mDataBinding.q.addRowTitle(mDataBinding.q.newTitle().setTitle(time));
        }
        mDataBinding.q.setSpanSize(new ScrollSchedulesView.SpanSize() {
            @Override
            public float getSpanHeight(ScrollSchedulesView excel, int spanRowCount) {
                // The divisor uses getSpanRowCount, not the parameter. With 48 rows and a height
                // of 960, each row is 960 / (48 * 0.3 + 1) ≈ 62.3, so all rows together take about
                // 2990, well over the height.
                return excel.getExcelHeight() / (excel.getSpanRowCount() * 0.3f + 1.0f);
            }

            @Override
            public float getSpanWidth(ScrollSchedulesView excel, int spanColumnCount) {
                // Equal shares, e.g. a width of 700 over 7 columns gives 100 each.
                return excel.getExcelWidth() / spanColumnCount;
            }
        });
        // Commits after the titles and span size are set; the change listener is attached
        // afterwards.
        mDataBinding.q.commit();
        mDataBinding.q.setOnScheduleChangeListener(this::onScheduleChanged);
    }

    private void setUpAlarmScheduleParamsCopyListener() {
        mDataBinding.u.setOnClickListener(this::openParameterCopy);
    }

    private void setUpChannelSpinner() {
        // The background switches to the selected border while the list is open and back on close;
        // notifyDataSetChanged redraws the items.
        mDataBinding.t.setBackgroundResource(R.drawable.spinner_border_bg_default);
        mSpinnerAdapter = new ChannelSpinnerAdapter(R.layout.remote_setting_spinner_channel, R.layout.remote_setting_spinner_channel_list);
        mDataBinding.t.setAdapter(mSpinnerAdapter);
        mDataBinding.t.setSpinnerEventsListener(new RSSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {
                mDataBinding.t.setBackgroundResource(R.drawable.spinner_border_bg_selected);
                mSpinnerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                mDataBinding.t.setBackgroundResource(R.drawable.spinner_border_bg_default);
                mSpinnerAdapter.notifyDataSetChanged();
            }
        });
        mDataBinding.t.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's mark is moved first, then the view model is told the position.
                mSpinnerAdapter.setCurSelect(position);
                mSpinnerAdapter.notifyDataSetChanged();
                mViewModel.selectChannel(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setUpTabLayoutListener() {
        mDataBinding.A.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Re-selecting the current tab does nothing.
                if (index == mCurTabIndex) {
                    return;
                }
                // The old tab turns white and unselected and the new one turns neutral and
                // selected, replacing any per-type colour set in alarm mode.
                mTabViewModelList.get(mCurTabIndex).getIsTabSelected().setValue(false);
                mTabViewModelList.get(mCurTabIndex).getTabBackgroundColor().setValue(R.color.color_white_bg);

                mTabViewModelList.get(index).getIsTabSelected().setValue(true);
                mTabViewModelList.get(index).getTabBackgroundColor().setValue(R.color.timebar_time_color_normal);
                mViewModel.selectSubType(mTabViewModelList.get(index).getSubType());
                // Updated before the label refresh below, which reads the new index.
                mCurTabIndex = index;
                if (mDataBinding.G.getVisibility() == View.VISIBLE) {
                    String scheduleSubTypeStr = ScheduleUtils.getScheduleSubTypeStr(mTabViewModelList.get(mCurTabIndex).getSubType());
                    if ("FloodLight".equals(fragmentTag)) {
                        mDataBinding.F.setText(scheduleSubTypeStr + "  " + getString(R.string.IDS_SCHEDULE_LIGHT_SWITCH));
                    } else {
                        mDataBinding.F.setText(scheduleSubTypeStr + "  " + getString(R.string.IDS_SCHEDULE_WARNING_LIGHT));
                    }
                    mDataBinding.E.setChecked(mViewModel.getTypeSwitchList().getValue().get(mCurTabIndex));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setUpToolBarListener() {
        // x goes back, y queries again and z saves.
        mDataBinding.x.setOnClickListener(this::onBackClick);
        mDataBinding.y.setOnClickListener(this::queryScheduleData);
        mDataBinding.z.setOnClickListener(this::saveSchedule);
    }

    private void setUpTypeSwitchListener() {
        mDataBinding.E.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the list before changing it so the LiveData receives a new list instead
                // of a mutated one; the stored list must be non-null.
                List<Boolean> switches = new ArrayList<>(mViewModel.getTypeSwitchList().getValue());
                switches.set(mCurTabIndex, isChecked);
                mViewModel.setTypeSwitchList(switches);
            }
        });
    }

    private void showQueryExceptionTipsDialog() {
        TipsDialogs.showQueryExceptionTipsDialog(requireActivity(), new TipsDialogs.QueryExceptionListener() {
            @Override
            public void onRefresh() {
                // Retries the first load in the view model's mode.
                mViewModel.initData();
            }

            @Override
            public void onExit() {
                // Gives up without retrying and closes the activity.
                requireActivity().finish();
            }
        });
    }

    private void showTipsDialog() {
        TipsDialogs.showSaveTipsDialog(requireActivity(), new TipsDialogs.SaveTipsListener() {
            @Override
            public void onSave() {
                // Same mode split as saveSchedule; the activity is not finished after saving.
                if ("".equals(selectChannel)) {
                    mViewModel.saveAlarmScheduleData(true);
                } else {
                    mViewModel.saveFloodLightScheduleData(false);
                }

            }

            @Override
            public void onUnSave() {
                // Drops the edits and closes the activity.
                requireActivity().finish();
            }
        });
    }

    private void openParameterCopy(View view) {
        Intent intent = new Intent(getActivity(), ParameterCopyActivity.class);
        intent.putExtra("CurrentChannel", mViewModel.getCurrentChannel());
        // The cast needs getSupportCopyChannels to return an ArrayList at runtime, or it throws
        // ClassCastException.
        intent.putExtra("Channels", (ArrayList<String>) mViewModel.getSupportCopyChannels());
        startActivityForResult(intent, REQUEST_CODE_COPY);
    }

    private void checkDataChangedGoBack() {
        // Closes at once when nothing changed; otherwise the save dialog decides.
        if (mViewModel.checkAlarmScheduleDataChanged()) {
            showTipsDialog();
        } else {
            requireActivity().finish();
        }
    }

    private void onBackClick(View view) {
        checkDataChangedGoBack();
    }

    private void queryScheduleData(View view) {
        // The alarm mode runs a range query; any other mode runs the flood light query.
        if ("".equals(selectChannel)) {
            mViewModel.queryAlarmScheduleRangeData(true);
        } else {
            mViewModel.queryFloodLightScheduleData(true);
        }
    }

    private void saveSchedule(View view) {
        // The alarm save gets true and the flood light save gets false, matching showTipsDialog.
        if ("".equals(selectChannel)) {
            mViewModel.saveAlarmScheduleData(true);
        } else {
            mViewModel.saveFloodLightScheduleData(false);
        }

    }
}
