/*
 * Loads, shows, edits and saves weekly schedules for a device in one of two modes, chosen by
 * whether a ChannelScheduleSelection was set. With none it handles alarm arming schedules for
 * every supported channel; with one it handles the deterrence schedules of that single channel.
 * Loading chains a range request to a data request, then initView picks the channel and schedule
 * type and publishes that type's week time lists as ScheduleData. Edits from the view are written
 * by updateAlarmScheduleData and setTypeSwitchList into the loaded beans, and a deep-copied
 * snapshot taken after each load and successful save lets checkAlarmScheduleDataChanged detect
 * unsaved edits. setSelectedChannel must come before initData, since the mode is read there and in
 * most later calls.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.f1;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleData;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleUtils;
import com.dallatia.camviewplus.remotesetting.common.helper.CopyChannelHelper;
import com.dallatia.camviewplus.remotesetting.model.ChannelScheduleSelection;
import com.dallatia.camviewplus.utils.copy.DeepCopyUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.network.api.base.ApiRequest;
import com.dallatia.network.api.base.ApiResponse;
import com.dallatia.network.api.service.AlarmApiService;
import com.dallatia.network.api.service.DeterrenceApiService;
import com.dallatia.network.dallatia.bean.ChannelListRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceScheduleBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceScheduleRangeBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type argument makes the inherited response and responseSnapshot hold
 * AlarmScheduleResponseBean values in alarm mode; deterrence mode keeps its own bean and snapshot
 * in the fields below.
 */
public class RemoteSettingAlarmScheduleViewModel extends BaseRemoteSettingViewModel<AlarmScheduleResponseBean> {
    private static final String TAG = "RemoteSettingAlarmScheduleViewModel";

    // 当前选择的通道索引
    private int selectedChannelIndex = 0;

    // 所有支持报警布防的通道信息
    private Map<String, AlarmScheduleRangeBean.ChannelInfoBean.ChannelBean> channelRangeItems;

    // 所有通道名列表
    private List<String> channelNames = new ArrayList<>();
    /**
     * Taken from response's channel map in initView, so it is the map's own bean for the shown
     * channel and edits through getCurrentWeekBean change response itself; saveAlarmScheduleData
     * puts it back under the channel's name.
     */
    private AlarmScheduleResponseBean.ChannelBean currentChannelBean;

    /**
     * Set to true when the range answer yields no channel name, and to false before the channel
     * list is published otherwise.
     */
    private final MutableLiveData<Boolean> noChannelSupport = new SingleLiveEvent<>();

    /**
     * Receives channelNames after the range load, in the iteration order of channelRangeItems;
     * selectChannel positions index into this same order.
     */
    private final MutableLiveData<List<String>> spinnerChannels = new SingleLiveEvent<>();

    /**
     * Published only when the tab list has to be rebuilt, as decided in initView, not on every
     * channel switch.
     */
    private final MutableLiveData<List<String>> scheduleTypes = new SingleLiveEvent<>();

    /**
     * Carries the active type's time lists, one per week entry, together with the colour the chart
     * uses.
     */
    private final MutableLiveData<ScheduleData> alarmScheduleData = new SingleLiveEvent<>();

    /**
     * Re-published on every alarm-mode initView that finds the channel's bean, so it always
     * follows the shown channel.
     */
    private final MutableLiveData<Boolean> copyChannelSupported = new SingleLiveEvent<>();

    /**
     * Used in deterrence mode only: one isOpen flag per time schedule of the selected channel, in
     * the same order as the published types.
     */
    private final MutableLiveData<List<Boolean>> typeSwitches = new SingleLiveEvent<>();

    /**
     * Null until the first initView; after that it survives channel switches and is replaced only
     * when the new channel lacks it or selectSubType is called.
     */
    private String scheduleType;
    /**
     * Null selects alarm mode; a value selects deterrence mode, and its channel name and schedule
     * type feed every deterrence request and lookup.
     */
    private ChannelScheduleSelection selectedChannel = null;
    /**
     * The deterrence schedule as loaded and then edited in place; saveFloodLightScheduleData sends
     * this object whole.
     */
    private DeterrenceScheduleBean deterrenceSchedule;
    /**
     * Deep copy taken after load and after each successful save, compared by equals in
     * checkAlarmScheduleDataChanged.
     */
    private DeterrenceScheduleBean deterrenceScheduleSnapshot;

    public RemoteSettingAlarmScheduleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Walks the selected channel's time schedules and returns the week list of the one whose type
     * equals scheduleType; the last match wins and null means no match. Needs deterrenceSchedule
     * loaded with an entry for the selected channel name.
     */
    private List<DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean.WeekBean> getCurrentFloodLightWeekBean() {
        List<DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean.WeekBean> weekBeanList = null;
        for (int i = 0; i < deterrenceSchedule.getChannelInfo().get(selectedChannel.getChannelName()).getTimeSchedule().size(); i++) {
            if (deterrenceSchedule.getChannelInfo().get(selectedChannel.getChannelName()).getTimeSchedule().get(i).getScheduleType().equals(scheduleType)) {
                weekBeanList = deterrenceSchedule.getChannelInfo().get(selectedChannel.getChannelName()).getTimeSchedule().get(i).getWeek();
            }
        }
        return weekBeanList;
    }

    /**
     * Same search over the shown channel's categories: the week list of the category matching
     * scheduleType, or null when none matches. Needs currentChannelBean set by initView.
     */
    private List<AlarmScheduleResponseBean.ChannelBean.CategoryBean.WeekBean> getCurrentWeekBean() {
        List<AlarmScheduleResponseBean.ChannelBean.CategoryBean.WeekBean> weekBeanList = null;
        for (int i = 0; i < currentChannelBean.getCategory().size(); i++) {
            if (currentChannelBean.getCategory().get(i).getScheduleType().equals(scheduleType)) {
                weekBeanList = currentChannelBean.getCategory().get(i).getWeek();
            }
        }
        return weekBeanList;
    }

    /**
     * Collects each week entry's time list in order into one list of lists for the chart; every
     * deterrence type uses the same normal colour rather than a per-type colour.
     */
    private void initFloodLightScheduleData(DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean scheduleBean) {
        List<DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean.WeekBean> weekBeanList = scheduleBean.getWeek();
        List<List<Integer>> dataResource = new ArrayList<>();
        for (int i = 0; i < weekBeanList.size(); i++) {
            List<Integer> timeList = weekBeanList.get(i).getTime();
            dataResource.add(timeList);
        }
        ScheduleData scheduleData = new ScheduleData(dataResource, R.color.timebar_time_color_normal);
        alarmScheduleData.setValue(scheduleData);
    }

    /**
     * Builds the chart data the same way as the deterrence case, but takes the colour from
     * ScheduleUtils by the category's schedule type.
     */
    private void initScheduleData(AlarmScheduleResponseBean.ChannelBean.CategoryBean categoryBean) {
        List<AlarmScheduleResponseBean.ChannelBean.CategoryBean.WeekBean> weekBeanList = categoryBean.getWeek();
        List<List<Integer>> dataResource = new ArrayList<>();
        for (int i = 0; i < weekBeanList.size(); i++) {
            List<Integer> timeList = weekBeanList.get(i).getTime();
            dataResource.add(timeList);
        }
        int color = ScheduleUtils.getScheduleTypeColor(categoryBean.getScheduleType());
        ScheduleData scheduleData = new ScheduleData(dataResource, color);
        alarmScheduleData.setValue(scheduleData);
    }

