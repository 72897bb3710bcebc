/*
 * Static helpers for the schedule screens. They map schedule type names to colour resources and
 * sub-type names to display text, and they convert a schedule grid between int[][] and nested
 * lists so it can pass between the schedule view and the bean lists. None of the methods keep
 * state.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base;

import androidx.annotation.ColorRes;

import com.blankj.utilcode.util.f1;
import com.dallatia.camviewplus.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleUtils {

    /**
     * Maps an email schedule type name to a colour resource, and any name not listed gets
     * timebar_time_color_normal. A null name throws NullPointerException, as any switch on a
     * String does.
     */
    public static @ColorRes
    int getEmailScheduleTypeColor(String scheduleType) {
        int color;
        switch (scheduleType) {
            case "Motion":
                color = R.color.timebar_time_color_normal;
                break;
            case "Pir":
                color = R.color.timebar_time_color_pir;
                break;
            case "Io":
                color = R.color.timebar_time_color_motion;
                break;
            case "IntelligentAnalysis":
                color = R.color.timebar_time_color_intell;
                break;
            case "Exception":
                color = R.color.timebar_time_color_io;
                break;
            default:
                color = R.color.timebar_time_color_normal;
                break;
        }
        return color;
    }

    /**
     * Copies the grid row by row into new ArrayLists and keeps each row's own length, so a jagged
     * array stays jagged. An empty array gives an empty list. For example, {{1,0},{0}} becomes
     * [[1,0],[0]].
     */
    public static List<List<Integer>> arrayToList(int[][] array) {
        List<List<Integer>> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            List<Integer> row = new ArrayList<>();
            for (int j = 0; j < array[i].length; j++) {
                row.add(array[i][j]);
            }
            list.add(row);
        }
        return list;
    }

    /**
     * Every row is sized by the first row's length. An empty list throws IndexOutOfBoundsException
     * from get(0), and so does a later row that is shorter than the first, while a longer row is
     * cut to that length. A null element throws NullPointerException when it is unboxed. For
     * example, [[1,0,1],[0,1,1]] becomes a 2 by 3 array.
     */
    public static int[][] listToArray(List<List<Integer>> listArray) {
        int[][] array = new int[listArray.size()][listArray.get(0).size()];
        for (int i = 0; i < listArray.size(); i++) {
            for (int j = 0; j < listArray.get(0).size(); j++) {
                array[i][j] = listArray.get(i).get(j);
            }
        }
        return array;
    }

    /**
     * Maps a schedule type name to the colour the time bar uses for it. "Normal" and any unlisted
     * name fall through to timebar_time_color_normal, and null throws NullPointerException.
     */
    public static @ColorRes
    int getScheduleTypeColor(String scheduleType) {
        int color;
        switch (scheduleType) {
            case "Motion":
                color = R.color.timebar_time_color_motion;
                break;
            case "Pir":
                color = R.color.timebar_time_color_pir;
                break;
            case "Io":
                color = R.color.timebar_time_color_io;
                break;
            case "Smart":
                color = R.color.timebar_time_color_intell;
                break;
            case "Deterrence":
                color = R.color.timebar_time_color_other;
                break;
            case "Normal":
            default:
                color = R.color.timebar_time_color_normal;
                break;
        }
        return color;
    }

    /**
     * Returns what f1.d gives for the string resource matched to the type name. Matching is case
     * sensitive, so "IO"/"Io" and "Pir"/"PIR" are both listed to reach the same resource.
     */
    public static String getScheduleSubTypeStr(String type) {
        String typeStr;
        switch (type) {
            case "Push":
                typeStr = f1.d(R.string.IDS_PUSH);
                break;
            case "Buzzer":
                typeStr = f1.d(R.string.IDS_BUZZER);
                break;
            case "RSD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_RSD);
                break;
            case "SendEmail":
                typeStr = f1.d(R.string.IDS_SEND_EMAIL);
                break;
            case "AlarmOut":
                typeStr = f1.d(R.string.IDS_ALARM_OUT);
                break;
            case "Record":
                typeStr = f1.d(R.string.IDS_SETTINGS_REC_RECORD);
                break;
            case "IO":
            case "Io":
                typeStr = f1.d(R.string.IDS_IO);
                break;
            case "Exception":
                typeStr = f1.d(R.string.LIVE_RECORD_EXCEPTION);
                break;

            case "Motion":
                typeStr = f1.d(R.string.IDS_REC_MOTION);
                break;
            // Both names of the analysis type share one string resource.
            case "IntelligentAnalysis":
            case "Smart":
                typeStr = f1.d(R.string.IDS_REC_INTEIL);
                break;
            case "Normal":
                typeStr = f1.d(R.string.IDS_REC_NORMAL);
                break;
            case "Pir":
            case "PIR":
                typeStr = f1.d(R.string.IDS_REC_PIR);
                break;
            case "VoicePrompts":
                typeStr = f1.d(R.string.IDS_SETTINGS_ALARM_VOICE_PROMPTS);
                break;
            case "CloudUpload":
                typeStr = f1.d(R.string.IDS_CLOUD_UPLOAD);
                break;
            case "FtpUpload":
                typeStr = f1.d(R.string.IDS_FTP_UPLOAD);
                break;
            case "CloudPicUpload":
                typeStr = f1.d(R.string.IDS_CLOUD_PICTURE);
                break;
            case "FtpPicUpload":
                typeStr = f1.d(R.string.IDS_FTP_PICTURE_UPLOAD);
                break;
            case "Deterrence":
                typeStr = f1.d(R.string.IDS_DETERRENCE);
                break;
            case "PID":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_PID);
                break;
            case "FD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_FD);
                break;
            case "PDANDVD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_PDANDVD);
                break;
            case "QD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_QD);
                break;
            case "LPD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_LPD);
                break;
            case "LCD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_LCD);
                break;
            case "SOD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_SOD);
                break;
            case "AD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_AD);
                break;
            case "CC":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_CC);
                break;
            case "CD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_CD);
                break;
            case "VT":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_VT);
                break;
            case "PVD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_PD);
                break;
            case "SD":
                typeStr = f1.d(R.string.IDS_SCHEDULE_TYPE_SD);
                break;
            // An unknown name comes back unchanged, so a new type shows its raw name instead of
            // failing; null throws NullPointerException at the switch.
            default:
                typeStr = type;
                break;
        }
        return typeStr;
    }
}
