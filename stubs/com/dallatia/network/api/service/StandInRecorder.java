/*
 * Stand-in for the video recorder (the device) that the services talk to. It is held in memory
 * under an address, which whoever starts the app chooses and also puts in the device's login info.
 * It keeps each channel's alarm schedule categories, copy channels and deterrence schedules, answers
 * the services' queries with copies of that state and keeps what a set call sends. A call about a
 * channel it doesn't have answers "fail"; with no recorder at an address, calls fail as an
 * unreachable device does.
 */
package com.dallatia.network.api.service;

import com.dallatia.network.api.base.ApiLoginInfo;
import com.dallatia.network.api.base.ApiResponse;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceScheduleBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceScheduleRangeBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class StandInRecorder {
    private static final int DAYS = 7;
    private static final int HALF_HOURS = 48;
    private static final Map<String, StandInRecorder> RECORDERS = new ConcurrentHashMap<>();

    private final List<String> alarmTypes;
    private final Map<String, AlarmScheduleResponseBean.ChannelBean> alarmSchedules = new LinkedHashMap<>();
    private final Map<String, DeterrenceScheduleBean.TimeScheduleBean> deterrenceSchedules = new LinkedHashMap<>();

    private StandInRecorder(List<String> channels, List<String> alarmTypes, List<String> deterrenceTypes) {
        this.alarmTypes = new ArrayList<>(alarmTypes);
        for (String channel : channels) {
            List<AlarmScheduleResponseBean.ChannelBean.CategoryBean> categories = new ArrayList<>();
            for (String type : alarmTypes) {
                categories.add(new AlarmScheduleResponseBean.ChannelBean.CategoryBean(type,
                        offWeek(AlarmScheduleResponseBean.ChannelBean.CategoryBean.WeekBean::new)));
            }
            alarmSchedules.put(channel, new AlarmScheduleResponseBean.ChannelBean(categories, new ArrayList<>(channels)));

            List<DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean> schedules = new ArrayList<>();
            for (String type : deterrenceTypes) {
                schedules.add(new DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean(type, false,
                        offWeek(DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean.WeekBean::new)));
            }
            deterrenceSchedules.put(channel, new DeterrenceScheduleBean.TimeScheduleBean(schedules));
        }
    }

    /**
     * Puts a recorder at the address with these channels, each with the given alarm and deterrence
     * schedule types, every half-hour off and every channel able to copy to the others. A recorder
     * already at that address is replaced.
     */
    public static void start(String address, List<String> channels, List<String> alarmTypes, List<String> deterrenceTypes) {
        RECORDERS.put(address, new StandInRecorder(channels, alarmTypes, deterrenceTypes));
    }

    public static void stop(String address) {
        RECORDERS.remove(address);
    }

    static StandInRecorder at(ApiLoginInfo loginInfo) throws ConnectException {
        StandInRecorder recorder = RECORDERS.get(loginInfo.getAddress());
        if (recorder == null) {
            throw new ConnectException("No device answers at " + loginInfo.getAddress());
        }
        return recorder;
    }

    /**
     * Every channel has the same alarm types, so with none set up no channel is in the range.
     */
    synchronized ApiResponse<AlarmScheduleRangeBean> alarmRange() {
        Map<String, AlarmScheduleRangeBean.ChannelInfoBean.ChannelBean> items = new LinkedHashMap<>();
        if (!alarmTypes.isEmpty()) {
            for (String channel : alarmSchedules.keySet()) {
                items.put(channel, new AlarmScheduleRangeBean.ChannelInfoBean.ChannelBean(
                        new AlarmScheduleRangeBean.ChannelInfoBean.ChannelBean.ItemsBean(new ArrayList<>(alarmTypes))));
            }
        }
        return new ApiResponse<>("success", new AlarmScheduleRangeBean(new AlarmScheduleRangeBean.ChannelInfoBean(items)));
    }

    synchronized ApiResponse<AlarmScheduleResponseBean> alarmData(List<String> channels) {
        Map<String, AlarmScheduleResponseBean.ChannelBean> answer = copies(alarmSchedules, channels);
        return answer == null ? fail() : new ApiResponse<>("success", new AlarmScheduleResponseBean(answer));
    }

    /**
     * Keeps the categories that were sent; the copy channels are the recorder's own.
     */
    synchronized ApiResponse<Object> setAlarmData(AlarmScheduleResponseBean schedule) {
        if (!alarmSchedules.keySet().containsAll(schedule.getChannelInfo().keySet())) {
            return fail();
        }
        for (Map.Entry<String, AlarmScheduleResponseBean.ChannelBean> entry : schedule.getChannelInfo().entrySet()) {
            alarmSchedules.get(entry.getKey()).setCategory(copy(entry.getValue()).getCategory());
        }
        return new ApiResponse<>("success", null);
    }

    synchronized ApiResponse<DeterrenceScheduleRangeBean> deterrenceRange(List<String> channels) {
        return deterrenceSchedules.keySet().containsAll(channels)
                ? new ApiResponse<>("success", new DeterrenceScheduleRangeBean()) : fail();
    }

    synchronized ApiResponse<DeterrenceScheduleBean> deterrenceData(List<String> channels) {
        Map<String, DeterrenceScheduleBean.TimeScheduleBean> answer = copies(deterrenceSchedules, channels);
        return answer == null ? fail() : new ApiResponse<>("success", new DeterrenceScheduleBean(answer));
    }

    synchronized ApiResponse<Object> setDeterrenceData(DeterrenceScheduleBean schedule) {
        if (!deterrenceSchedules.keySet().containsAll(schedule.getChannelInfo().keySet())) {
            return fail();
        }
        for (Map.Entry<String, DeterrenceScheduleBean.TimeScheduleBean> entry : schedule.getChannelInfo().entrySet()) {
            deterrenceSchedules.put(entry.getKey(), copy(entry.getValue()));
        }
        return new ApiResponse<>("success", null);
    }

    /**
     * A week with every half-hour off, each day made into a bean by dayBean.
     */
    private static <W> List<W> offWeek(Function<List<Integer>, W> dayBean) {
        List<W> week = new ArrayList<>();
        for (int day = 0; day < DAYS; day++) {
            week.add(dayBean.apply(new ArrayList<>(Collections.nCopies(HALF_HOURS, 0))));
        }
        return week;
    }

    private static <T> ApiResponse<T> fail() {
        return new ApiResponse<>("fail", null);
    }

    /**
     * Copies of the asked channels' state, or null when one of them is not on this recorder.
     */
    private static <B extends Serializable> Map<String, B> copies(Map<String, B> state, List<String> channels) {
        Map<String, B> answer = new LinkedHashMap<>();
        for (String channel : channels) {
            B bean = state.get(channel);
            if (bean == null) {
                return null;
            }
            answer.put(channel, copy(bean));
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static <B extends Serializable> B copy(B bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(bean);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (B) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
