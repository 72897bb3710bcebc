/*
 * An immutable pair of schedule type and channel name, set once in the constructor and only read
 * afterwards. Neither value is checked, so null passes through.
 */
package com.dallatia.camviewplus.remotesetting.model;

/**
 * The schedule (a page type such as "FloodLight") and the channel that a per-channel screen edits.
 */
public class ChannelScheduleSelection {
    private final String scheduleType;
    private final String channelName;

    public ChannelScheduleSelection(String scheduleType, String channelName) {
        this.scheduleType = scheduleType;
        this.channelName = channelName;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public String getChannelName() {
        return channelName;
    }
}
