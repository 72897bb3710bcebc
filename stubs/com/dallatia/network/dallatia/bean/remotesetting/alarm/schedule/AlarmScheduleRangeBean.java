/*
 * Stand-in for the network library's alarm schedule range answer: each channel that has alarm
 * schedules, with the schedule types (categories) it supports.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AlarmScheduleRangeBean implements Serializable {
    private final ChannelInfoBean channelInfo;

    public AlarmScheduleRangeBean(ChannelInfoBean channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public static class ChannelInfoBean implements Serializable {
        private final Map<String, ChannelBean> items;

        public ChannelInfoBean(Map<String, ChannelBean> items) {
            this.items = items;
        }

        public Map<String, ChannelBean> getItems() {
            return items;
        }

        public static class ChannelBean implements Serializable {
            private final ItemsBean items;

            public ChannelBean(ItemsBean items) {
                this.items = items;
            }

            public ItemsBean getItems() {
                return items;
            }

            public static class ItemsBean implements Serializable {
                private final List<String> category;

                public ItemsBean(List<String> category) {
                    this.category = category;
                }

                public List<String> getCategory() {
                    return category;
                }
            }
        }
    }
}
