/*
 * Holds the display state of one schedule tab as LiveData: its background colour resource, whether
 * it is selected, and a raw sub-type string with its display text from
 * ScheduleUtils.getScheduleSubTypeStr. The constructors set the starting colour, and setSubType
 * keeps the raw sub-type and its text in step.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base;

import androidx.annotation.ColorRes;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallatia.camviewplus.R;

public class ScheduleTabViewModel extends ViewModel {
    public MutableLiveData<Integer> tabBackgroundColor = new MutableLiveData<>();
    public MutableLiveData<Boolean> isTabSelected = new MutableLiveData<>(false);
    /**
     * Keeps " " (and subTypeText keeps "") when the first constructor is used, because only the
     * other constructors and setSubType assign it.
     */
    private String subType = " ";
    public MutableLiveData<String> subTypeText = new MutableLiveData<>("");

    public ScheduleTabViewModel(@ColorRes int backgroundColor, boolean isTabSelected) {
        this.tabBackgroundColor.setValue(backgroundColor);
        this.isTabSelected.setValue(isTabSelected);
    }

    public ScheduleTabViewModel(String subType, @ColorRes int backgroundColor, boolean isTabSelected) {
        this.tabBackgroundColor.setValue(backgroundColor);
        this.subType = subType;
        subTypeText.setValue(ScheduleUtils.getScheduleSubTypeStr(subType));
        this.isTabSelected.setValue(isTabSelected);
    }

    public ScheduleTabViewModel(String subType, boolean hasSchedule, @ColorRes int backgroundColor, boolean isTabSelected) {
        this.subType = subType;
        subTypeText.setValue(ScheduleUtils.getScheduleSubTypeStr(subType));
        this.isTabSelected.setValue(isTabSelected);
        int color;
        // An unselected tab that has a schedule is painted color_white_bg instead of the given
        // colour. For example, hasSchedule true with isTabSelected false gives color_white_bg,
        // while a selected tab keeps backgroundColor whatever hasSchedule is.
        if (hasSchedule && !isTabSelected) {
            color = R.color.color_white_bg;
        } else {
            color = backgroundColor;
        }
        tabBackgroundColor.setValue(color);

    }

    public MutableLiveData<Boolean> getIsTabSelected() {
        return isTabSelected;
    }

    public String getSubType() {
        return subType;
    }

    public MutableLiveData<Integer> getTabBackgroundColor() {
        return tabBackgroundColor;
    }

    public void setSubType(String type) {
        subType = type;
        subTypeText.setValue(ScheduleUtils.getScheduleSubTypeStr(type));
    }
}
