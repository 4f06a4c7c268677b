/*
 * Supplies RxJava observables and mapping functions for health settings: three step time slots and
 * one sleep slot, each with its own on/off flag. loadHealthSet reads the locally stored HealthSet
 * for the device's did. findHealthSet fetches the server copy, merges it with the local one and
 * stores the result. stepMap and sleepMap then turn a HealthSet into setting rows. No scheduler is
 * applied here, so callers decide the threads on which the database and network work run.
 */
package com.lanlerio.aqsh.ui.health;

import com.lanlerio.aqsh.ui.health.sleep.SleepSetting;
import com.lanlerio.aqsh.ui.health.step.StepSetting;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;

import rx.Observable;
import rx.functions.Func1;

public class BaseHealthSetAction<T extends IBaseView> extends BaseAction<T> {
    public BaseHealthSetAction(T view) {
        super(view);
    }

    public Observable<HealthSet> loadHealthSet(Device device) {
        // The local query runs inside map, so it happens at subscription time, not when this
        // method is called.
        return Observable.just(device).map(new Func1<Device, HealthSet>() {
            @Override
            public HealthSet call(Device device) {
                HealthSetModule module = new HealthSetModule();
                return module.queryByDid(device.did);
            }
        });
    }

    /**
     * 获取健康设置，关闭的时间段沿用本地保存的值
     *
     * @param device
     */
    public Observable<HealthSet> findHealthSet(final Device device) {
        return HealthActionModule.findHealthSet(device, true)
                .map(new Func1<HealthSet, HealthSet>() {
                    @Override
                    public HealthSet call(HealthSet set) {
                        // A null result from the server is passed through without being stored.
                        if (set != null) {
                            HealthSetModule module = new HealthSetModule();
                            HealthSet local = module.queryByDid(device.did);
                            // Without a local copy the flags are not computed, and the server
                            // values are stored as they arrive.
                            if (local != null) {
                                // "00:00-00:00" marks a slot as off. The locally saved range is
                                // restored and the flag closed, so a server "00:00-00:00" with a
                                // local "08:00-10:00" gives steptime1 "08:00-10:00" and stepOpen1
                                // false.
                                if ("00:00-00:00".equals(set.steptime1)) {
                                    set.steptime1 = local.steptime1;
                                    set.stepOpen1 = false;
                                } else {
                                    set.stepOpen1 = true;
                                }
                                if ("00:00-00:00".equals(set.steptime2)) {
                                    set.steptime2 = local.steptime2;
                                    set.stepOpen2 = false;
                                } else {
                                    set.stepOpen2 = true;
                                }
                                if ("00:00-00:00".equals(set.steptime3)) {
                                    set.steptime3 = local.steptime3;
                                    set.stepOpen3 = false;
                                } else {
                                    set.stepOpen3 = true;
                                }
                                // The master step switch overrides the three per-slot flags, so it
                                // must be checked after they are set.
                                if (set.stepopen == HealthSet.CLOSE) {
                                    set.stepOpen1 = false;
                                    set.stepOpen2 = false;
                                    set.stepOpen3 = false;
                                }

                                if ("00:00-00:00".equals(set.sleeptime)) {
                                    set.sleeptime = local.sleeptime;
                                    set.sleepOpen1 = false;
                                } else {
                                    set.sleepOpen1 = true;
                                }
                                // The sleep master switch likewise overrides sleepOpen1 after the
                                // time check.
                                if (set.sleepopen == HealthSet.CLOSE) {
                                    set.sleepOpen1 = false;
                                }
                            }
                            // The merged set is written back, so a later loadHealthSet returns the
                            // same values the UI received.
                            module.insertOrUpdate(set);
                        }
                        return set;
                    }
                });
    }

    /**
     * health set to step settings.
     */
    public Func1<HealthSet, List<StepSetting>> stepMap() {
        return new Func1<HealthSet, List<StepSetting>>() {
            @Override
            public List<StepSetting> call(HealthSet healthSet) {
                // The list always has three entries, where index i holds slot i+1. A slot that
                // fails StringUtils.verifyTimeSlot becomes a null placeholder so positions stay
                // fixed; only steptime2 valid gives [null, slot2, null].
                List<StepSetting> settings = new ArrayList<>(3);

                if (StringUtils.verifyTimeSlot(healthSet.steptime1)) {
                    StepSetting setting = new StepSetting();
                    setting.number = 1;
                    setting.timeslot = healthSet.steptime1;
                    setting.open = healthSet.stepOpen1;
                    settings.add(setting);
                } else {
                    settings.add(null);
                }

                if (StringUtils.verifyTimeSlot(healthSet.steptime2)) {
                    StepSetting setting = new StepSetting();
                    setting.number = 2;
                    setting.timeslot = healthSet.steptime2;
                    setting.open = healthSet.stepOpen2;
                    settings.add(setting);
                } else {
                    settings.add(null);
                }

                if (StringUtils.verifyTimeSlot(healthSet.steptime3)) {
                    StepSetting setting = new StepSetting();
                    setting.number = 3;
                    setting.timeslot = healthSet.steptime3;
                    setting.open = healthSet.stepOpen3;
                    settings.add(setting);
                } else {
                    settings.add(null);
                }

                return settings;
            }
        };
    }

    public Func1<HealthSet, List<SleepSetting>> sleepMap() {
        return new Func1<HealthSet, List<SleepSetting>>() {
            @Override
            public List<SleepSetting> call(HealthSet healthSet) {
                // Unlike stepMap there is no null placeholder, so the list is either empty or has
                // one entry.
                List<SleepSetting> settings = new ArrayList<>(1);

                if (StringUtils.verifyTimeSlot(healthSet.sleeptime)) {
                    SleepSetting setting = new SleepSetting();
                    setting.number = 1;
                    setting.timeslot = healthSet.sleeptime;
                    setting.open = healthSet.sleepOpen1;
                    settings.add(setting);
                }

                return settings;
            }
        };
    }

}
