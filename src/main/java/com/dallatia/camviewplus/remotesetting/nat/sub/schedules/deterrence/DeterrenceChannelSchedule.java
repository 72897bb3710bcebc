/*
 * Keys a list of deterrence time schedules by channel name, so a whole channel can travel as one
 * Serializable value, as DeterrenceScheduleActivityTest does with an ArrayList of them in a
 * Bundle. The channel is fixed, but the list can be swapped with setTimeScheduleBeanList. Neither
 * the constructor nor the setter copies it, and serializing it also needs the list and its beans
 * to be serializable.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.deterrence;

import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One channel's deterrence time schedules.
 */
public class DeterrenceChannelSchedule implements Serializable {
    private final String channel;
    private List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean> timeScheduleBeanList;

    public DeterrenceChannelSchedule(String channel, List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean> timeScheduleBeanList) {
        this.channel = channel;
        this.timeScheduleBeanList = timeScheduleBeanList;
    }

    public String getChannel() {
        return channel;
    }

    public List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean> getTimeScheduleBeanList() {
        return timeScheduleBeanList;
    }

    public void setTimeScheduleBeanList(List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean> timeScheduleBeanList) {
        this.timeScheduleBeanList = timeScheduleBeanList;
    }
}
