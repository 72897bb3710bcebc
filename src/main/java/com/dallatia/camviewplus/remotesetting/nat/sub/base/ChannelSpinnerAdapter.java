/*
 * Adapts a list of ChannelItem to a Spinner. getView and getDropDownView both fill a TextView with
 * the item's name, and the drop-down also colours the row at mCurSelect differently from the rest.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.dallatia.camviewplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel names for a spinner. Both layouts are a TextView: one for the closed spinner, one for a
 * row of its drop-down, where the row set with setCurSelect is highlighted.
 */
public class ChannelSpinnerAdapter extends BaseAdapter {
    private List<ChannelItem> mData;
    private final int mLayoutId;
    private final int mDropDownLayoutId;
    /**
     * Defaults to 0, so the first row is highlighted until setCurSelect is called.
     */
    private int mCurSelect;

    public ChannelSpinnerAdapter(@LayoutRes int layoutId, @LayoutRes int dropDownLayoutId) {
        this(new ArrayList<>(), layoutId, dropDownLayoutId);
    }

    public ChannelSpinnerAdapter(List<ChannelItem> data, @LayoutRes int layoutId, @LayoutRes int dropDownLayoutId) {
        mData = data;
        mLayoutId = layoutId;
        mDropDownLayoutId = dropDownLayoutId;
    }

    public void setNewData(List<ChannelItem> data) {
        // Stored as given. A spinner already on screen shows the new list only after
        // notifyDataSetChanged.
        mData = data;
    }

    public void setCurSelect(int curSelect) {
        mCurSelect = curSelect;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, mLayoutId);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = bindName(position, convertView, parent, mDropDownLayoutId);
        // Set on every call, because a reused convertView keeps the background of the row it
        // showed before.
        row.setBackgroundResource(position == mCurSelect ? R.color.timebar_time_color_normal : R.color.color_white_bg);
        return row;
    }

    private View bindName(int position, View convertView, ViewGroup parent, @LayoutRes int layoutId) {
        // Reuses convertView when one is given. The root of either layout must be a TextView, or
        // the cast fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        view.setText(getItem(position).getChannelName());
        return view;
    }
}
