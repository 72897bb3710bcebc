/*
 * Draws and edits a week of half-hour on/off cells held in mData as [day][half-hour], with days as
 * columns and the rows shifted by mScrollOffset. Setup calls the title adders and setSpanSize,
 * then commit(). measureSpans turns the SpanSize answers into cell sizes once the view also has a
 * width, whether that width exists at commit or only arrives in onSizeChanged. onTouchEvent sorts
 * each gesture into scrolling (started in the row title column) or painting (started on a cell),
 * and setCell records any change so that ACTION_UP can pass the listener a copy of the grid.
 */
package com.dallatia.camviewplus.customwidget.schedulesview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A week grid: a column per day (column titles along the top), a row per half-hour (row titles down
 * the left side), each cell on (1) or off (0). The callers add the titles and a SpanSize, then
 * commit(). Rows taller than the view scroll by a drag on the row titles. A tap on a cell toggles
 * it; a drag from a cell gives every cell it passes over the value that the first cell takes. After
 * each edit the listener gets the whole week as int[days][half-hours].
 */
public class ScrollSchedulesView extends View {
    private final List<String> mColumnTitles = new ArrayList<>();
    private final List<ExcelTitle> mRowTitles = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Paint mSpanPaint = new Paint();
    /**
     * How far a finger may move before a press on a cell counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    private SpanSize mSpanSize;
    private OnScheduleChangeListener mListener;
    /**
     * Indexed [column][row]. Only the value 1 fills a cell, and rows past a day's array length are
     * drawn empty and can't be touched.
     */
    private int[][] mData;
    private float mTitleWidth;
    private float mTitleHeight;
    private float mSpanWidth;
    private float mSpanHeight;
    /**
     * How many pixels the rows are shifted up, kept within 0..(rows × cell height − visible
     * height) by scrollCells.
     */
    private float mScrollOffset;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mScrolling;
    private boolean mDragging;
    private boolean mChanged;
    private int[] mLastCell;
    /**
     * The value a gesture writes to every cell: the opposite of the value in the cell where the
     * gesture started.
     */
    private int mPaintValue;

    public interface SpanSize {
        float getSpanHeight(ScrollSchedulesView excel, int spanRowCount);

        float getSpanWidth(ScrollSchedulesView excel, int spanColumnCount);
    }

    public interface OnScheduleChangeListener {
        void onScheduleChanged(int[][] schedule);
    }

    public static class ExcelTitle {
        private String title;

        public ExcelTitle setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getTitle() {
            return title;
        }
    }