    /**
     * Rebuilds the screen state from already loaded data without any request: in alarm mode for
     * the channel at selectedChannelIndex, in deterrence mode for the selected channel's time
     * schedules. Both branches end by publishing ScheduleData for the active type.
     */
    private void initView() {
        if (selectedChannel == null) {
            // A response with no channel map sets the same flag the request failures set, and
            // nothing else is published.
            if (response.getChannelInfo() == null)
                hasSupportedFeature.setValue(true);
            else {
                // 获取当前通道的布防排程数据
                currentChannelBean = response.getChannelInfo().get(channelNames.get(selectedChannelIndex));
                if (currentChannelBean != null) {
                    List<String> scheduleTypeList = new ArrayList<>();
                    for (AlarmScheduleResponseBean.ChannelBean.CategoryBean categoryBean : currentChannelBean.getCategory()) {
                        scheduleTypeList.add(categoryBean.getScheduleType());
                    }
                    // Types are published on the first load, and again when this channel lacks the
                    // type chosen before; the first type is then shown. Publishing rebuilds the
                    // tabs, which can call selectSubType, so the type is set after it.
                    if (scheduleType == null || !scheduleTypeList.contains(scheduleType)) {
                        scheduleTypes.setValue(scheduleTypeList);
                        scheduleType = scheduleTypeList.get(0);
                    } else {
                        // A type chosen earlier is kept when switching channels.
                        scheduleType = scheduleTypeList.get(scheduleTypeList.indexOf(scheduleType));
                    }

                    // scheduleTypeList was built in category order, so the type's index is also
                    // its category's index; with categories A, B, C and scheduleType B, index 1
                    // selects category B.
                    if (currentChannelBean.getCategory().get(scheduleTypeList.indexOf(scheduleType)) != null) {
                        initScheduleData(currentChannelBean.getCategory().get(scheduleTypeList.indexOf(scheduleType)));
                    }

                    // 判断当前通道是否支持复制布防参数到其他通道
                    AlarmScheduleRangeBean.ChannelInfoBean.ChannelBean itemBean = channelRangeItems.get(channelNames.get(selectedChannelIndex));
                    // Copying is offered only when the range item and its category exist, the
                    // channel reports copy channels, and the helper returns more than one entry.
                    if (itemBean != null
                            && itemBean.getItems().getCategory() != null
                            && currentChannelBean.getCopyCh() != null
                            && getSupportCopyChannels().size() > 1) {
                        copyChannelSupported.setValue(true);
                    } else {
                        copyChannelSupported.setValue(false);
                    }
                } else {
                    // 当前通道没有返回对应的报警布防数据
                    hasSupportedFeature.setValue(true);
                }
            }
        } else {
            // Types and open flags are read from the same time schedule list in one pass, so index
            // i of each list refers to the same schedule.
            List<DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean> timeSchedule = deterrenceSchedule.getChannelInfo().get(selectedChannel.getChannelName()).getTimeSchedule();
            List<String> scheduleTypeList = new ArrayList<>();
            List<Boolean> switchList = new ArrayList<>();
            for (DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean scheduleBean : timeSchedule) {
                scheduleTypeList.add(scheduleBean.getScheduleType());
                switchList.add(scheduleBean.isOpen());
            }
            typeSwitches.setValue(switchList);

            // Unlike alarm mode, the types are published only on the first load here; a later call
            // keeps the chosen type, which must then exist in this list.
            if (scheduleType == null) {
                scheduleType = scheduleTypeList.get(0);
                scheduleTypes.setValue(scheduleTypeList);
            } else {
                scheduleType = scheduleTypeList.get(scheduleTypeList.indexOf(scheduleType));
            }

            // The schedule passed is the one at the type's index, which matches because
            // scheduleTypeList follows timeSchedule order.
            initFloodLightScheduleData(deterrenceSchedule.getChannelInfo().get(selectedChannel.getChannelName()).getTimeSchedule()
                    .get(scheduleTypeList.indexOf(scheduleType)));
        }
    }

    /**
     * On a "success" result the snapshot is retaken from response, so
     * checkAlarmScheduleDataChanged returns false until the next edit; isSaveParamsSuccess carries
     * the caller's refresh flag. Any other result leaves the snapshot unchanged.
     */
    private void onAlarmScheduleSaved(boolean refresh, ApiResponse result) throws Exception {
        isLoading.setValue(false);
        if ("success".equals(result.getResult())) {
            ToastUtils.T(R.string.IDS_SAVE_SUCCESS);
            isSaveParamsSuccess.setValue(refresh);
            responseSnapshot = (AlarmScheduleResponseBean) DeepCopyUtils.copy(response);
        } else {
            ToastUtils.T(R.string.IDS_SAVE_FAILED);
        }
    }

