/*
 * Stand-in for the network library's request body that names a page type and the channels asked
 * for.
 */
package com.dallatia.network.dallatia.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelListRequestBean implements Serializable {
    private String pageType;
    private List<String> channel;

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public List<String> getChannel() {
        return channel;
    }

    public void setChannel(List<String> channel) {
        this.channel = channel;
    }
}