    public ScrollSchedulesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.DKGRAY);
        mLinePaint.setColor(Color.LTGRAY);
        mSpanPaint.setColor(Color.GRAY);
    }

    public void clearColumnTitle() {
        mColumnTitles.clear();
    }

    public void addColumnTitle(String title) {
        mColumnTitles.add(title);
    }

    public void clearRowTitle() {
        mRowTitles.clear();
    }

    public ExcelTitle newTitle() {
        return new ExcelTitle();
    }

    public void addRowTitle(ExcelTitle title) {
        mRowTitles.add(title);
    }

    public void setSpanSize(SpanSize spanSize) {
        mSpanSize = spanSize;
    }

    /**
     * Ends the setup: sizes the title areas from the titles and the cells through the SpanSize.
     */
    public void commit() {
        float widest = 0;
        for (ExcelTitle title : mRowTitles) {
            widest = Math.max(widest, mTextPaint.measureText(title.getTitle()));
        }
        // Adds half a text size of padding on each side of the widest row title, which matches the
        // x of textHeight/2 where onDraw starts each row title.
        mTitleWidth = widest + mTextPaint.getTextSize();
        // Twice the text size. onDraw puts the column title baseline at 1.5 text sizes, which
        // centres the text in this band.
        mTitleHeight = mTextPaint.getTextSize() * 2;
        measureSpans();
    }

    public void setSpanColor(@ColorRes int color) {
        mSpanPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setUpSpanData(int[][] data) {
        // Stored as a copy, so later changes to the caller's array don't reach the grid, and edits
        // in the grid don't reach the caller's array.
        mData = copy(data);
        invalidate();
    }

    public void setOnScheduleChangeListener(OnScheduleChangeListener listener) {
        mListener = listener;
    }

    /**
     * Width of the cell area: the view less the row title column.
     */
    public float getExcelWidth() {
        return getWidth() - mTitleWidth;
    }

    /**
     * Height of the visible cell area: the view less the column title row.
     */
    public float getExcelHeight() {
        return getHeight() - mTitleHeight;
    }

    public int getSpanRowCount() {
        return mRowTitles.size();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureSpans();
    }

    private void measureSpans() {
        // Needs a width, a SpanSize and both title lists. commit() before layout and onSizeChanged
        // after layout each try, and whichever comes later succeeds.
        if (mSpanSize != null && getWidth() > 0 && !mColumnTitles.isEmpty() && !mRowTitles.isEmpty()) {
            mSpanWidth = mSpanSize.getSpanWidth(this, mColumnTitles.size());
            mSpanHeight = mSpanSize.getSpanHeight(this, mRowTitles.size());
            // Clamps the scroll offset again for the new row height, so a change in size can't
            // leave the rows scrolled past their end.
            scrollCells(0);
            invalidate();
        }
    }

    private void scrollCells(float dy) {
        // Example: 48 rows of 40 px in 1000 px of visible height give a max of 920. Content
        // shorter than the view gives 0, so it can't scroll.
        float max = Math.max(0, mRowTitles.size() * mSpanHeight - getExcelHeight());
        mScrollOffset = Math.max(0, Math.min(max, mScrollOffset + dy));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = mTextPaint.getTextSize();
        canvas.save();
        // Clips below the column title band, so rows scrolled up disappear under it instead of
        // drawing over the titles. Row titles are drawn inside the clip, so they scroll with the
        // cells.
        canvas.clipRect(0, mTitleHeight, getWidth(), getHeight());
        for (int row = 0; row < mRowTitles.size(); row++) {
            float top = mTitleHeight + row * mSpanHeight - mScrollOffset;
            canvas.drawText(mRowTitles.get(row).getTitle(), textHeight / 2, top + (mSpanHeight + textHeight) / 2, mTextPaint);
            for (int column = 0; column < mColumnTitles.size(); column++) {
                float left = mTitleWidth + column * mSpanWidth;
                // The bounds checks let the titles and the data differ in size without an index
                // error.
                if (mData != null && column < mData.length && row < mData[column].length && mData[column][row] == 1) {
                    canvas.drawRect(left, top, left + mSpanWidth, top + mSpanHeight, mSpanPaint);
                }
                canvas.drawLine(left, top, left, top + mSpanHeight, mLinePaint);
            }
            canvas.drawLine(mTitleWidth, top, getWidth(), top, mLinePaint);
        }
        canvas.restore();
        // Column titles are drawn after restore, outside the clip, each centred horizontally over
        // its column.
        for (int column = 0; column < mColumnTitles.size(); column++) {
            String title = mColumnTitles.get(column);
            float x = mTitleWidth + column * mSpanWidth + (mSpanWidth - mTextPaint.measureText(title)) / 2;
            canvas.drawText(title, x, (mTitleHeight + textHeight) / 2, mTextPaint);
        }
    }

    /**
     * The cell under a point as {day, half-hour}, or null outside the cells.
     */
    private int[] cellAt(float x, float y) {
        if (mData == null || mSpanWidth <= 0 || mSpanHeight <= 0 || x < mTitleWidth || y < mTitleHeight) {
            return null;
        }
        // The int cast truncates these non-negative values to the cell that holds the point.
        // Example: x 130, with titles 50 wide and cells 40 wide, gives column 2. An x right of the
        // last column gives column >= mData.length.
        int column = (int) ((x - mTitleWidth) / mSpanWidth);
        // Adds the scroll offset back, so a point maps to the row drawn under it.
        int row = (int) ((y - mTitleHeight + mScrollOffset) / mSpanHeight);
        if (column >= mData.length || row >= mData[column].length) {
            return null;
        }
        return new int[]{column, row};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDragging = false;
                mChanged = false;
                // A press in the row title column below the header scrolls. A press in the header,
                // or right of the title column, may edit a cell.
                mScrolling = x < mTitleWidth && y >= mTitleHeight;
                mLastCell = mScrolling ? null : cellAt(x, y);
                if (mLastCell != null) {
                    // A press on an on cell (1) makes the whole gesture clear cells (0), and a
                    // press on an off cell makes it set them.
                    mPaintValue = 1 - mData[mLastCell[0]][mLastCell[1]];
                }
                // Stops the parent from taking over the gesture, for example as its own scroll.
                if ((mScrolling || mLastCell != null) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false for a press outside both areas means no further events of this
                // gesture reach this view.
                return mScrolling || mLastCell != null;
            case MotionEvent.ACTION_MOVE:
                if (mScrolling) {
                    // A finger moving up (smaller y) gives a positive dy, which scrolls the rows
                    // up.
                    scrollCells(mLastY - y);
                    mLastY = y;
                    invalidate();
                } else if (mLastCell != null) {
                    if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                        mDragging = true;
                        // The start cell is painted only once the move passes the slop, so a small
                        // wobble still counts as a tap.
                        setCell(mLastCell);
                    }
                    int[] cell = cellAt(x, y);
                    if (mDragging && cell != null) {
                        // Fills every cell between the previous cell and the current one, then
                        // moves the anchor to the current cell.
                        paintLine(mLastCell, cell);
                        mLastCell = cell;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // No drag means a tap, which toggles the start cell once.
                if (mLastCell != null && !mDragging) {
                    setCell(mLastCell);
                }
                if (mChanged && mListener != null) {
                    // The listener gets a copy, and only when at least one cell actually changed
                    // value.
                    mListener.onScheduleChanged(copy(mData));
                }
                mLastCell = null;
                mScrolling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture without calling the listener.
                mLastCell = null;
                mScrolling = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Sets the cells on the way from one cell to the next, so a fast drag leaves no gaps.
     */
    private void paintLine(int[] from, int[] to) {
        // The step count is the larger of the column and row distances, one cell per step. i
        // starts at 1 because from is already set. Example: {0,0} to {2,5} takes 5 steps, giving
        // {0,1}, {1,2}, {1,3}, {2,4}, {2,5}. The same cell gives 0 steps.
        int steps = Math.max(Math.abs(to[0] - from[0]), Math.abs(to[1] - from[1]));
        for (int i = 1; i <= steps; i++) {
            setCell(new int[]{from[0] + Math.round((to[0] - from[0]) * i / (float) steps),
                    from[1] + Math.round((to[1] - from[1]) * i / (float) steps)});
        }
    }

    private void setCell(int[] cell) {
        // Only a real change sets mChanged and redraws, so dragging over cells that already hold
        // the value does nothing.
        if (mData[cell[0]][cell[1]] != mPaintValue) {
            mData[cell[0]][cell[1]] = mPaintValue;
            mChanged = true;
            invalidate();
        }
    }

    private static int[][] copy(int[][] data) {
        // Makes a deep copy: each day's array is cloned, not shared.
        int[][] copy = new int[data.length][];
        for (int i = 0; i < data.length; i++) {
            copy[i] = data[i].clone();
        }
        return copy;
    }
}
