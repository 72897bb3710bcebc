/*
 * Stand-in for the network library's alarm schedule API. Each call goes to the stand-in recorder
 * at the login info's address and emits its answer on the thread that subscribes. chlNum, the
 * device's channel count, is taken as the real API takes it; the recorder knows its own channels.
 */
package com.dallatia.network.api.service;

import com.dallatia.network.api.base.ApiLoginInfo;
import com.dallatia.network.api.base.ApiRequest;
import com.dallatia.network.api.base.ApiResponse;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleResponseBean;

import io.reactivex.Observable;

public final class AlarmApiService {
    private AlarmApiService() {
    }

    public static Observable<ApiResponse<AlarmScheduleRangeBean>> getAlarmSchedulePageRange(int chlNum, ApiLoginInfo loginInfo) {
        return Observable.fromCallable(() -> StandInRecorder.at(loginInfo).alarmRange());
    }

    public static Observable<ApiResponse<AlarmScheduleResponseBean>> getAlarmScheduleData(int chlNum, ApiRequest<AlarmScheduleRequestBean> request, ApiLoginInfo loginInfo) {
        return Observable.fromCallable(() -> StandInRecorder.at(loginInfo).alarmData(request.getData().getChannel()));
    }

    public static Observable<ApiResponse<Object>> setAlarmScheduleData(int chlNum, ApiRequest<AlarmScheduleResponseBean> request, ApiLoginInfo loginInfo) {
        return Observable.fromCallable(() -> StandInRecorder.at(loginInfo).setAlarmData(request.getData()));
    }
}
