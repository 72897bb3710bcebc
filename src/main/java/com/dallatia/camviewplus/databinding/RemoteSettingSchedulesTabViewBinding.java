/*
 * Keeps one TextView tab in step with two LiveData fields of a ScheduleTabViewModel. The
 * constructor and setViewModel mark the binding dirty and request a rebind. executeBindings clears
 * the flag, registers both LiveData again under local ids 0 and 1, and copies their current values
 * into the view. A change to either LiveData comes back through onFieldChange, which marks the
 * binding dirty and asks for another bind.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleTabViewModel;

/**
 * Binding of remote_setting_schedules_tab_view, a TextView: its text is the view model's
 * subTypeText, its background the colour resource in tabBackgroundColor. Both are followed while
 * the lifecycle owner is started.
 */
public class RemoteSettingSchedulesTabViewBinding extends ViewDataBinding {
    private static final int SUB_TYPE_TEXT = 0;
    private static final int TAB_BACKGROUND_COLOR = 1;
    private final TextView mRootView;
    private ScheduleTabViewModel mViewModel;
    private boolean mDirty;

    public RemoteSettingSchedulesTabViewBinding(DataBindingComponent component, View root) {
        // Two local field ids, one for each observed LiveData.
        super(component, root, 2);
        mRootView = (TextView) root;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(ScheduleTabViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a change that lands during this bind sets the
            // flag again and is not lost.
            mDirty = false;
        }
        MutableLiveData<String> text = mViewModel == null ? null : mViewModel.subTypeText;
        MutableLiveData<Integer> color = mViewModel == null ? null : mViewModel.tabBackgroundColor;
        // Registering null drops any earlier registration for that id, as happens after
        // setViewModel(null).
        updateLiveDataRegistration(SUB_TYPE_TEXT, text);
        updateLiveDataRegistration(TAB_BACKGROUND_COLOR, color);
        if (text != null) {
            mRootView.setText(text.getValue());
        }
        if (color != null && color.getValue() != null) {
            // The LiveData holds a colour resource id, which is resolved to a colour here.
            mRootView.setBackgroundColor(ContextCompat.getColor(mRootView.getContext(), color.getValue()));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // Returning true tells ViewDataBinding that the change matters, so it schedules a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }
}
