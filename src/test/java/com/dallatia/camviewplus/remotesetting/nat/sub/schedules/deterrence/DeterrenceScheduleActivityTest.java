/*
 * Runs DeterrenceScheduleActivity under Robolectric with no network: every channel's week comes in
 * a Bundle stored as an extra under DATA_KEY. That Bundle holds the list under SCHEDULE_DATA and
 * the chosen name under SELECT_CHANNEL. Tests edit with GridTouch, then press backButton and read
 * the edited list from the result Intent, again under DATA_KEY but as the list itself. build
 * returns an unstarted controller, so each test picks how far the lifecycle runs.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.deterrence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.schedulesview.GridTouch;
import com.dallatia.camviewplus.customwidget.schedulesview.ScrollSchedulesView;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The deterrence schedule screen, started with a Bundle under "data" as another screen starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeterrenceScheduleActivityTest {
    /**
     * This screen's grid factor; the alarm test uses 0.3 for its own screen.
     */
    private static final float SPAN_FACTOR = 0.35f;

    /**
     * A channel with seven days of 48 zeros and a single TimeScheduleBean. onDay -1 leaves every
     * slot off; otherwise one slot is set to 1.
     */
    private static DeterrenceChannelSchedule channel(String name, int onDay, int onHalfHour) {
        List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean.WeekBean> week = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            // nCopies is immutable, so it is copied into an ArrayList before set can be called on
            // it.
            week.add(new DeterrenceResponseBean.ChannelBean.TimeScheduleBean.WeekBean(new ArrayList<>(Collections.nCopies(48, 0))));
        }
        if (onDay >= 0) {
            week.get(onDay).getTime().set(onHalfHour, 1);
        }
        List<DeterrenceResponseBean.ChannelBean.TimeScheduleBean> schedules = new ArrayList<>();
        schedules.add(new DeterrenceResponseBean.ChannelBean.TimeScheduleBean("Deterrence", week));
        return new DeterrenceChannelSchedule(name, schedules);
    }

    private static ActivityController<DeterrenceScheduleActivity> build(ArrayList<DeterrenceChannelSchedule> data, String selected) {
        Bundle bundle = new Bundle();
        // A null list leaves SCHEDULE_DATA out entirely, which the missing-data test relies on;
        // SELECT_CHANNEL is put even when null.
        if (data != null) {
            bundle.putSerializable(DeterrenceScheduleActivity.SCHEDULE_DATA, data);
        }
        bundle.putString(DeterrenceScheduleActivity.SELECT_CHANNEL, selected);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeterrenceScheduleActivity.class);
        intent.putExtra(DeterrenceScheduleActivity.DATA_KEY, bundle);
        // Not started: callers choose setup() for a shown screen or create() alone.
        return Robolectric.buildActivity(DeterrenceScheduleActivity.class, intent);
    }

    private static DeterrenceScheduleActivity start() {
        ArrayList<DeterrenceChannelSchedule> data = new ArrayList<>();
        data.add(channel("CH1", -1, 0));
        // CH2 starts with day 0 slot 0 on and is the chosen channel; CH1 is all off.
        data.add(channel("CH2", 0, 0));
        DeterrenceScheduleActivity activity = build(data, "CH2").setup().get();
        // Runs work posted to the main looper before a test touches the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * Presses back and returns each channel's week from the result.
     */
    @SuppressWarnings("unchecked")
    private static List<List<List<Integer>>> returnedWeeks(DeterrenceScheduleActivity activity) {
        // Back goes through the screen's own button, which must finish with RESULT_OK.
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Unchecked cast: the result holds the channel list directly under DATA_KEY.
        List<DeterrenceChannelSchedule> data = (List<DeterrenceChannelSchedule>) shadowOf(activity).getResultIntent().getSerializableExtra(DeterrenceScheduleActivity.DATA_KEY);
        List<List<List<Integer>>> weeks = new ArrayList<>();
        for (DeterrenceChannelSchedule channel : data) {
            List<List<Integer>> week = new ArrayList<>();
            // Only the first schedule of each channel is read, and it is the only one that channel
            // builds.
            for (DeterrenceResponseBean.ChannelBean.TimeScheduleBean.WeekBean day : channel.getTimeScheduleBeanList().get(0).getWeek()) {
                week.add(day.getTime());
            }
            weeks.add(week);
        }
        return weeks;
    }

    @Test
    public void showsTheChosenChannelAndReturnsItsEditedWeek() {
        DeterrenceScheduleActivity activity = start();
        ScrollSchedulesView grid = activity.findViewById(R.id.scheduleView);
        // Position 1 is CH2, the chosen channel.
        assertEquals(1, ((android.widget.Spinner) activity.findViewById(R.id.channelSpinner)).getSelectedItemPosition());
        // Day 0 slot 0 was on in CH2, so this tap turns it off; day 3 slot 5 turns on.
        GridTouch.tap(grid, SPAN_FACTOR, 0, 0);
        GridTouch.tap(grid, SPAN_FACTOR, 3, 5);
        // Index 1 is CH2, in the order the list was passed in.
        List<List<Integer>> week = returnedWeeks(activity).get(1);
        assertEquals(Integer.valueOf(0), week.get(0).get(0));
        assertEquals(Integer.valueOf(1), week.get(3).get(5));
    }

    @Test
    public void pickingTheOtherChannelShowsItsWeek() {
        DeterrenceScheduleActivity activity = start();
        ((android.widget.Spinner) activity.findViewById(R.id.channelSpinner)).setSelection(0);
        // Runs the selection callback started by switching to CH1 at position 0 before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        GridTouch.tap(activity.findViewById(R.id.scheduleView), SPAN_FACTOR, 0, 0);
        List<List<List<Integer>>> weeks = returnedWeeks(activity);
        // CH1 gained day 0 slot 0 from the tap and CH2 still has its seeded slot, so the tap
        // reached only the shown channel.
        assertEquals(Integer.valueOf(1), weeks.get(0).get(0).get(0));
        assertEquals(Integer.valueOf(1), weeks.get(1).get(0).get(0));
    }

    @Test
    public void touchesAtTheGridsEdgesMapToTheFirstAndLastHalfHour() {
        DeterrenceScheduleActivity activity = start();
        ScrollSchedulesView grid = activity.findViewById(R.id.scheduleView);
        // The exact top-left corner of the table area, which must map to day 0 slot 0 and turn
        // CH2's seeded slot off.
        float firstX = grid.getWidth() - grid.getExcelWidth();
        float firstY = grid.getHeight() - grid.getExcelHeight();
        GridTouch.touchAt(grid, MotionEvent.ACTION_DOWN, firstX, firstY);
        GridTouch.touchAt(grid, MotionEvent.ACTION_UP, firstX, firstY);
        // A drag that starts left of the table near the bottom and ends far above the view.
        // Afterwards the view's last pixel maps to day 6 slot 47, and no cell changed on the way,
        // as the asserts show.
        float titleX = firstX / 2;
        GridTouch.touchAt(grid, MotionEvent.ACTION_DOWN, titleX, grid.getHeight() - 1);
        GridTouch.touchAt(grid, MotionEvent.ACTION_MOVE, titleX, -10 * grid.getHeight());
        GridTouch.touchAt(grid, MotionEvent.ACTION_UP, titleX, -10 * grid.getHeight());
        // The bottom-right pixel of the view, expected to hit day 6, slot 47.
        float lastX = grid.getWidth() - 1;
        float lastY = grid.getHeight() - 1;
        GridTouch.touchAt(grid, MotionEvent.ACTION_DOWN, lastX, lastY);
        GridTouch.touchAt(grid, MotionEvent.ACTION_UP, lastX, lastY);
        List<List<Integer>> week = returnedWeeks(activity).get(1);
        assertEquals(Integer.valueOf(0), week.get(0).get(0));
        assertEquals(Integer.valueOf(1), week.get(6).get(47));
        // Both neighbours stay off, so the corner touch hit exactly one cell.
        assertEquals(Integer.valueOf(0), week.get(6).get(46));
        assertEquals(Integer.valueOf(0), week.get(5).get(47));
    }

    @Test
    public void withNoChosenChannelEveryChannelIsListedAndTheFirstShown() {
        ArrayList<DeterrenceChannelSchedule> data = new ArrayList<>();
        data.add(channel("CH1", -1, 0));
        data.add(channel("CH2", 0, 0));
        // No idle here: the spinner's count and position are already set once setup() returns.
        DeterrenceScheduleActivity activity = build(data, null).setup().get();
        android.widget.Spinner spinner = activity.findViewById(R.id.channelSpinner);
        assertEquals(2, spinner.getCount());
        assertEquals(0, spinner.getSelectedItemPosition());
    }

    @Test
    public void missingScheduleDataToastsAndCloses() {
        for (String selected : new String[]{"CH1", null}) {
            // Only create() runs; the screen toasts the query failure and finishes at once, with
            // or without a chosen channel.
            DeterrenceScheduleActivity activity = build(null, selected).create().get();
            assertEquals(activity.getString(R.string.ALERT_QUERY_DATA_FAILED), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
