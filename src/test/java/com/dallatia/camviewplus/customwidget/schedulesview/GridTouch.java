/*
 * Builds MotionEvents for ScrollSchedulesView tests. tap sends a down then an up at one cell,
 * touch maps a day column and a half-hour row to pixel coordinates, and touchAt dispatches one
 * event at raw coordinates.
 */
package com.dallatia.camviewplus.customwidget.schedulesview;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Touches a schedule grid at the centre of a cell, as a finger would. spanFactor is the one that
 * the screen's SpanSize divides the height by per row.
 */
public final class GridTouch {
    private GridTouch() {
    }

    public static void tap(ScrollSchedulesView grid, float spanFactor, int day, int halfHour) {
        touch(grid, spanFactor, MotionEvent.ACTION_DOWN, day, halfHour);
        touch(grid, spanFactor, MotionEvent.ACTION_UP, day, halfHour);
    }

    public static void touch(ScrollSchedulesView grid, float spanFactor, int action, int day, int halfHour) {
        float spanWidth = grid.getExcelWidth() / 7;
        // The table area sits at the right and bottom of the view, offset by the view size minus
        // the excel size, and each coordinate aims at a cell centre. Example: an excel height of
        // 1000, 30 span rows and factor 0.3 give 1000 / (30 × 0.3 + 1) = 100 per row, so halfHour
        // 2 lands 250 below the table's top.
        float spanHeight = grid.getExcelHeight() / (grid.getSpanRowCount() * spanFactor + 1);
        float x = grid.getWidth() - grid.getExcelWidth() + (day + 0.5f) * spanWidth;
        float y = grid.getHeight() - grid.getExcelHeight() + (halfHour + 0.5f) * spanHeight;
        touchAt(grid, action, x, y);
    }

    public static void touchAt(ScrollSchedulesView grid, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime equals eventTime; recycle returns the event to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }
}
