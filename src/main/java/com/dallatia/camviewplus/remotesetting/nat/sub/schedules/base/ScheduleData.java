/*
 * Pairs a week of half-hour values with the colour resource for its on cells. Both fields are
 * final, but the constructor keeps the given list itself, so later changes to that list show
 * through getScheduleData.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base;

import androidx.annotation.ColorRes;

import java.util.List;

/**
 * One week for the grid (a list per day of 48 half-hour values, 1 = on) and the colour of its
 * "on" cells.
 */
public class ScheduleData {
    private final List<List<Integer>> scheduleData;
    private final int scheduleTypeColor;

    public ScheduleData(List<List<Integer>> scheduleData, @ColorRes int scheduleTypeColor) {
        this.scheduleData = scheduleData;
        this.scheduleTypeColor = scheduleTypeColor;
    }

    public List<List<Integer>> getScheduleData() {
        return scheduleData;
    }

    @ColorRes
    public int getScheduleTypeColor() {
        return scheduleTypeColor;
    }
}
