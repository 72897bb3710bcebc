/*
 * Stand-in for the network library's deterrence schedule API. Each call goes to the stand-in
 * recorder at the login info's address and emits its answer on the thread that subscribes. chlNum,
 * the device's channel count, is taken as the real API takes it; the recorder knows its own channels.
 */
package com.dallatia.network.api.service;

import com.dallatia.network.api.base.ApiLoginInfo;
import com.dallatia.network.api.base.ApiRequest;
import com.dallatia.network.api.base.ApiResponse;
import com.dallatia.network.dallatia.bean.ChannelListRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceScheduleBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceScheduleRangeBean;

import io.reactivex.Observable;

public final class DeterrenceApiService {
    private DeterrenceApiService() {
    }

    public static Observable<ApiResponse<DeterrenceScheduleRangeBean>> getDeterrenceSchedulePageRange(int chlNum, ApiRequest<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return Observable.fromCallable(() -> StandInRecorder.at(loginInfo).deterrenceRange(request.getData().getChannel()));
    }

    public static Observable<ApiResponse<DeterrenceScheduleBean>> getDeterrenceScheduleData(int chlNum, ApiRequest<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return Observable.fromCallable(() -> StandInRecorder.at(loginInfo).deterrenceData(request.getData().getChannel()));
    }

    public static Observable<ApiResponse<Object>> setDeterrenceScheduleParamsData(int chlNum, ApiRequest<DeterrenceScheduleBean> request, ApiLoginInfo loginInfo) {
        return Observable.fromCallable(() -> StandInRecorder.at(loginInfo).setDeterrenceData(request.getData()));
    }
}
