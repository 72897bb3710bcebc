/*
 * Stand-in for the network library's deterrence schedule data: per channel its time schedules,
 * each a schedule type, an on/off flag and a week of 7 days x 48 half-hour values (1 = on).
 */
package com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence;

import com.dallatia.network.dallatia.bean.WeekTimeBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DeterrenceScheduleBean implements Serializable {
    private final Map<String, TimeScheduleBean> channelInfo;

    public DeterrenceScheduleBean(Map<String, TimeScheduleBean> channelInfo) {
        this.channelInfo = channelInfo;
    }

    public Map<String, TimeScheduleBean> getChannelInfo() {
        return channelInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeterrenceScheduleBean && Objects.equals(channelInfo, ((DeterrenceScheduleBean) o).channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(channelInfo);
    }

    public static class TimeScheduleBean implements Serializable {
        private final List<ScheduleBean> timeSchedule;

        public TimeScheduleBean(List<ScheduleBean> timeSchedule) {
            this.timeSchedule = timeSchedule;
        }

        public List<ScheduleBean> getTimeSchedule() {
            return timeSchedule;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TimeScheduleBean && Objects.equals(timeSchedule, ((TimeScheduleBean) o).timeSchedule);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(timeSchedule);
        }

        public static class ScheduleBean implements Serializable {
            private final String scheduleType;
            private boolean open;
            private final List<WeekBean> week;

            public ScheduleBean(String scheduleType, boolean open, List<WeekBean> week) {
                this.scheduleType = scheduleType;
                this.open = open;
                this.week = week;
            }

            public String getScheduleType() {
                return scheduleType;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public List<WeekBean> getWeek() {
                return week;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof ScheduleBean)) return false;
                ScheduleBean other = (ScheduleBean) o;
                return open == other.open && Objects.equals(scheduleType, other.scheduleType) && Objects.equals(week, other.week);
            }

            @Override
            public int hashCode() {
                return Objects.hash(scheduleType, open, week);
            }

            public static class WeekBean extends WeekTimeBean {
                public WeekBean(List<Integer> time) {
                    super(time);
                }
            }
        }
    }
}
