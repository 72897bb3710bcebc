/*
 * Stand-in for the network library's day of a weekly schedule: 48 half-hour values, 1 = on. The
 * schedule beans' WeekBean classes are this with their own names.
 */
package com.dallatia.network.dallatia.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class WeekTimeBean implements Serializable {
    private List<Integer> time;

    public WeekTimeBean(List<Integer> time) {
        this.time = time;
    }

    public List<Integer> getTime() {
        return time;
    }

    public void setTime(List<Integer> time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects.equals(time, ((WeekTimeBean) o).time);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(time);
    }
}
