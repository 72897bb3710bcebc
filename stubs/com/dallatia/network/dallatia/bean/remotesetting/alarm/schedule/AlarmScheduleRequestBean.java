/*
 * Stand-in for the network library's alarm schedule query body: the channels asked for.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule;

import java.io.Serializable;
import java.util.List;

public class AlarmScheduleRequestBean implements Serializable {
    private List<String> channel;

    public List<String> getChannel() {
        return channel;
    }

    public void setChannel(List<String> channel) {
        this.channel = channel;
    }
}
