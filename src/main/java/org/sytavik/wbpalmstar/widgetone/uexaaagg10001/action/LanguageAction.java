/*
 * Drives a screen that sets a device's display language, time zone and summer-time flag. onCreate
 * wires the time-zone list, the language spinner, the submit button and the summer-time switch,
 * then loads the last saved choices from the local device config store on an IO thread and applies
 * them on the main thread. The submit button and a touch on the switch both build a time-zone
 * command from the current selections and pass it to sendTimeZoneCmdAction. That method sends the
 * command, stores all three settings locally only when the device reports success, and then sets
 * the switch. The selected indexes live in shared fields that the list and spinner callbacks
 * update.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.LanguageSpinnerAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SingleSelectionAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseItemDecoration;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Language;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LanguageConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.TimeZone;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ILanguageView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LanguageAction extends BaseAction<ILanguageView> implements OnItemClickedListener {

    /**
     * Working copy of the terminal language table. Spinner positions index into it, so the spinner
     * adapter and the command builder both read the same order.
     */
    private final ArrayList<Language> mLanguageList = new ArrayList<>(9);
    /**
     * Time-zone table shown in the list; mSelectedTimeZone is an index into it.
     */
    private final List<TimeZone>    mTimeZones     = TimeZone.getTimeZones();

    /**
     * Selected positions in mTimeZones and in the spinner, with -1 meaning none chosen. A time
     * zone of -1 blocks sending, and these positions, not the offsets, are what get saved as local
     * config values.
     */
    private int   mSelectedTimeZone = -1;
    private int   mSelectedLanguage = -1;
    /**
     * Kept so the cached time-zone selection can be pushed into the list after the async load
     * finishes.
     */
    private SingleSelectionAdapter mAdapter;

    public LanguageAction(ILanguageView view) {
        super(view);
        mLanguageList.clear();
        mLanguageList.addAll(LanguageConfig.LANGUAGES_TERMINAL);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The list adapter and spinner must exist before initCacheValue runs, because its result
        // restores selections into them.
        initRecyclerView();
        initSpinner();

        registerOnClickListener(mView.getBtnSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAction();
            }
        });

        initCacheValue();

        // Returning true consumes every touch, so the switch never toggles itself. Its state
        // changes only through setChecked, after a successful command or when cached values load.
        // Acting on ACTION_DOWN alone means one tap sends one command.
        RxViewUtils.registerOnTouchListener(mView.getSwitchCompat(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    modifySummerTime();
                }
                return true;
            }
        });
    }

    /**
     * 修改夏令时
     */
    private void modifySummerTime() {
        LogUtils.log("----------------summer time-------------------");
        // A time zone must be picked first; an index of -1 or past the table end stops here with a
        // message.
        if (mSelectedTimeZone < 0 || mSelectedTimeZone >= mTimeZones.size()) {//没有选择时区
            mView.showShortMessage(R.string.select_a_timezone_first);
            return;
        }

        // The switch still shows its old state, so the offset is computed for the state being
        // switched to. If the switch is off, summer time is being turned on and one hour is added,
        // so 8.0 becomes 9.0. If it is on, the plain zone value is sent.
        float value = mTimeZones.get(mSelectedTimeZone).value;
        boolean isChecked = mView.getSwitchCompat().isChecked();
        if (!isChecked) {
            value += 1;
        }
        LogUtils.log("-------------value: " + value);
        String createTimeZoneCmd = CMDUtils.createTimeZoneCmd(
                mView.getApp().getCurrentDevice().getDid(),
                mLanguageList.get(mView.getLanguageSpinner().getSelectedItemPosition()).value,
                value);
        LogUtils.log("--------------------cmd: " + createTimeZoneCmd);

        // Passes the target switch state, so it is stored and applied only after the device
        // confirms.
        sendTimeZoneCmdAction(createTimeZoneCmd,!isChecked);
    }

    private void initCacheValue() {
        // The three database lookups run on an IO thread and the results are applied on the main
        // thread; the subscription is registered with the base action under this key.
        registerSubscription("initCacheValue", Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, DeviceConfig[]>() {
                    @Override
                    public DeviceConfig[] call(Device device) {
                        // Fixed slots: 0 is language, 1 is time zone, 2 is the summer-time flag. A
                        // null slot means that setting was never saved for this device.
                        DeviceConfig[] configs = new DeviceConfig[3];
                        DeviceConfigModule module = new DeviceConfigModule();
                        configs[0] = module.queryConfigByDidAndKey(device.getDid(), "KEY_LANGUAGE");
                        configs[1] = module.queryConfigByDidAndKey(device.getDid(), "KEY_TIMEZONE");
                        configs[2] = module.queryConfigByDidAndKey(device.getDid(), "KEY_SUMMERTIME_OPEN");
                        return configs;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DeviceConfig[]>() {
                    @Override
                    public void onNext(DeviceConfig[] configs) {
                        super.onNext(configs);
                        if (configs == null) {
                            return;
                        }
                        if (configs.length != 3) {
                            return;
                        }

                        //加载语言设置
                        DeviceConfig config = configs[0];
                        if (config != null) {
                            // An unparseable value gives -1, which leaves the spinner unchanged.
                            // The stored value is a spinner position, because that is what
                            // sendTimeZoneCmdAction saves.
                            mSelectedLanguage = ConvertUtils.parseInteger(config.getValue(), -1);
                            Spinner languageSpinner = mView.getLanguageSpinner();
                            if (mSelectedLanguage >= 0 && mSelectedLanguage < languageSpinner.getCount()) {
                                languageSpinner.setSelection(mSelectedLanguage);
                            }
                        }

                        //加载时区设置
                        config = configs[1];
                        if (config != null) {
                            // The stored value is the list index saved after the last successful
                            // send.
                            mSelectedTimeZone = ConvertUtils.parseInteger(config.getValue(), -1);
                            if (mAdapter != null) {
                                mAdapter.setSelectedPosition(mSelectedTimeZone);
                            }
                        }

                        //夏令时的设置
                        config = configs[2];
                        if (config != null) {
                            // Falls back to off when the stored text is not a boolean.
                            boolean value = ConvertUtils.parseBoolean(config.getValue(), false);
                            mView.getSwitchCompat().setChecked(value);
                        }
                    }
                }));
    }

    private void submitAction() {
        LogUtils.log("----------send timezone and language to device--------------");
        //发送设置指令
        if (mSelectedTimeZone < 0 || mSelectedTimeZone >= mTimeZones.size()) {//没有选择时区
            mView.showShortMessage(R.string.select_a_timezone_first);
            return;
        }

        // Here the switch state is final, so one hour is added only when it is on. For example, a
        // zone value of 5.5 with summer time checked is sent as 6.5.
        float value = mTimeZones.get(mSelectedTimeZone).value;
        boolean isChecked = mView.getSwitchCompat().isChecked();
        if (isChecked) {
            value += 1f;
        }
        LogUtils.log("-------------value: " + value);
        byte language = mLanguageList.get(mView.getLanguageSpinner().getSelectedItemPosition()).value;
        String createTimeZoneCmd = CMDUtils.createTimeZoneCmd(
                mView.getApp().getCurrentDevice().getDid(),
                language,
                value);
        LogUtils.log("--------------------cmd: " + createTimeZoneCmd);
        LogUtils.log("--------------------cmd: " + createTimeZoneCmd);

        // The current switch state becomes the stored summer-time flag, and the switch is set to
        // that same value on success.
        sendTimeZoneCmdAction(createTimeZoneCmd,mView.getSwitchCompat().isChecked());
    }

    private void sendTimeZoneCmdAction(final String createTimeZoneCmd, final boolean summerTimeOpen) {
        mView.showLoadingMsg();
        // The first map turns the send result into a BaseCmdResponse. The second map writes config
        // on the IO thread before the main thread sees the response.
        registerSubscription("sendCmd", SecuritySDK.sendCommand(createTimeZoneCmd)
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .map(new Func1<BaseCmdResponse, BaseCmdResponse>() {
                    @Override
                    public BaseCmdResponse call(BaseCmdResponse baseCmdResponse) {
                        // Local records are written only on success, so a failed send keeps the
                        // previous cached settings. Language and time zone are saved as positions,
                        // which is how initCacheValue reads them back.
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {//指令执行成功
                            DeviceConfigModule module = new DeviceConfigModule();

                            //添加语言设置记录
                            DeviceConfig config = new DeviceConfig();
                            config.setDid(mView.getApp().getCurrentDevice().getDid());
                            config.setKey("KEY_LANGUAGE");
                            config.setValue(String.valueOf(mSelectedLanguage));
                            module.insertOrUpdate(config);

                            //添加时区设置记录
                            config = new DeviceConfig();
                            config.setDid(mView.getApp().getCurrentDevice().getDid());
                            config.setKey("KEY_TIMEZONE");
                            config.setValue(String.valueOf(mSelectedTimeZone));
                            module.insertOrUpdate(config);

                            //添加夏令时设置记录
                            config = new DeviceConfig();
                            config.setDid(mView.getApp().getCurrentDevice().getDid());
                            config.setKey("KEY_SUMMERTIME_OPEN");
                            // Stored as the text of the boolean, which matches the parseBoolean
                            // read in initCacheValue.
                            config.setValue(String.valueOf(summerTimeOpen));
                            module.insertOrUpdate(config);
                        }
                        return baseCmdResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        LogUtils.log("---------"+baseCmdResponse.code);
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            LogUtils.log("--------------------发送语言时区成功----------");
                            mView.showShortMessage(R.string.send_success);
                            //设置夏令时
                            mView.getSwitchCompat().setChecked(summerTimeOpen);
                        }else {
                            LogUtils.log("--------------------发送语言时区失败----------");
                        }
                    }
                }));
    }

    private void initSpinner() {
        Spinner spinner = mView.getLanguageSpinner();
        spinner.setAdapter(new LanguageSpinnerAdapter(mLanguageList, mView.getContext()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the spinner position, which is the value saved as the language record.
                mSelectedLanguage = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = mView.getRecyclerView();
        LinearLayoutManager llm = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        BaseItemDecoration decoration = new BaseItemDecoration(mView.getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        // Passing this makes onItemClicked the callback for taps on list rows.
        mAdapter = new SingleSelectionAdapter(mView.getContext(), mTimeZones,this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClicked(int position) {
        // Only records the index; nothing is sent until the submit button or a switch tap.
        mSelectedTimeZone = position;
        LogUtils.log("----------selected position: " + position);
        LogUtils.log("----------selected timezone: " + mTimeZones.get(position));
    }
}
