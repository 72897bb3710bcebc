/*
 * Stand-in for the network library's deterrence answer; the app uses only its time schedule
 * class: a schedule type and its week of 7 days x 48 half-hour values (1 = on).
 */
package com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence;

import com.dallatia.network.dallatia.bean.WeekTimeBean;

import java.io.Serializable;
import java.util.List;

public class DeterrenceResponseBean implements Serializable {

    public static class ChannelBean implements Serializable {

        public static class TimeScheduleBean implements Serializable {
            private final String scheduleType;
            private final List<WeekBean> week;

            public TimeScheduleBean(String scheduleType, List<WeekBean> week) {
                this.scheduleType = scheduleType;
                this.week = week;
            }

            public String getScheduleType() {
                return scheduleType;
            }

            public List<WeekBean> getWeek() {
                return week;
            }

            public static class WeekBean extends WeekTimeBean {
                public WeekBean(List<Integer> time) {
                    super(time);
                }
            }
        }
    }
}
