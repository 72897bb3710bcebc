/*
 * Wraps one channel name, which ChannelSpinnerAdapter shows as a row's text.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base;

/**
 * One entry of a channel spinner.
 */
public class ChannelItem {
    private final String channelName;

    public ChannelItem(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
