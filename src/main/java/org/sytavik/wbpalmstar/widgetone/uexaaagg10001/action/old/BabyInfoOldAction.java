/*
 * Drives the old-style baby profile screen. It shows the stored record from the local database at
 * once, then fetches the server copy, saves it locally and redraws the view. It also lets the user
 * edit the profile and send the edits, the device nickname, relation, phone number and step
 * weight. The cached mBabyInfo is shared by the local load, the server fetch, the submit path and
 * the avatar upload, and each may replace or change it. Network and database work runs on the io
 * scheduler, and every subscriber that writes to views observes on the Android main thread.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jph.takephoto.model.TResult;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBabyInfoOldView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Subscriptions go through BaseAction's registerSubscription, some under a string key such as
 * "findBabyInfo" or "updateBabyInfo". Callbacks share the fields mBabyInfo, healthset, weight and
 * mGender.
 */
public class BabyInfoOldAction extends BaseAction<IBabyInfoOldView> {
    /**
     * Set only by loadHealthSettingInfo. While it is null, the Ok button never calls saveWeight.
     */
    HealthSet healthset;
    /**
     * Holds the gender dialog returned by show(), so that its three buttons can dismiss it.
     */
    DialogFragment dialogFragment;
    /**
     * Starts at -1 until the user picks a gender or a record loads. The dialog sets 1 for male and
     * 2 for female, updateBabyInfo copies the record's sex, and submitAction sends this value as
     * sex.
     */
    private int mGender = -1;
    /**
     * Cached profile record. The local load adopts its record only if this is still null. The
     * server fetch always replaces it, with null when the server reports no success. takeSuccess
     * creates it when it is null. submitAction sends its id, or -1 when it is null.
     */
    public BabyInfo mBabyInfo;
    public BabyInfoOldAction(IBabyInfoOldView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Today's date is shown until a record loads, so the picker always has a parseable
        // starting value.
        mView.getTvBirthday().setText(DateUtils.getFormatDate(new Date()));
        // The picker opens on the date currently shown, parsed with R.string.date_format, so the
        // user edits from the displayed value.
        registerOnClickListener(mView.getLayoutBirthday(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String birthday = mView.getTvBirthday().getText().toString();
                new DatePickerDialog(mView.getContext()).builder()
                        .setDate(DateUtils.parseDate(mView.getContext().getString(R.string.date_format), birthday))
                        .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                            @Override
                            public void onPicked(int year, int month, int day){
                                // The picked parts are zero-padded into yyyy-MM-dd before being
                                // reformatted for display. For example, 2015, 3, 7 becomes
                                // "2015-03-07", which is then shown in the display format.
                                mView.getTvBirthday().setText(DateUtils.getFormatDate(mView.getContext().getString(R.string.date_format),
                                        DateUtils.parseDate("yyyy-MM-dd", String.format(Locale.getDefault(),"%1$04d-%2$02d-%3$02d", year, month, day))));
                            }
                        })
                        .show();
            }
        });
        registerOnClickListener(mView.getLayoutName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        registerOnClickListener(mView.getLayoutHeight(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        registerOnClickListener(mView.getLayoutWeight(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        registerOnClickListener(mView.getDeviceIdLayout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        registerOnClickListener(mView.getLayoutAddress(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        registerOnClickListener(mView.getLayoutSchool(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        registerOnClickListener(mView.getLayoutGender(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom gender dialog. Only its boy and girl buttons change mGender and
                // the label.
                showShutDownPhoneDialog();
            }
        });
        // Order on Ok: the weight is saved if it changed, then the profile is submitted, then the
        // phone is pushed. modifyPhoneOnSever runs even when submitAction returns early on
        // validation, and it sends whatever text the phone field holds.
        registerOnClickListener(mView.getOk(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric text keeps the previous weight.
                weight = ConvertUtils.parseInteger(mView.getWeight().getText().toString(), weight) ;
                // Example: healthset.weight is 25 and the field reads "30", so saveWeight(30)
                // runs. If the field is empty, weight stays at its previous value and nothing is
                // sent.
                if(healthset != null && healthset.weight != weight) {
                    saveWeight(healthset, weight);
                }
                submitAction();
                modifyPhoneOnSever(mView.getDeviceId_2().getText().toString());
            }
        });
        // Local database read for a quick first display. The current device is captured when the
        // chain is built, not when it runs.
        registerSubscription(
                Observable.just(mView.getApp().getCurrentDevice())
                .map(device -> {
                    BabyInfoModule module = new BabyInfoModule();
                    return module.queryByDid(device.did);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo babyInfo) {
                        super.onNext(babyInfo);
                        // findBabyInfo runs at the same time and may finish first. This guard
                        // keeps a server record from being overwritten, but the view is still
                        // redrawn with the local record.
                        if (mBabyInfo == null) {
                            mBabyInfo = babyInfo;
                        }
                        updateBabyInfo(babyInfo);
                    }
                })
        );

        //查询宝贝信息
        findBabyInfo();

        // Reacts only to CODE_DOWNLOAD_RESPONSE events. The event's contents are not read; the
        // view is redrawn from the cached mBabyInfo.
        registerSubscription(RxBus.getInstance()
                .toObserverable(BabyInfoEvent.class)
                .filter(event -> {
                    return event.code == BabyInfoEvent.CODE_DOWNLOAD_RESPONSE;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfoEvent>() {
                    @Override
                    public void onNext(BabyInfoEvent event) {
                        super.onNext(event);
                        updateBabyInfo(mBabyInfo);
                    }
                })
        );
    }

    /**
     * Casts the view's context to BabyInfoOldActivity, so any other context throws
     * ClassCastException. peekDecorView returns null when the window has no decor yet, and then
     * nothing happens.
     */
    private void closeKeyboard() {
        //收起键盘
        View view = ((BabyInfoOldActivity)mView.getContext()).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)((BabyInfoOldActivity)mView.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Builds a bottom dialog at 0.9 width from gender_select_layout. Cancel only dismisses,
     * leaving mGender and the label as they were.
     */
    private void showShutDownPhoneDialog() {
        dialogFragment = new CircleDialog.Builder(mView.getBaseActivity())
                .setWidth(.9f)
                .setBodyView(R.layout.gender_select_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View v) {
                        v.findViewById(R.id.tv_boy)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mGender = 1;
                                        mView.getTvGender().setText(R.string.male);
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                    }
                                });
                        v.findViewById(R.id.tv_girl)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mGender = 2;
                                        mView.getTvGender().setText(R.string.female);
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                    }
                                });
                        v.findViewById(R.id.tv_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                    }
                                });

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Finds the phone number bound to a device. All of the user's device ids from the local
     * database are sent as one comma-joined string, and the server's list is reduced to the entry
     * for the given device. Runs under the key "loadDevicePhone".
     */
    public void findDevicePhone(Device currentDevice) {
        registerSubscription("loadDevicePhone",
                Observable.just(currentDevice)
                        //为了获取did数组,先执行数据库查询
                        .flatMap(device -> {
                             List<Device> devices = (new DeviceModule()).queryByUid(mView.getApp()
                                    .getUser_2().id);
                            LogUtils.i("devices.size="+devices.size());
                            // Each did is followed by a comma, so devices "A" and "B" give "A,B,"
                            // with a trailing comma. A null list gives an empty string.
                            StringBuilder dids = new StringBuilder();
                            if (devices != null) {
                                for (Device d : devices) {
                                    dids.append(d.did)
                                            .append(",");
                                }
                            }
                            // The third argument is the app's current device did, while the match
                            // below uses the device passed in. The two agree only when the caller
                            // passes the current device.
                            return SecuritySDK.findDevicePhoneByMore(mView.getApp().getUser_2().loginname,
                                    dids.toString(),
                                    mView.getApp().getCurrentDevice().did)
                                    .map(new Func1<FindDevicePhoneByMoreResponse, FindDevicePhoneByMoreResponse.DevicePhoneInfo>() {
                                        @Override
                                        public FindDevicePhoneByMoreResponse.DevicePhoneInfo call(FindDevicePhoneByMoreResponse response) {
                                            // pick the entry that belongs to the requested device
                                            if(response.status==ResponseConfig.STATUS_SUCCESS){
                                                List<FindDevicePhoneByMoreResponse.DevicePhoneInfo> data=response.data;
                                                if(data!=null){
                                                    for(int i=0;i<data.size();i++){
                                                        // Matching is by exact string equality on did. The
                                                        // first equal entry wins.
                                                        if(device.did.equals(data.get(i).did)){
                                                            return data.get(i);
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when the status is not success, when data is
                                            // null, or when no entry matches.
                                            return null;
                                        }
                                    });
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<FindDevicePhoneByMoreResponse.DevicePhoneInfo>() {
                            @Override
                            public void onNext(FindDevicePhoneByMoreResponse.DevicePhoneInfo response) {
                                super.onNext(response);
                                // A non-empty phone is shown as text. Otherwise, and on any error,
                                // only the not_bind_phone hint is set, so existing text in the
                                // field stays.
                                if(response.phone != null && !response.phone.isEmpty()){
                                    mView.getDeviceId_2().setText("" +response.phone);
                                }else{
                                    mView.getDeviceId_2().setHint(mView.getContext().getResources().getText(R.string.not_bind_phone));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.getDeviceId_2().setHint(mView.getContext().getResources().getText(R.string.not_bind_phone));
                            }
                        })
        );

    }
    /**
     * Sends a phone number for the current device through upDevicePhone under the key
     * "modifyPhoneAction". The subscription has no observeOn, so its callbacks run off the main
     * thread, and the result is not shown to the user. An empty number is sent as is.
     */
    public void modifyPhoneOnSever(String number){
        FindDevicePhoneByMoreResponse findDevicePhoneByMoreResponse = new FindDevicePhoneByMoreResponse();
        // DevicePhoneInfo is an inner class, so it can only be created through an instance of the
        // outer response. That instance is made solely for this purpose.
        FindDevicePhoneByMoreResponse.DevicePhoneInfo phone = findDevicePhoneByMoreResponse.new DevicePhoneInfo();
        phone.did = mView.getApp().getCurrentDevice().did;
        phone.phone = number;

        registerSubscription("modifyPhoneAction",
                Observable.just(mView.getApp().getUser_2())
                        .flatMap(user -> {
                            return SecuritySDK.upDevicePhone(phone.phone, phone.did)
                                    .map(response->{
                                        int status=response.status;
                                        return response;
                                    })
                                    .subscribeOn(Schedulers.io());
                        })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                }));
    }
    /**
     * Sends the step weight with the device's didId and did, and the health-set id, or 0L when
     * healthset is null. On success it asks for the server's health settings. This path does not
     * update the healthset field or the weight text.
     */
    public void saveWeight(HealthSet healthset, int weight){
        registerSubscription("updateStepWeight",
                SecuritySDK.upHealthStepWeight(mView.getApp().getCurrentDevice().didId,
                        mView.getApp().getCurrentDevice().did,
                        healthset != null ? healthset.id : 0L,
                        weight)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                super.onNext(response);
                                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                    findHealthSettingInfo();
                                }
                            }
                        })
        );
    }
    /**
     * Subscribes to HealthActionModule.findHealthSet for the current device under the key
     * "findHealthSettingInfo". The result is not stored or shown here, and no schedulers are
     * applied in this method.
     */
    public void findHealthSettingInfo() {
        registerSubscription("findHealthSettingInfo",
                HealthActionModule.findHealthSet(mView.getApp().getCurrentDevice())
                        .subscribe(new BaseSubscriber<HealthSet>() {
                            @Override
                            public void onNext(HealthSet healthSet) {
                                super.onNext(healthSet);
                            }
                        }));
    }
    /**
     * 加载本地数据库，更新界面
     */
    public void loadHealthSettingInfo() {
        // Reads the health settings for the current device's did from the local database on io.
        // The result lands on the main thread.
        this.registerSubscription(Observable
                .just(mView.getApp().getCurrentDevice())
                .map(device -> {
                    String did = device.did;
                    HealthSetModule module = new HealthSetModule();
                    return module.queryByDid(did);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HealthSet>() {
                    @Override
                    public void onNext(HealthSet healthset) {
                        super.onNext(healthset);
                        // A stored row fills healthset and weight. Without one, only the text
                        // shows 25, while healthset stays null and weight keeps its value.
                        if (healthset != null) {
                            BabyInfoOldAction.this.healthset= healthset;
                            weight = healthset.weight;
                            // The empty-string concatenation makes setText receive a String. An
                            // int argument would be taken as a resource id.
                            mView.getWeight().setText("" + weight);
                        } else {

                            mView.getWeight().setText("25");
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                })
        );
    }
    /**
     * Last known step weight. It is 0 until either loadHealthSettingInfo or the Ok button sets it.
     * The Ok button compares it with healthset.weight.
     */
    public int weight;

    /**
     * Fetches the profile from the server. Inside map, on io, a success is stamped with the
     * current did, compared with the cache, written to the local database and emitted. Any other
     * status deletes the local row for the did and emits null, which clears mBabyInfo.
     */
    private void findBabyInfo() {
        this.registerSubscription("findBabyInfo",
                SecuritySDK.findBabyInfo(mView.getApp().getCurrentDevice().getDidId(),
                        mView.getApp().getCurrentDevice().getDid())
                        .map(response -> {
                            Log.e("whj", response.toString());
                            boolean isSame = false;
                            if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                // Only the first entry is used. An empty list on success throws
                                // here, inside map, so nothing is stored and onNext is not called.
                                BabyInfo newBabyInfo = response.data.get(0);
                                newBabyInfo.did = mView.getApp().getCurrentDevice().did;
                                // Same upload_time means the same avatar. For example, a cached
                                // "1700" and a server "1700" count as the same. A null cached time
                                // or a different value counts as new and posts a CODE_DOWNLOAD
                                // event.
                                if (mBabyInfo != null && mBabyInfo.upload_time != null && mBabyInfo.upload_time.equals(newBabyInfo.upload_time)) {
                                    isSame = true;
                                    // The server record carries no local avatar path, so the
                                    // cached path is carried over. Without this step the avatar
                                    // would be lost from the stored row.
                                    newBabyInfo.local = mBabyInfo.local;
                                }
                                if (!isSame) {
                                    BabyInfoEvent infoEvent = new BabyInfoEvent();
                                    infoEvent.code = BabyInfoEvent.CODE_DOWNLOAD;
                                    infoEvent.device = mView.getApp().getCurrentDevice();
                                    infoEvent.obj = newBabyInfo;
                                    RxBus.getInstance().post(infoEvent);
                                }
                                BabyInfoModule babyInfoModule = new BabyInfoModule();
                                babyInfoModule.insertOrUpdate(newBabyInfo);
                                return newBabyInfo;
                            } else {
                                BabyInfoModule babyInfoModule = new BabyInfoModule();
                                babyInfoModule.deleteByDid(mView.getApp().getCurrentDevice().getDid());
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BabyInfo>() {
                            @Override
                            public void onNext(BabyInfo babyInfo) {
                                super.onNext(babyInfo);
                                // Assigned even when null, so a non-success response also clears
                                // the cache used by submitAction and takeSuccess.
                                mBabyInfo = babyInfo;
                                updateBabyInfo(babyInfo);
                            }
                        })
        );

    }

    /**
     * Validates and sends the profile under the key "updateBabyInfo", then updates the device
     * nickname and relation. A failed check shows a message and returns before anything is sent,
     * the nickname included.
     */
    private void submitAction() {
        LogUtils.log("-------提交操作--------");
        final String nickname = mView.getTvName().getText().toString();
        int sex = mGender;
        final String birthdayStr = mView.getTvBirthday().getText().toString();
        final String heightStr = mView.getTvHeight().getText().toString();
        final String school = mView.getSchool().getText().toString();
        final String address = mView.getTvAddress().getText().toString();
        final String hobby = mView.getHobby().getText().toString();
        // Example: "120" passes. "0" or "251" shows the height message and nothing is sent.
        final int height = ConvertUtils.parseInteger(heightStr);
        if (height < 1 || height > 250) {
            mView.showShortMessage(R.string.height_must_between_0_250);
            return;
        }
        Date birthday = DateUtils.parseDate(mView.getContext().getString(R.string.date_format), birthdayStr);
        // A non-negative comparison result, meaning the birthday is not before now, rejects the
        // date.
        if (DateUtils.compareDateTimeMillions(birthday, new Date()) >= 0) {
            mView.showShortMessage(R.string.cannot_later_than_nowdate);
            return;
        }
        final String relation = mView.getRelation().getText().toString();
        LogUtils.log("------------------");

        mView.showLoadingMsg();
        // The birthday is reformatted with DateUtils' default format for the server. This is
        // separate from the display format used on the screen.
        final String birthday_final = DateUtils.getFormatDate(birthday);
        // Besides the form values, the request carries an empty string, the literal 1 and a null,
        // in that order, with no form value behind them.
        registerSubscription("updateBabyInfo",
                SecuritySDK.upBabyInfo(mView.getApp().getCurrentDevice().getDidId(),
                        mView.getApp().getCurrentDevice().getDid(),
                        "",
                        sex,
                        1,
                        height,
                        birthday_final,
                        school,
                        address,
                        hobby, null,
                        mBabyInfo == null ? -1 :mBabyInfo.id
                )
                        .map(response -> {
                            Log.e("whj", response.message);
                            if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                // findBabyInfo is started from the io thread, before the cached
                                // fields are edited. Its result later replaces mBabyInfo, so these
                                // edits last only until that fetch completes.
                                findBabyInfo();
                                if (mBabyInfo != null) {
                                    mBabyInfo.name = nickname;
                                    mBabyInfo.height = (short) height;
                                    mBabyInfo.birthday = birthday_final;
                                    mBabyInfo.address = address;
                                    mBabyInfo.sex = sex;
                                    mBabyInfo.interests = hobby;
                                }
                            }
                            return response;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse response) {
                                super.onNext(response);
                                mView.showShortMessage(response.message);
                            }
                        })
        );
        // Runs right after the profile request is registered, without waiting for its result.
        updataNickName(nickname, relation);
        mView.getTvName().clearFocus();
    }

    /**
     * Sends the device nickname and relation under the key "modifyNickName". On success, inside
     * map on io, the app's current Device object is changed in place and written to the local
     * database. On the main thread the current-device-changed event is then sent.
     */
    private void updataNickName(String nickname, String relation) {
        //update device nickname and relation
        registerSubscription("modifyNickName",
                SecuritySDK.new_upUserDeviceInfo(mView.getApp().getUser_2().id,
                        mView.getApp().getUser_2().loginname,
                        mView.getApp().getCurrentDevice().did,
                        nickname, relation)
                        .map(r -> {
                            if (r.status == ResponseConfig.STATUS_SUCCESS) {
                                Device d = mView.getApp().getCurrentDevice();
                                d.nickname = nickname;
                                d.role = relation;
                                DeviceModule deviceModule = new DeviceModule();
                                deviceModule.insertOrUpdate(d);
                            }
                            return r;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse response) {
                                super.onNext(response);
                                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                    DeviceEvent.sendCurrentDeviceChangedEvent();
                                }
                            }
                        })
        );
    }

    /**
     * Redraws the form. The name and relation always come from the current device, not from
     * babyInfo.
     */
    private void updateBabyInfo(BabyInfo babyInfo) {
        String nickStr = mView.getApp().getCurrentDevice().nickname;
        Log.e("whj", nickStr);
        mView.getTvName().setText(nickStr);
        mView.getRelation().setText(mView.getApp().getCurrentDevice().role);
        // A null record or path makes Glide show ic_old_head_img. The image is cropped to a circle
        // and sized by ScreenUtils.getDimensionInt(context, 48).
        Glide.with(mView.getContext()).load(babyInfo == null ? null : babyInfo.local)
                .bitmapTransform(new CropCircleTransformation(mView.getContext()))
                .override(ScreenUtils.getDimensionInt(mView.getContext(), 48), ScreenUtils.getDimensionInt(mView.getContext(), 48))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.ic_old_head_img)
                .into(mView.getHeadImg());
        if (babyInfo != null) {
            // Only sex 1 shows as male and every other value shows as female. mGender copies the
            // raw value.
            mView.getTvGender().setText(babyInfo.sex == 1 ? R.string.male : R.string.female);
            mGender = babyInfo.sex;
            Date birthday = new Date();
            try {
                // Each birthday part falls back to last year, Calendar.MONTH or today's day when
                // it does not parse. For example, "2016-5-9" becomes "2016-05-09". A null birthday
                // or fewer than three parts throws, the exception is caught, and the birthday text
                // is left as it was.
                String[] strings = babyInfo.birthday.split("-");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(birthday);
                int year = ConvertUtils.parseInteger(strings[0], calendar.get(Calendar.YEAR) - 1);
                int month = ConvertUtils.parseInteger(strings[1], calendar.get(Calendar.MONTH));
                int day = ConvertUtils.parseInteger(strings[2], calendar.get(Calendar.DAY_OF_MONTH));
                birthday = DateUtils.parseDate("yyyy-MM-dd", String.format(Locale.getDefault(), "%1$04d-%2$02d-%3$02d", year, month, day));
                mView.getTvBirthday().setText(DateUtils.getFormatDate(mView.getContext().getString(R.string.date_format), birthday));
            } catch (Exception e) {
                LogUtils.log("--------解析日期错误---------");
            }
            // Concatenation passes a String, so the short height is not taken as a resource id.
            mView.getTvHeight().setText("" + babyInfo.height);
            mView.getTvAddress().setText(babyInfo.address);
            mView.getSchool().setText(babyInfo.school);
            mView.getHobby().setText(babyInfo.interests);

        } else {
            // With no record, the form gets defaults: male, today, height 100 and weight 25.
            // Address, school and hobby keep their current text.
            mGender=1;

            mView.getTvGender().setText(R.string.male);
            mView.getTvBirthday().setText(DateUtils.getFormatDate(mView.getContext().getString(R.string.date_format) , new Date()));
            mView.getTvHeight().setText("100");
            mView.getWeight().setText("25");
        }
    }

    /**
     * upload_time is the current time in milliseconds as a string. It is stored on the record
     * together with the new local path, whether the record is new or existing.
     */
    public void takeSuccess(TResult result) {
        if (result != null) {
            // Only the original path of the picked image is uploaded, and the same path becomes
            // the record's local avatar.
            String path = result.getImage().getOriginalPath();
            mView.showLoadingMsg();
            final String upload_time = String.valueOf(System.currentTimeMillis());
            registerSubscription("updateHeadImg",
                    SecuritySDK.file_upload(mView.getApp().getCurrentDevice().didId,
                            mView.getApp().getCurrentDevice().did,
                            mView.getApp().getUser_2().id,
                            (byte) 1,
                            (byte) 1,
                            new File(path),
                            upload_time)
                    .map(response -> {
                        // Runs on io. A missing cached record is created with only the current did
                        // before it is stored.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                if (mBabyInfo == null) {
                                    mBabyInfo = new BabyInfo();
                                    mBabyInfo.did = mView.getApp().getCurrentDevice().did;
                                }
                                mBabyInfo.upload_time = upload_time;
                                mBabyInfo.local = path;
                                BabyInfoModule babyInfoModule = new BabyInfoModule();
                                babyInfoModule.insertOrUpdate(mBabyInfo);
                        }

                        return response;
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                                @Override
                                public void onNext(BaseResponse response) {
                                    super.onNext(response);
                                    mView.showShortMessage(response.message);
                                    if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                        // The view is redrawn from the updated cache first.
                                        // findBabyInfo then keeps this local path only if the
                                        // server returns the same upload_time.
                                        updateBabyInfo(mBabyInfo);
                                        findBabyInfo();
                                    }
                                }
                            })
            );

        }
    }
}
