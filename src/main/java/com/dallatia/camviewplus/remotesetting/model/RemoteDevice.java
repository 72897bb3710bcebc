/*
 * An immutable holder of the login info and the channel names. The list is stored as given, not
 * copied.
 */
package com.dallatia.camviewplus.remotesetting.model;

import com.dallatia.network.api.base.ApiLoginInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The device whose settings the remote-setting screens edit: how to reach it and its channel names.
 * Screens get it from their Intent.
 */
public class RemoteDevice implements Serializable {
    private final ApiLoginInfo apiLoginInfo;
    /**
     * Its size is the channel count that BaseRemoteSettingViewModel keeps in chlNum. Java
     * serialization of this object needs both this list and the login info to be serializable too.
     */
    private final List<String> channelList;

    public RemoteDevice(ApiLoginInfo apiLoginInfo, List<String> channelList) {
        this.apiLoginInfo = apiLoginInfo;
        this.channelList = channelList;
    }

    public ApiLoginInfo getApiLoginInfo() {
        return apiLoginInfo;
    }

    public List<String> getChannelList() {
        return channelList;
    }
}
