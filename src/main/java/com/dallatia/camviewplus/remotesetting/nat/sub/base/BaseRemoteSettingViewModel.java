/*
 * Holds the state shared by all remote-setting view models. Subclasses fill response and the
 * LiveData fields from initData, and the fragment observes them.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.remotesetting.model.RemoteDevice;

/**
 * Base of the remote-setting view models: the device they talk to, the loaded parameters
 * (response) with a copy of them as last loaded or saved (responseSnapshot), and the UI events
 * that BaseRemoteSettingFragment shows.
 */
public abstract class BaseRemoteSettingViewModel<T> extends AndroidViewModel {
    /**
     * Neither field is set here; subclasses assign them.
     */
    protected T response;
    protected T responseSnapshot;
    /**
     * A plain MutableLiveData, so a new view gets the current loading state again. The other
     * events below are SingleLiveEvents, each delivered once.
     */
    protected final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> isRefresh = new SingleLiveEvent<>();
    /**
     * Set to true when a query fails; the screen then offers to query again or to leave.
     */
    protected final MutableLiveData<Boolean> hasSupportedFeature = new SingleLiveEvent<>();
    protected final MutableLiveData<Boolean> isSaveParamsSuccess = new SingleLiveEvent<>();
    protected RemoteDevice device;
    protected int chlNum;

    public BaseRemoteSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract void initData();

    public void setDevice(RemoteDevice device) {
        this.device = device;
        // Zero without a device; otherwise the number of the device's channels.
        chlNum = device == null ? 0 : device.getChannelList().size();
    }

    /**
     * Returns hasSupportedFeature, the event for a failed query.
     */
    public MutableLiveData<Boolean> getAppearQueryException() {
        return hasSupportedFeature;
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public MutableLiveData<Boolean> getIsRefresh() {
        return isRefresh;
    }

    public MutableLiveData<Boolean> getIsSaveParamsSuccess() {
        return isSaveParamsSuccess;
    }
}
