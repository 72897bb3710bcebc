/*
 * Stand-in for the network library's alarm schedule data: per channel its categories (a schedule
 * type and its week of 7 days x 48 half-hour values, 1 = on) and the channels it can copy to.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule;

import com.dallatia.network.dallatia.bean.WeekTimeBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AlarmScheduleResponseBean implements Serializable {
    private Map<String, ChannelBean> channelInfo;

    public AlarmScheduleResponseBean(Map<String, ChannelBean> channelInfo) {
        this.channelInfo = channelInfo;
    }

    public Map<String, ChannelBean> getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(Map<String, ChannelBean> channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlarmScheduleResponseBean && Objects.equals(channelInfo, ((AlarmScheduleResponseBean) o).channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(channelInfo);
    }

    public static class ChannelBean implements Serializable {
        private List<CategoryBean> category;
        private final List<String> copyCh;

        public ChannelBean(List<CategoryBean> category, List<String> copyCh) {
            this.category = category;
            this.copyCh = copyCh;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public List<String> getCopyCh() {
            return copyCh;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ChannelBean)) return false;
            ChannelBean other = (ChannelBean) o;
            return Objects.equals(category, other.category) && Objects.equals(copyCh, other.copyCh);
        }

        @Override
        public int hashCode() {
            return Objects.hash(category, copyCh);
        }

        public static class CategoryBean implements Serializable {
            private final String scheduleType;
            private final List<WeekBean> week;

            public CategoryBean(String scheduleType, List<WeekBean> week) {
                this.scheduleType = scheduleType;
                this.week = week;
            }

            public String getScheduleType() {
                return scheduleType;
            }

            public List<WeekBean> getWeek() {
                return week;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof CategoryBean)) return false;
                CategoryBean other = (CategoryBean) o;
                return Objects.equals(scheduleType, other.scheduleType) && Objects.equals(week, other.week);
            }

            @Override
            public int hashCode() {
                return Objects.hash(scheduleType, week);
            }

            public static class WeekBean extends WeekTimeBean {
                public WeekBean(List<Integer> time) {
                    super(time);
                }
            }
        }
    }
}
