/*
 * Runs the shared setup of a remote-setting screen in a fixed order. onCreateView inflates the
 * layout through DataBindingUtil and gets the view model from the subclass. onViewCreated gives
 * the binding the view lifecycle, runs the subclass's bindViewModel and initListener, and
 * subscribes to the loading, refresh and save events. Only after all that does it pass in the
 * device and call initData. While loading, a non-cancelable ProgressDialog shows, and
 * onDestroyView dismisses it.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.model.RemoteDevice;

/**
 * Base of the remote-setting fragments. It inflates the layout into mDataBinding, gets mViewModel,
 * lets the subclass bind and listen, hands the view model the device from the arguments (under
 * DEVICE) and starts its query.
 */
public abstract class BaseRemoteSettingFragment<B extends ViewDataBinding, VM extends BaseRemoteSettingViewModel<?>>
        extends Fragment {
    public static final String DEVICE = "device";
    protected B mDataBinding;
    protected VM mViewModel;
    private ProgressDialog mLoadingDialog;

    public abstract void bindViewModel();

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract String getLogTag();

    public abstract VM getViewModel();

    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        // Set here, before onViewCreated, which reads it in every later step.
        mViewModel = getViewModel();
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the view lifecycle, not the fragment's, so LiveData bindings stop with the view and
        // start again with a new one.
        mDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        bindViewModel();
        initListener();
        registerUIChangeLiveDataCallBack();
        Bundle arguments = getArguments();
        // Missing arguments give a null device, for which the view model counts zero channels.
        mViewModel.setDevice(arguments == null ? null : (RemoteDevice) arguments.getSerializable(DEVICE));
        mViewModel.initData();
    }

    @Override
    public void onDestroyView() {
        // Dismisses a showing dialog so that it does not outlive the view it belongs to.
        showLoading(false);
        super.onDestroyView();
    }

    protected <T extends ViewModel> T getFragmentViewModel(Class<T> cls) {
        // Scoped to this fragment, so the same instance comes back when the view is created again.
        return new ViewModelProvider(this).get(cls);
    }

    public void registerUIChangeLiveDataCallBack() {
        mViewModel.getIsLoading().observe(getViewLifecycleOwner(), this::showLoading);
        mViewModel.getIsRefresh().observe(getViewLifecycleOwner(), (Boolean success) ->
                ToastUtils.T(success ? R.string.IDS_REFRESH_SUCCESS : R.string.IDS_REFRESH_FAILED));
        mViewModel.getIsSaveParamsSuccess().observe(getViewLifecycleOwner(), (Boolean reload) -> {
            // Only a true save event calls initData again; false does nothing.
            if (reload) {
                mViewModel.initData();
            }
        });
    }

    private void showLoading(Boolean loading) {
        // Boolean.TRUE.equals treats null as false, so an unset value hides the dialog.
        if (Boolean.TRUE.equals(loading)) {
            // Created once and then reused. It is not cancelable, so back doesn't close it while
            // work runs.
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(requireContext());
                mLoadingDialog.setCancelable(false);
            }
            mLoadingDialog.show();
        } else if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
