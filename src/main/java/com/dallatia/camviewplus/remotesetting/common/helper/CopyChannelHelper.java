/*
 * Filters channel names down to those that a copy group allows and that are present on the device.
 */
package com.dallatia.camviewplus.remotesetting.common.helper;

import com.dallatia.camviewplus.remotesetting.model.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

public final class CopyChannelHelper {
    private CopyChannelHelper() {
    }

    /**
     * The names in channelNames that the device has and that copyCh, the channels of one channel's
     * copy group (that channel among them), holds, in channelNames' order.
     */
    public static ArrayList<String> getSupportCopyChannelList(RemoteDevice device, List<String> copyCh, List<String> channelNames) {
        ArrayList<String> channels = new ArrayList<>();
        // Order and duplicates follow channelNames. Example: names [CH1, CH2, CH3], copyCh [CH1,
        // CH3] and device [CH1, CH2] give [CH1].
        for (String name : channelNames) {
            if (copyCh.contains(name) && device.getChannelList().contains(name)) {
                channels.add(name);
            }
        }
        return channels;
    }
}