    /**
     * Deterrence counterpart: on "success" the deterrence snapshot is retaken and
     * isSaveParamsSuccess gets the refresh flag; otherwise the edits stay marked as changed.
     */
    private void onFloodLightScheduleSaved(boolean refresh, ApiResponse result) throws Exception {
        isLoading.setValue(false);
        if ("success".equals(result.getResult())) {
            ToastUtils.T(R.string.IDS_SAVE_SUCCESS);
            isSaveParamsSuccess.setValue(refresh);
            deterrenceScheduleSnapshot = (DeterrenceScheduleBean) DeepCopyUtils.copy(deterrenceSchedule);
        } else {
            ToastUtils.T(R.string.IDS_SAVE_FAILED);
        }
    }

    /**
     * Runs when a save request errors, as when the device does not answer. The edits stay unsaved.
     */
    private void onScheduleSaveError(Throwable e) {
        isLoading.setValue(false);
        ToastUtils.T(R.string.IDS_SAVE_FAILED);
    }

    /**
     * Second step of the alarm load: asks for the schedules of every name in channelNames, so it
     * must run after the range query has filled that list.
     */
    private void queryAlarmScheduleData(boolean refresh) {
        ApiRequest<AlarmScheduleRequestBean> request = new ApiRequest<>();
        AlarmScheduleRequestBean bean = new AlarmScheduleRequestBean();
        bean.setChannel(channelNames);
        request.setData(bean);

        // Results are observed on the Android main thread, where the LiveData setValue calls in
        // these callbacks are made.
        AlarmApiService.getAlarmScheduleData(chlNum, request, device.getApiLoginInfo())
                .subscribeOn(io.reactivex.m.b_2.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<AlarmScheduleResponseBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<AlarmScheduleResponseBean> response) {
                        // A missing result or body ends loading; a refresh reports isRefresh
                        // false, while a first load sets hasSupportedFeature instead.
                        if (response.getResult() == null
                                || response.getData() == null) {
                            isLoading.setValue(false);
                            if (refresh)
                                isRefresh.setValue(false);
                            else
                                hasSupportedFeature.setValue(true);
                        } else {
                            // A body with a result other than "success" changes no state;
                            // isLoading is then cleared only by onComplete.
                            if ("success".equals(response.getResult())) {
                                // The snapshot is taken before initView, so the freshly loaded
                                // data counts as unchanged.
                                RemoteSettingAlarmScheduleViewModel.this.response = response.getData();
                                responseSnapshot = (AlarmScheduleResponseBean) DeepCopyUtils.copy(RemoteSettingAlarmScheduleViewModel.this.response);
                                initView();
                                if (refresh)
                                    isRefresh.setValue(true);

                            }
                        }
                    }

                    // Errors report the same way as a missing body, split on the refresh flag.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        isLoading.setValue(false);
                        if (refresh)
                            isRefresh.setValue(false);
                        else
                            hasSupportedFeature.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                        isLoading.setValue(false);
                    }
                });
    }

    /**
     * Compares the active mode's bean with its snapshot by equals; before the first successful
     * load of that mode, either being null, it reports no change.
     */
    public boolean checkAlarmScheduleDataChanged() {
        boolean alarmScheduleDataChanged;
        if (selectedChannel == null) {
            if (response == null || responseSnapshot == null)
                return false;
            alarmScheduleDataChanged = !response.equals(responseSnapshot);
        } else {
            if (deterrenceSchedule == null || deterrenceScheduleSnapshot == null)
                return false;
            alarmScheduleDataChanged = !deterrenceSchedule.equals(deterrenceScheduleSnapshot);
        }
        return alarmScheduleDataChanged;
    }

    /**
     * Alarm mode only: the parameter is a source channel name, not the deterrence selection field
     * of the same name. Each existing target gets its own deep copy of the source categories, so
     * later edits to one channel do not reach the others; names missing from the channel map are
     * skipped.
     */
    public void copyChannelScheduleParams(String selectedChannel, List<String> targetChannels) {
        // Returns at once when the target list is empty or when f1.g holds for the source name.
        if (f1.g(selectedChannel)
                || targetChannels.size() <= 0)
            return;

        LogUtils.d(TAG, "copyChannelScheduleParams: selected channel: 选择的通道:%s", selectedChannel);

        AlarmScheduleResponseBean.ChannelBean channelBean = response.getChannelInfo().get(selectedChannel);
        if (channelBean == null) {
            LogUtils.d(TAG, "copyChannelScheduleParams is null");
            return;
        }

        // 将所选通道的布防排程参数复制给目标通道
        List<AlarmScheduleResponseBean.ChannelBean.CategoryBean> categoryBeanList = channelBean.getCategory();
        for (int i = 0; i < targetChannels.size(); i++) {
            LogUtils.d(TAG, "copyChannelScheduleParams: 将要复制的通道为:%s", targetChannels.get(i));
            // A target that is the shown channel is replaced in the map's own bean, which is
            // currentChannelBean, so the chart refresh below shows the copied schedule.
            AlarmScheduleResponseBean.ChannelBean targetChannelBean = response.getChannelInfo().get(targetChannels.get(i));
            if (targetChannelBean != null)
                targetChannelBean.setCategory((List) DeepCopyUtils.copy(categoryBeanList));
        }

        //刷新图表
        selectSubType(scheduleType);
    }

    public MutableLiveData<ScheduleData> getAlarmScheduleData() {
        return alarmScheduleData;
    }

    /**
     * Returns the name at selectedChannelIndex, or an empty string when channelNames is null.
     */
    public String getCurrentChannel() {
        if (channelNames == null) {
            return "";
        } else {
            return channelNames.get(selectedChannelIndex);
        }
    }

    public MutableLiveData<Boolean> getCurrentChannelSupportCopy() {
        return copyChannelSupported;
    }

    public MutableLiveData<Boolean> getNoChannelSupportScheduleSetting() {
        return noChannelSupport;
    }

    public MutableLiveData<List<String>> getScheduleTypeList() {
        return scheduleTypes;
    }

    public MutableLiveData<List<String>> getSpinnerChannelList() {
        return spinnerChannels;
    }

    /**
     * Lists the keys of channelRangeItems in the map's iteration order; empty before the range
     * data arrives or when the answer held no items.
     */
    public List<String> getSupportAlarmScheduleChannelList() {
        List<String> supportAlarmScheduleChannelList = new ArrayList<>();
        if (channelRangeItems == null) {
            return supportAlarmScheduleChannelList;
        }
        for (Map.Entry<String, AlarmScheduleRangeBean.ChannelInfoBean.ChannelBean> item :
                channelRangeItems.entrySet()) {
            supportAlarmScheduleChannelList.add(item.getKey());
        }
        return supportAlarmScheduleChannelList;
    }

    /**
     * Empty until initView has set currentChannelBean; otherwise CopyChannelHelper filters
     * channelNames using the device and the channel's copy list.
     */
    public List<String> getSupportCopyChannels() {
        if (channelNames == null)
            return Collections.emptyList();
        if (currentChannelBean == null)
            return Collections.emptyList();
        return CopyChannelHelper.getSupportCopyChannelList(
                device, currentChannelBean.getCopyCh(), channelNames
        );
    }

    public MutableLiveData<List<Boolean>> getTypeSwitchList() {
        return typeSwitches;
    }

    /**
     * Entry point: turns loading on, then starts the alarm chain or the deterrence chain depending
     * on whether setSelectedChannel gave a selection. Without a device or login info no request is
     * made.
     */
    @Override
    public void initData() {
        isLoading.setValue(true);
        if (device == null) {
            LogUtils.d(TAG, "Device is null , please check send device!!!");
            return;
        }
        if (device.getApiLoginInfo() == null)
            return;
        if (selectedChannel == null)
            queryAlarmScheduleRangeData(false);
        else queryDeterrenceScheduleDataRange(false);
    }

    /**
     * First step of the alarm load: fetches which channels support alarm schedules, derives
     * channelNames from them, publishes the spinner list and then chains queryAlarmScheduleData
     * with the same refresh flag.
     */
    public void queryAlarmScheduleRangeData(boolean refresh) {
        isLoading.setValue(true);
        AlarmApiService.getAlarmSchedulePageRange(chlNum, device.getApiLoginInfo())
                .subscribeOn(io.reactivex.m.b_2.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<AlarmScheduleRangeBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    // Receive data while getting request
                    @Override
                    public void onNext(@NonNull ApiResponse<AlarmScheduleRangeBean> response) {
                        if (response.getResult() == null
                                || response.getData() == null) {
                            isLoading.setValue(false);
                            if (refresh)
                                isRefresh.setValue(false);
                            else
                                hasSupportedFeature.setValue(true);
                        } else {
                            if ("success".equals(response.getResult())) {
                                // A null item map is only logged;
                                // getSupportAlarmScheduleChannelList then returns an empty list,
                                // so the no-channel branch below is taken.
                                channelRangeItems = response.getData().getChannelInfo().getItems();
                                if (channelRangeItems == null) {
                                    LogUtils.d(TAG, "Alarm Schedule Range info is null!!!");
                                }
                                channelNames = getSupportAlarmScheduleChannelList();
                                // With no supported channel, loading stops, noChannelSupport is
                                // raised and no data request follows.
                                if (channelNames.size() == 0) {
                                    isLoading.setValue(false);
                                    noChannelSupport.setValue(true);
                                    return;
                                }
                                noChannelSupport.setValue(false);

                                spinnerChannels.setValue(channelNames);
                                queryAlarmScheduleData(refresh);
                            } else {
                                // A non-"success" answer only ends loading; neither isRefresh nor
                                // hasSupportedFeature is set.
                                isLoading.setValue(false);
                            }
                        }
                    }

                    // Received all datas well, this method will be execute
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isLoading.setValue(false);
                        if (refresh)
                            isRefresh.setValue(false);
                        else
                            hasSupportedFeature.setValue(true);
                    }
                });
    }

    /**
     * First step of the deterrence load, for the selected channel and its page type only. The
     * range answer is not stored; it is checked only for a body and a "success" result before
     * queryFloodLightScheduleData runs.
     */
    public void queryDeterrenceScheduleDataRange(boolean refresh) {
        ApiRequest<ChannelListRequestBean> request = new ApiRequest<>();
        ChannelListRequestBean requestBean = new ChannelListRequestBean();
        requestBean.setPageType(selectedChannel.getScheduleType());
        List<String> channels = new ArrayList<>();
        channels.add(selectedChannel.getChannelName());
        requestBean.setChannel(channels);
        request.setData(requestBean);

        DeterrenceApiService.getDeterrenceSchedulePageRange(chlNum, request, device.getApiLoginInfo())
                .subscribeOn(io.reactivex.m.b_2.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<DeterrenceScheduleRangeBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    // Receive data while getting request
                    @Override
                    public void onNext(@NonNull ApiResponse<DeterrenceScheduleRangeBean> response) {
                        if (response.getData() != null
                                && "success".equals(response.getResult())) {
                            // Loading was turned on by initData or the caller and is turned on
                            // again by the next query, so it is not touched here.
                            queryFloodLightScheduleData(refresh);
                        } else {
                            isLoading.setValue(false);
                            if (refresh)
                                isRefresh.setValue(false);
                            else
                                hasSupportedFeature.setValue(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isLoading.setValue(false);
                        if (refresh)
                            isRefresh.setValue(false);
                        else
                            hasSupportedFeature.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Second step of the deterrence load: fetches the selected channel's schedules with the same
     * page type and channel as the range request, keeps them with a snapshot, and rebuilds the
     * screen through initView.
     */
    public void queryFloodLightScheduleData(boolean refresh) {
        isLoading.setValue(true);
        ApiRequest<ChannelListRequestBean> request = new ApiRequest<>();
        ChannelListRequestBean requestBean = new ChannelListRequestBean();
        requestBean.setPageType(selectedChannel.getScheduleType());
        List<String> channels = new ArrayList<>();
        channels.add(selectedChannel.getChannelName());
        requestBean.setChannel(channels);
        request.setData(requestBean);

        DeterrenceApiService.getDeterrenceScheduleData(chlNum, request, device.getApiLoginInfo())
                .subscribeOn(io.reactivex.m.b_2.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<DeterrenceScheduleBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    // Receive data while getting request
                    @Override
                    public void onNext(@NonNull ApiResponse<DeterrenceScheduleBean> response) {
                        if (response.getResult() == null
                                || response.getData() == null) {
                            isLoading.setValue(false);
                            if (refresh)
                                isRefresh.setValue(false);
                            else
                                hasSupportedFeature.setValue(true);
                        } else {
                            if ("success".equals(response.getResult())) {
                                // The snapshot is taken before initView, so
                                // checkAlarmScheduleDataChanged starts at false for the new data.
                                deterrenceSchedule = response.getData();
                                deterrenceScheduleSnapshot = (DeterrenceScheduleBean) DeepCopyUtils.copy(deterrenceSchedule);
                                initView();
                                if (refresh)
                                    isRefresh.setValue(true);

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isLoading.setValue(false);
                        if (refresh)
                            isRefresh.setValue(false);
                        else
                            hasSupportedFeature.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                        isLoading.setValue(false);
                    }
                });
    }

    /**
     * Rebuilds response's channel map from channelNames before sending it, putting
     * currentChannelBean under the shown channel's name and the other channels' beans as loaded.
     * With channelNames CH1, CH2 and index 1 the map becomes CH1 from response and CH2 from
     * currentChannelBean; entries for names outside channelNames are dropped.
     */
    public void saveAlarmScheduleData(boolean refresh) {
        if (response == null) {
            ToastUtils.T(R.string.IDS_SAVE_FAILED);
            return;
        }
        isLoading.setValue(true);
        ApiRequest<AlarmScheduleResponseBean> request = new ApiRequest<>();

        Map<String, AlarmScheduleResponseBean.ChannelBean> channelInfo = new HashMap<>(channelNames.size());
        String currentSelectChannel = channelNames.get(selectedChannelIndex);
        for (int i = 0; i < channelNames.size(); i++) {
            if (channelNames.get(i).equals(currentSelectChannel)) {
                channelInfo.put(currentSelectChannel, currentChannelBean);
            } else {
                channelInfo.put(channelNames.get(i), response.getChannelInfo().get(channelNames.get(i)));
            }
        }
        // The map is replaced on response itself, so after a successful save the snapshot taken in
        // onAlarmScheduleSaved includes the rebuilt map.
        response.setChannelInfo(channelInfo);

        request.setData(response);
        AlarmApiService.setAlarmScheduleData(chlNum, request, device.getApiLoginInfo())
                .subscribe(result -> onAlarmScheduleSaved(refresh, result), this::onScheduleSaveError);
    }

    /**
     * Sends the whole deterrence bean as edited through updateAlarmScheduleData and
     * setTypeSwitchList, after the same null check as the alarm save.
     */
    public void saveFloodLightScheduleData(boolean refresh) {
        if (deterrenceSchedule == null) {
            ToastUtils.T(R.string.IDS_SAVE_FAILED);
            return;
        }
        isLoading.setValue(true);
        ApiRequest<DeterrenceScheduleBean> request = new ApiRequest<>();
        request.setData(deterrenceSchedule);
        DeterrenceApiService.setDeterrenceScheduleParamsData(chlNum, request, device.getApiLoginInfo())
                .subscribe(result -> onFloodLightScheduleSaved(refresh, result), this::onScheduleSaveError);
    }

    /**
     * Switches the shown alarm channel by position, checked against the size of the device's
     * channel list. Choosing the current position does nothing; otherwise initView rebuilds from
     * the loaded response without a new request.
     */
    public void selectChannel(int position) {
        if (position < 0 || position >= device.getChannelList().size()) {
            LogUtils.d(TAG, "Spinner传递过来的位置索引错误，请检查索引值");
            return;
        }
        LogUtils.d(TAG, "selectChannel position is ==>>>" + position);

        if (position == selectedChannelIndex) {
            LogUtils.d(TAG, "当前页的数据和要查询的数据一致，无需重新查询！");
            return;
        }
        selectedChannelIndex = position;
        initView();
    }

    /**
     * Stores the type and publishes the chart for every entry of that type, in the active mode; in
     * alarm mode nothing is published until a channel bean is loaded. copyChannelScheduleParams
     * also calls this to redraw after copying.
     */
    public void selectSubType(String scheduleType) {
        this.scheduleType = scheduleType;
        LogUtils.d(TAG, "current schedule type is " + this.scheduleType);
        if (selectedChannel != null) {
            for (DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean scheduleBean : deterrenceSchedule.getChannelInfo().get(selectedChannel.getChannelName()).getTimeSchedule()) {
                if (scheduleBean.getScheduleType().equals(scheduleType)) {
                    initFloodLightScheduleData(scheduleBean);
                }
            }
        } else if (currentChannelBean != null) {
            for (int i = 0; i < currentChannelBean.getCategory().size(); i++) {
                if (currentChannelBean.getCategory().get(i).getScheduleType().equals(scheduleType)) {
                    initScheduleData(currentChannelBean.getCategory().get(i));
                }
            }
        }
    }

    /**
     * Only stores the selection; it takes effect through initData, so it must be called before
     * that.
     */
    public void setSelectedChannel(ChannelScheduleSelection selectedChannel) {
        this.selectedChannel = selectedChannel;
    }

    /**
     * Publishes the flags, then writes flag i into the selected channel's time schedule i, the
     * same order initView used to build them. The list needs at least one entry per time schedule,
     * and deterrenceSchedule must already be loaded.
     */
    public void setTypeSwitchList(List<Boolean> booleanList) {
        typeSwitches.setValue(booleanList);
        List<DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean> timeSchedule = deterrenceSchedule.getChannelInfo().get(selectedChannel.getChannelName()).getTimeSchedule();
        for (int i = 0; i < timeSchedule.size(); i++) {
            // Reads the flags back from the LiveData value that was set just above, so they are
            // the list passed in.
            timeSchedule.get(i).setOpen(typeSwitches.getValue().get(i));
        }
    }

    /**
     * Writes the chart's edited time lists into the active type's week beans, day i taking
     * newScheduleData entry i, so the next save and the snapshot comparison see the edit.
     * newScheduleData needs at least as many entries as there are week beans; when no week list
     * matches scheduleType the edit is only logged.
     */
    public void updateAlarmScheduleData(List<List<Integer>> newScheduleData) {
        if (selectedChannel == null) {
            List<AlarmScheduleResponseBean.ChannelBean.CategoryBean.WeekBean> weekBeanList = getCurrentWeekBean();
            if (weekBeanList != null) {
                for (int i = 0; i < weekBeanList.size(); i++) {
                    weekBeanList.get(i).setTime(newScheduleData.get(i));
                }
            } else {
                LogUtils.d(TAG, "获取WeekBeanList为null");
            }
        } else {
            List<DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean.WeekBean> weekBeanList = getCurrentFloodLightWeekBean();
            if (weekBeanList != null) {
                for (int i = 0; i < weekBeanList.size(); i++) {
                    weekBeanList.get(i).setTime(newScheduleData.get(i));
                }
            } else {
                LogUtils.d(TAG, "获取WeekBeanList为null");
            }
        }
    }
}
