/*
 * Loads a device's step target and reminder settings and passes them to a step view. loadHealthSet
 * reads the stored record by did. findHealthSet fetches one through HealthActionModule, derives
 * the per-slot on-off flags from the "00:00-00:00" marker, and saves the result. stepMap and
 * sleepMap turn a record into lists of its valid time slots. loadTarget and findTarget run the two
 * sources on the io scheduler and deliver each record to onHealthSetLoaded on the main thread,
 * passing null on error.
 */
package com.lanlerio.aqsh.ui.health.step;

import com.lanlerio.aqsh.ui.health.BaseHealthAction;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.aqsh.ui.health.sleep.SleepSetting;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StepHealthAction extends BaseHealthAction<IHealthConstruct.IStepView> implements IHealthConstruct.IStepAction {

    public StepHealthAction(IHealthConstruct.IStepView view) {
        super(view);
    }

    /**
     * The query runs inside map, on whatever scheduler the caller subscribes on. It emits null
     * when queryByDid finds no record, and the fragment treats that as having no target.
     */
    public Observable<HealthSet> loadHealthSet(final Device device) {
        return Observable.just(device)
                .map(new Func1<Device, HealthSet>() {
                    @Override
                    public HealthSet call(Device device) {
                        return new HealthSetModule().queryByDid(device.did);
                    }
                });
    }

    /**
     * A null fetch passes through unchanged and is not saved. Any other fetch has its flags
     * derived, then it is stored and emitted.
     */
    public Observable<HealthSet> findHealthSet(final Device device) {
        return HealthActionModule.findHealthSet(device, true)
                .map(new Func1<HealthSet, HealthSet>() {
                    @Override
                    public HealthSet call(HealthSet healthSet) {
                        if (healthSet != null) {
                            HealthSetModule module = new HealthSetModule();
                            // The stored record is read only to restore the times of slots that
                            // the fetch reports as off.
                            HealthSet local = module.queryByDid(device.did);
                            // Without a stored record, the flags are still derived and the
                            // fetched slot times are saved as fetched.
                                // A slot of "00:00-00:00" is what the update path sends for a
                                // switched-off slot. The stored time is kept so the user's slot
                                // survives, and the slot is marked off.
                                if ("00:00-00:00".equals(healthSet.steptime1)) {
                                    if (local != null) healthSet.steptime1 = local.steptime1;
                                    healthSet.stepOpen1 = false;
                                } else {
                                    healthSet.stepOpen1 = true;
                                }
                                if ("00:00-00:00".equals(healthSet.steptime2)) {
                                    if (local != null) healthSet.steptime2 = local.steptime2;
                                    healthSet.stepOpen2 = false;
                                } else {
                                    healthSet.stepOpen2 = true;
                                }
                                if ("00:00-00:00".equals(healthSet.steptime3)) {
                                    if (local != null) healthSet.steptime3 = local.steptime3;
                                    healthSet.stepOpen3 = false;
                                } else {
                                    healthSet.stepOpen3 = true;
                                }
                                // For example, steptime1 "08:00-10:00" gives stepOpen1 true, but a
                                // closed stepopen still turns it false here.
                                if (healthSet.stepopen == HealthSet.CLOSE) { //手表端的开关为关的情况下，统一将下面的多时段开关设置为false
                                    healthSet.stepOpen1 = false;
                                    healthSet.stepOpen2 = false;
                                    healthSet.stepOpen3 = false;
                                }
                                // The single sleep slot follows the same marker rule. It is also
                                // forced off when sleepopen is closed.
                                if ("00:00-00:00".equals(healthSet.sleeptime)) {
                                    if (local != null) healthSet.sleeptime = local.sleeptime;
                                    healthSet.sleepOpen1 = false;
                                } else {
                                    healthSet.sleepOpen1 = true;
                                }
                                if (healthSet.sleepopen == HealthSet.CLOSE) {
                                    healthSet.sleepOpen1 = false;
                                }
                            // The record is saved with its derived flags and restored times, so
                            // later loadHealthSet calls see them.
                            module.insertOrUpdate(healthSet);
                        }
                        return healthSet;
                    }
                });
    }

    /**
     * Builds up to three StepSetting entries in slot order. Each slot whose time fails
     * verifyTimeSlot is skipped, so numbers can have gaps. For example, if only steptime2 is
     * valid, the list holds one entry numbered 2. Each entry's open flag is copied from the
     * matching stepOpen field.
     */
    public Func1<HealthSet, List<StepSetting>> stepMap() {
        return new Func1<HealthSet, List<StepSetting>>() {
            @Override
            public List<StepSetting> call(HealthSet healthSet) {
                List<StepSetting> settings = new ArrayList<>(3);
                if (StringUtils.verifyTimeSlot(healthSet.steptime1)) {
                    StepSetting setting1 = new StepSetting();
                    setting1.number = 1;
                    setting1.timeslot = healthSet.steptime1;
                    setting1.open = healthSet.stepOpen1;
                    settings.add(setting1);
                }
                if (StringUtils.verifyTimeSlot(healthSet.steptime2)) {
                    StepSetting setting2 = new StepSetting();
                    setting2.number = 2;
                    setting2.timeslot = healthSet.steptime2;
                    setting2.open = healthSet.stepOpen2;
                    settings.add(setting2);
                }
                if (StringUtils.verifyTimeSlot(healthSet.steptime3)) {
                    StepSetting setting3 = new StepSetting();
                    setting3.number = 3;
                    setting3.timeslot = healthSet.steptime3;
                    setting3.open = healthSet.stepOpen3;
                    settings.add(setting3);
                }
                return settings;
            }
        };
    }

    /**
     * Yields at most one entry, built from sleeptime and sleepOpen1, and an empty list when that
     * time fails verifyTimeSlot.
     */
    public Func1<HealthSet, List<SleepSetting>> sleepMap() {
        return new Func1<HealthSet, List<SleepSetting>>() {
            @Override
            public List<SleepSetting> call(HealthSet healthSet) {
                List<SleepSetting> settings = new ArrayList<>(1);
                if (StringUtils.verifyTimeSlot(healthSet.sleeptime)) {
                    SleepSetting setting1 = new SleepSetting();
                    setting1.number = 1;
                    setting1.timeslot = healthSet.sleeptime;
                    setting1.open = healthSet.sleepOpen1;
                    settings.add(setting1);
                }
                return settings;
            }
        };
    }

    @Override
    public void loadTarget(final Device device) {
        // The stored record is read on io and delivered on the main thread. An error is reported
        // as null, so the fragment falls back to the "add target" label.
        registerSubscription("loadTarget", loadHealthSet(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HealthSet>() {
                    @Override
                    public void onNext(HealthSet healthSet) {
                        super.onNext(healthSet);
                        mView.onHealthSetLoaded(healthSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onHealthSetLoaded(null);
                    }
                }));
    }

    @Override
    public void findTarget(final Device device) {
        // Same delivery as loadTarget, but from the fetched and saved record. Both call
        // onHealthSetLoaded, so the fragment takes results in the order they arrive.
        registerSubscription("findTarget", findHealthSet(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HealthSet>() {
                    @Override
                    public void onNext(HealthSet healthSet) {
                        super.onNext(healthSet);
                        mView.onHealthSetLoaded(healthSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onHealthSetLoaded(null);
                    }
                }));
    }
}
