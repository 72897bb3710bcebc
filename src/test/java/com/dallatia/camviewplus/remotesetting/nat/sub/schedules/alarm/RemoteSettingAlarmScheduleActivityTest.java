/*
 * Runs RemoteSettingAlarmScheduleActivity under Robolectric against the recorder that
 * StandInRecorder serves at ADDRESS. Each test seeds or reads that recorder directly through
 * blocking AlarmApiService and DeterrenceApiService calls, then starts the screen through start.
 * It acts through the fragment's data binding and GridTouch, then checks the view model's shown
 * week, toasts, dialogs and what the recorder holds. start must run before binding, viewModel or
 * activity are used. Without FragmentKey the checks read the alarm schedule; with it, they read
 * the deterrence schedule.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.schedulesview.GridTouch;
import com.dallatia.camviewplus.databinding.RemoteSettingFragmentAlarmScheduleBinding;
import com.dallatia.camviewplus.remotesetting.model.RemoteDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;
import com.dallatia.network.api.base.ApiLoginInfo;
import com.dallatia.network.api.base.ApiRequest;
import com.dallatia.network.api.service.AlarmApiService;
import com.dallatia.network.api.service.DeterrenceApiService;
import com.dallatia.network.dallatia.bean.ChannelListRequestBean;
import com.dallatia.network.api.service.StandInRecorder;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.schedule.AlarmScheduleResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence.DeterrenceScheduleBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The alarm schedule screen, started as the app starts it, against a stand-in recorder.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingAlarmScheduleActivityTest {
    /**
     * Both the login target and the key that StandInRecorder starts and stops under, so the two
     * must stay equal.
     */
    private static final String ADDRESS = "localhost:8000";
    private static final ApiLoginInfo LOGIN = new ApiLoginInfo(ADDRESS);
    /**
     * Order matters: spinner position 1 is CH2, and CHANNELS.size() goes with every API call.
     */
    private static final List<String> CHANNELS = Arrays.asList("CH1", "CH2", "CH3");
    /**
     * Type index 0 is Motion and 1 is Pir, matching the type argument of deviceWeek; the screen
     * labels the second tab PIR.
     */
    private static final List<String> TYPES = Arrays.asList("Motion", "Pir");
    /**
     * Must match the factor the alarm screen divides by, or GridTouch lands on the wrong rows; the
     * deterrence test uses 0.35 for its screen.
     */
    private static final float SPAN_FACTOR = 0.3f;

    private RemoteSettingAlarmScheduleActivity activity;
    private RemoteSettingFragmentAlarmScheduleBinding binding;
    private RemoteSettingAlarmScheduleViewModel viewModel;

    @Before
    public void setUp() {
        // Trampoline runs IO-scheduled work at once on the calling thread. Requests therefore
        // finish inside the start or click that triggers them, and blockingFirst returns without
        // waiting on another thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The per-channel tests' labels begin with the names in the third list. Tests that start
        // the recorder again pass their own lists.
        StandInRecorder.start(ADDRESS, CHANNELS, TYPES, Arrays.asList("Normal", "Motion"));
    }

    @After
    public void tearDown() {
        // Restoring RxJava's default schedulers keeps the trampoline from reaching other test
        // classes.
        StandInRecorder.stop(ADDRESS);
        RxJavaPlugins.reset();
    }

    private void start() {
        start(null, null);
    }

    /**
     * Starts the screen as the app does: the device, and for the per-channel mode a key and a channel.
     */
    private void start(String key, String channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteSettingAlarmScheduleActivity.class);
        intent.putExtra(BaseRemoteSettingFragment.DEVICE, new RemoteDevice(LOGIN, CHANNELS));
        // Only a non-null key switches the screen into the per-channel mode, and the channel extra
        // is sent only with it.
        if (key != null) {
            intent.putExtra("FragmentKey", key);
            intent.putExtra("select_channel", channel);
        }
        // setup() runs create, start and resume and makes the view visible, so the fragment's view
        // exists by the next lines.
        activity = Robolectric.buildActivity(RemoteSettingAlarmScheduleActivity.class, intent).setup().get();
        // Runs what the load posted to the main looper before the views are read.
        idle();
        // The fragment the activity placed in android.R.id.content, the only one it adds.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        binding = DataBindingUtil.getBinding(fragment.requireView());
        // ViewModelProvider hands back the instance already stored for this owner and class. The
        // checks see the screen's own state as long as the fragment keys its view model to itself.
        viewModel = new ViewModelProvider(fragment).get(RemoteSettingAlarmScheduleViewModel.class);
    }

    private static void idle() {
        // idleFor also moves the clock 100 ms, so work posted with a short delay runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Each call fetches a fresh copy of every channel's alarm schedule; changing that copy does
     * nothing until saveInDevice sends it back.
     */
    private static AlarmScheduleResponseBean deviceSchedule() {
        ApiRequest<AlarmScheduleRequestBean> request = new ApiRequest<>();
        request.setData(new AlarmScheduleRequestBean());
        request.getData().setChannel(CHANNELS);
        return AlarmApiService.getAlarmScheduleData(CHANNELS.size(), request, LOGIN).blockingFirst().getData();
    }

    /**
     * Collects the day lists of one channel and type. turnOnInDevice needs getTime to hand out the
     * bean's own list, so that its edit lands inside the schedule it saves. An unknown channel or
     * type index throws.
     */
    private static List<List<Integer>> deviceWeek(AlarmScheduleResponseBean schedule, String channel, int type) {
        List<List<Integer>> week = new java.util.ArrayList<>();
        for (AlarmScheduleResponseBean.ChannelBean.CategoryBean.WeekBean day : schedule.getChannelInfo().get(channel).getCategory().get(type).getWeek()) {
            week.add(day.getTime());
        }
        return week;
    }

    /**
     * Turns one half-hour on in the recorder, as another client would.
     */
    private static void turnOnInDevice(String channel, int type, int day, int halfHour) {
        // Read, change one slot, write back: the whole schedule for all channels is resent, so the
        // other channels keep what the recorder had.
        AlarmScheduleResponseBean schedule = deviceSchedule();
        deviceWeek(schedule, channel, type).get(day).set(halfHour, 1);
        saveInDevice(schedule);
    }

    private static void saveInDevice(AlarmScheduleResponseBean schedule) {
        ApiRequest<AlarmScheduleResponseBean> request = new ApiRequest<>();
        request.setData(schedule);
        AlarmApiService.setAlarmScheduleData(CHANNELS.size(), request, LOGIN).blockingFirst();
    }

    /**
     * Asks for one channel only. The overload below picks the type-th entry of that channel's time
     * schedule, whose isOpen flag and week the per-channel tests check.
     */
    private static DeterrenceScheduleBean deviceDeterrence(String channel) {
        ApiRequest<ChannelListRequestBean> request = new ApiRequest<>();
        request.setData(new ChannelListRequestBean());
        request.getData().setChannel(Collections.singletonList(channel));
        return DeterrenceApiService.getDeterrenceScheduleData(CHANNELS.size(), request, LOGIN).blockingFirst().getData();
    }

    private static DeterrenceScheduleBean.TimeScheduleBean.ScheduleBean deviceDeterrence(String channel, int type) {
        return deviceDeterrence(channel).getChannelInfo().get(channel).getTimeSchedule().get(type);
    }

    /**
     * The week the view model currently publishes; null until a load has delivered a value.
     */
    private List<List<Integer>> shownWeek() {
        return viewModel.getAlarmScheduleData().getValue().getScheduleData();
    }

    /**
     * Called only right after a prompt from the screen, because a ProgressDialog as the latest
     * dialog would not cast.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * True only while a progress dialog is the latest one and still showing, so a spinner left
     * open after a failure is caught.
     */
    private static boolean loadingShown() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void loadShowsChannelsTypeTabsAndTheFirstWeek() {
        // Seeds CH1, Motion, day 1, slot 2, so the full-week comparison below is not between two
        // all-zero weeks.
        turnOnInDevice("CH1", 0, 1, 2);
        start();
        // Three entries for the three CHANNELS and two tabs for the two TYPES.
        assertEquals(3, binding.t.getAdapter().getCount());
        assertEquals(2, binding.A.getTabCount());
        assertEquals("Motion", ((TextView) binding.A.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("PIR", ((TextView) binding.A.getTabAt(1).getCustomView()).getText().toString());
        assertEquals(deviceWeek(deviceSchedule(), "CH1", 0), shownWeek());
        // The first type, Motion, brings the Motion colour resource.
        assertEquals(R.color.timebar_time_color_motion, viewModel.getAlarmScheduleData().getValue().getScheduleTypeColor());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickingAnotherChannelShowsItsWeek() {
        turnOnInDevice("CH2", 0, 3, 4);
        start();
        // Position 1 is CH2 by CHANNELS order; idle lets the selection callback and the load it
        // starts run.
        binding.t.setSelection(1);
        idle();
        assertEquals(Integer.valueOf(1), shownWeek().get(3).get(4));
        assertEquals("CH2", viewModel.getCurrentChannel());
    }

    @Test
    public void pickingAChannelWithoutTheChosenTypeShowsItsOwnTypes() {
        AlarmScheduleResponseBean schedule = deviceSchedule();
        // Removes CH2's second category, so CH2 has only Motion.
        schedule.getChannelInfo().get("CH2").getCategory().remove(1);
        saveInDevice(schedule);
        start();
        // Pir is chosen on CH1 first and then CH2 is picked, so the screen must fall back to CH2's
        // single tab and the Motion colour rather than keep Pir.
        binding.A.getTabAt(1).select();
        binding.t.setSelection(1);
        idle();
        assertEquals(1, binding.A.getTabCount());
        assertEquals(R.color.timebar_time_color_motion, viewModel.getAlarmScheduleData().getValue().getScheduleTypeColor());
    }

    @Test
    public void pickingAnotherTabShowsThatType() {
        turnOnInDevice("CH1", 1, 0, 0);
        start();
        binding.A.getTabAt(1).select();
        idle();
        assertEquals(R.color.timebar_time_color_pir, viewModel.getAlarmScheduleData().getValue().getScheduleTypeColor());
        assertEquals(Integer.valueOf(1), shownWeek().get(0).get(0));
    }

    @Test
    public void tapAndDragOnTheGridReachTheViewModel() {
        start();
        assertFalse(viewModel.checkAlarmScheduleDataChanged());
        // Tap at day 2, slot 5 of CH1 Motion; one toggle is enough to mark the data as changed.
        GridTouch.tap(binding.q, SPAN_FACTOR, 2, 5);
        assertTrue(viewModel.checkAlarmScheduleDataChanged());
        // Down at day 4 slot 0, move to slot 3, up there: the drag turns slots 0 to 3 on and
        // leaves slot 4 off, which gives [1, 1, 1, 1, 0] below.
        GridTouch.touch(binding.q, SPAN_FACTOR, android.view.MotionEvent.ACTION_DOWN, 4, 0);
        GridTouch.touch(binding.q, SPAN_FACTOR, android.view.MotionEvent.ACTION_MOVE, 4, 3);
        GridTouch.touch(binding.q, SPAN_FACTOR, android.view.MotionEvent.ACTION_UP, 4, 3);
        // After this click and idle, the recorder holds both edits, which are read back fresh
        // through deviceSchedule.
        binding.z.performClick();
        idle();
        List<List<Integer>> saved = deviceWeek(deviceSchedule(), "CH1", 0);
        assertEquals(Integer.valueOf(1), saved.get(2).get(5));
        assertEquals(Arrays.asList(1, 1, 1, 1, 0), saved.get(4).subList(0, 5));
    }

    @Test
    public void saveSendsTheScheduleAndTheReloadShowsIt() {
        start();
        // Day 6, the last day column, slot 0.
        GridTouch.tap(binding.q, SPAN_FACTOR, 6, 0);
        binding.z.performClick();
        idle();
        assertEquals(activity.getString(R.string.IDS_SAVE_SUCCESS), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), deviceWeek(deviceSchedule(), "CH1", 0).get(6).get(0));
        // After the save the screen has reloaded, so the shown week carries the edit and no longer
        // counts as changed.
        assertEquals(Integer.valueOf(1), shownWeek().get(6).get(0));
        assertFalse(viewModel.checkAlarmScheduleDataChanged());
    }

    @Test
    public void refreshDropsUnsavedEdits() {
        start();
        // Turns slot 0 of day 0 on and then clicks binding.y. Afterwards the shown week matches
        // the recorder again, with slot 0 off and nothing pending.
        GridTouch.tap(binding.q, SPAN_FACTOR, 0, 0);
        binding.y.performClick();
        idle();
        assertFalse(viewModel.checkAlarmScheduleDataChanged());
        assertEquals(Integer.valueOf(0), shownWeek().get(0).get(0));
        assertEquals(activity.getString(R.string.IDS_REFRESH_SUCCESS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAtOnceWhenNothingChanged() {
        start();
        // With no edit, back finishes without a prompt.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterAnEditAsksToSave() {
        start();
        // First round: edit, click binding.x and answer the prompt with its positive button; the
        // edit reaches the recorder.
        GridTouch.tap(binding.q, SPAN_FACTOR, 0, 1);
        binding.x.performClick();
        assertFalse(activity.isFinishing());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Integer.valueOf(1), deviceWeek(deviceSchedule(), "CH1", 0).get(0).get(1));

        // Second round: edit slot 2, press back and answer with the negative button; the screen
        // closes and the recorder keeps slot 2 off.
        GridTouch.tap(binding.q, SPAN_FACTOR, 0, 2);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(0), deviceWeek(deviceSchedule(), "CH1", 0).get(0).get(2));
    }

    @Test
    public void copyGivesTheTickedChannelsThisSchedule() {
        start();
        // The edit leaves binding.u visible. Clicking it starts ParameterCopyActivity for a
        // result, and that Intent is captured.
        GridTouch.tap(binding.q, SPAN_FACTOR, 3, 3);
        assertEquals(View.VISIBLE, binding.u.getVisibility());
        binding.u.performClick();
        Intent copyIntent = shadowOf(activity).getNextStartedActivityForResult().intent;

        ParameterCopyActivity copy = Robolectric.buildActivity(ParameterCopyActivity.class, copyIntent).setup().get();
        // Takes the ListView as the first child of the content view's first child, so this path
        // depends on ParameterCopyActivity's layout.
        ListView list = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) copy.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Two entries for three channels. The saved result below shows that position 1 stands for
        // CH3.
        assertEquals(2, list.getCount());
        // Ticks position 1, then clicks the list's sibling at index 1, which finishes the copy
        // screen with RESULT_OK.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ((android.view.ViewGroup) list.getParent()).getChildAt(1).performClick();
        assertTrue(copy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(copy).getResultCode());

        // Robolectric does not deliver results by itself, so the copy screen's result Intent is
        // fed back by hand before the save.
        shadowOf(activity).receiveResult(copyIntent, Activity.RESULT_OK, shadowOf(copy).getResultIntent());
        binding.z.performClick();
        idle();
        AlarmScheduleResponseBean saved = deviceSchedule();
        // CH3 got day 3 slot 3 from CH1's week; CH2, which was not ticked, did not.
        assertEquals(Integer.valueOf(1), deviceWeek(saved, "CH3", 0).get(3).get(3));
        assertEquals(Integer.valueOf(0), deviceWeek(saved, "CH2", 0).get(3).get(3));
    }

    @Test
    public void noSupportedChannelClosesTheScreen() {
        // Starts the recorder at ADDRESS with no types and an empty third list. The screen must
        // then toast, finish and leave no progress dialog showing.
        StandInRecorder.start(ADDRESS, CHANNELS, Collections.emptyList(), Collections.emptyList());
        start();
        assertEquals(activity.getString(R.string.IDS_NODEVICE_SUPPORT), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(loadingShown());
    }

    @Test
    public void unreachableDeviceShowsTheQueryDialogAndAFailedRefresh() {
        // With the recorder down, the first load fails and the latest dialog is the query prompt.
        // The recorder is started again before the prompt's positive button retries.
        StandInRecorder.stop(ADDRESS);
        start();
        AlertDialog dialog = latestDialog();
        assertNotNull(dialog);
        StandInRecorder.start(ADDRESS, CHANNELS, TYPES, Collections.emptyList());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, binding.A.getTabCount());

        // With the recorder down again, a click on binding.y ends with the refresh-failed toast.
        StandInRecorder.stop(ADDRESS);
        binding.y.performClick();
        idle();
        assertEquals(activity.getString(R.string.IDS_REFRESH_FAILED), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void perChannelQueryDialogRefreshRetriesThatChannel() {
        // Per-channel mode for FloodLight on CH2 with the recorder down; the retry after the
        // restart must load CH2's two tabs and the first type's text.
        StandInRecorder.stop(ADDRESS);
        start("FloodLight", "CH2");
        StandInRecorder.start(ADDRESS, CHANNELS, TYPES, Arrays.asList("Normal", "Motion"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, binding.A.getTabCount());
        // Two spaces separate the type name from the FloodLight wording.
        assertEquals("Normal  Light Switch", binding.F.getText().toString());
    }

    @Test
    public void saveWithTheDeviceGoneToastsFailureAndStopsLoading() {
        // null runs the plain mode and FloodLight the per-channel one. Each pass starts the
        // recorder again because the previous pass stopped it, and stops it after loading so that
        // only the save fails.
        for (String key : new String[]{null, "FloodLight"}) {
            StandInRecorder.start(ADDRESS, CHANNELS, TYPES, Arrays.asList("Normal", "Motion"));
            start(key, "CH1");
            StandInRecorder.stop(ADDRESS);
            binding.z.performClick();
            idle();
            assertEquals(activity.getString(R.string.IDS_SAVE_FAILED), ShadowToast.getTextOfLatestToast());
            // The progress dialog must be gone after the failure.
            assertFalse(loadingShown());
        }
    }

    @Test
    public void saveRefusedByTheDeviceToastsFailure() {
        start();
        // After loading, the recorder is started again knowing only CH1 and with an empty third
        // list; saving the three-channel schedule then ends in the failure toast.
        StandInRecorder.start(ADDRESS, Collections.singletonList("CH1"), TYPES, Collections.emptyList());
        GridTouch.tap(binding.q, SPAN_FACTOR, 0, 0);
        binding.z.performClick();
        idle();
        assertEquals(activity.getString(R.string.IDS_SAVE_FAILED), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void perChannelModeLoadsTheChannelsScheduleForEachKey() {
        // Seeds CH2's first deterrence type as open with day 5 slot 9 on, written through
        // DeterrenceApiService.
        DeterrenceScheduleBean schedule = deviceDeterrence("CH2");
        schedule.getChannelInfo().get("CH2").getTimeSchedule().get(0).setOpen(true);
        schedule.getChannelInfo().get("CH2").getTimeSchedule().get(0).getWeek().get(5).getTime().set(9, 1);
        ApiRequest<DeterrenceScheduleBean> request = new ApiRequest<>();
        request.setData(schedule);
        DeterrenceApiService.setDeterrenceScheduleParamsData(CHANNELS.size(), request, LOGIN).blockingFirst();

        // Each row holds a FragmentKey, the expected text of binding.C and the expected text of
        // binding.F for the first type.
        String[][] keys = {{"FloodLight", "Light Schedule", "Normal  Light Switch"},
                {"Siren", "Siren Schedule", "Normal  Warning Light"},
                {"EnforcerLight", "Warning Light", "Normal  Warning Light"}};
        for (String[] key : keys) {
            // A fresh activity for each key, all on CH2.
            start(key[0], "CH2");
            assertEquals(key[1], binding.C.getText().toString());
            assertEquals(key[2], binding.F.getText().toString());
            // In this mode binding.s and binding.u are hidden and binding.G is shown, and
            // binding.E is checked, matching the open flag seeded above.
            assertEquals(View.GONE, binding.s.getVisibility());
            assertEquals(View.GONE, binding.u.getVisibility());
            assertEquals(View.VISIBLE, binding.G.getVisibility());
            assertEquals(2, binding.A.getTabCount());
            assertTrue(binding.E.isChecked());
            assertEquals(Integer.valueOf(1), shownWeek().get(5).get(9));
        }
    }

    @Test
    public void perChannelSwitchChangesTheTypesFlagAndIsSaved() {
        start("FloodLight", "CH1");
        // CH1's first type starts closed, and clicking binding.E alone marks the data as changed.
        assertFalse(binding.E.isChecked());
        binding.E.performClick();
        assertTrue(viewModel.checkAlarmScheduleDataChanged());
        binding.z.performClick();
        idle();
        assertEquals(activity.getString(R.string.IDS_SAVE_SUCCESS), ShadowToast.getTextOfLatestToast());
        // Only the current tab's type, index 0, is opened; type 1 stays closed.
        assertTrue(deviceDeterrence("CH1", 0).isOpen());
        assertFalse(deviceDeterrence("CH1", 1).isOpen());
        assertFalse(viewModel.checkAlarmScheduleDataChanged());
    }

    @Test
    public void perChannelTabsGridSaveRefreshAndBack() {
        start("Siren", "CH3");
        // Siren on CH3, switched to the second tab, after which binding.F reads the Motion text.
        binding.A.getTabAt(1).select();
        idle();
        assertEquals("Motion  Warning Light", binding.F.getText().toString());
        // The click on binding.y drops this tap, as the zero at day 1 slot 1 in the recorder
        // confirms later.
        GridTouch.tap(binding.q, SPAN_FACTOR, 1, 1);
        binding.y.performClick();
        idle();
        assertFalse(viewModel.checkAlarmScheduleDataChanged());

        // Day 2 slot 2, binding.x and the positive answer store the edit into type 1 only; type 0
        // keeps slot 2 off.
        GridTouch.tap(binding.q, SPAN_FACTOR, 2, 2);
        binding.x.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Integer.valueOf(1), deviceDeterrence("CH3", 1).getWeek().get(2).getTime().get(2));
        assertEquals(Integer.valueOf(0), deviceDeterrence("CH3", 1).getWeek().get(1).getTime().get(1));
        assertEquals(Integer.valueOf(0), deviceDeterrence("CH3", 0).getWeek().get(2).getTime().get(2));
        // Nothing is pending after that save, so back finishes at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
