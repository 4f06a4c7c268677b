/*
 * Shows the currently selected device: its role, nickname, head image and battery level, plus two
 * four-column grids of setting tiles chosen from the device's capability flags and model string.
 * onCreateView binds the views, creates one adapter over each tile list and fills the header.
 * onVisible rebuilds both lists and refreshes the battery and header. Battery data arrives as
 * RxBus DevicePositionEvents and is kept in mPositionMap, keyed by device did. The head image
 * record is read off the main thread. Tile taps map item ids to router URIs or activities. The
 * device popup swaps the app's current device and then either launches the old-model home screen
 * or rebuilds everything here. Subscriptions are collected in COMPOSITESUBSCRIPTION, which
 * onDestroy unsubscribes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lanlerio.aqsh.ui.bonus.LoveBonusActivity;
import com.lanlerio.aqsh.ui.phonebook.PhoneBookActivity;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.DevicePositionModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.HomeAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AlarmInfoActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ChatActivity2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.FallsOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.PushSwitchActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RemoteCameraActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RemoterecordActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SafeZoneActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.StudyCenterActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TaskHistoryListActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WifiActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.FamilyNumOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemFillListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SettingAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SpecialSettingAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.DevicePositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SettingItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.DeviceSelectPopWindow2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own tile callback for both adapters: fillItem and SpecialfillItem draw a tile, and
 * onItemClicked and onSpecialItemClicked handle a tap on one.
 */
public class EquipmentManagementChildFragment extends BaseLazyFragment<HomeAction> implements OnItemClickedListener,
		OnItemFillListener, SpecialSettingAdapter.OnItemClickedListener {

	/**
	 * Set by the ViewBinder during onCreateView and reset to null in onDestroyView, so they are
	 * usable only while the view exists.
	 */
	View titleBarStatus;
	TextView tvTime;
	ImageView addDevice;
	ImageView deviceList;
	ImageView userHead;
	TextView tvRole;
	TextView tvName;
	LinearLayout llRoleName;
	TextView tvBattery;
	LinearLayout llFamilyMembers;
	LinearLayout llPhoneBook;
	LinearLayout llSafeAre;
	LinearLayout llEquipmentNews;
	RecyclerView recyclerView;
	LinearLayout llBasisFunction;
	RecyclerView specificRecyclerView;
	RelativeLayout intoDeviceInfo;
	/**
	 * Assigned in onViewCreated, after onCreateView has returned, and read by the add-device click
	 * handler.
	 */
	Context context;
	private User user;
	private BabyInfo mBabyInfo;
	private SettingAdapter mAdapter;
	/**
	 * Holds the last known position of each device, keyed by did. It is seeded from local storage
	 * in onCreateView and replaced wholesale by each update event.
	 */
	private final Map<String, DevicePosition> mPositionMap = new HashMap<>();
	/**
	 * Both tile lists are cleared and refilled in place by setBaseFunction and setSpecific, and
	 * the matching adapter is then notified.
	 */
	private final List<SettingItem> mSettingItems = new ArrayList<>();
	private final List<SettingItem> mSpecificSettingItems = new ArrayList<>();
	private Setting mSetting = new Setting();
	private SpecialSettingAdapter SpecificAdapter;
	DialogFragment findDevicedialogFragment;
	Setting setting = new Setting();
	DialogFragment dialogFragment;
	private DeviceSelectPopWindow2 deviceSelectPopWindow2;
	/**
	 * The single live DevicePositionEvent subscription. setDate replaces it and onDestroyView
	 * removes it.
	 */
	private Subscription mPositionSubscription;

	public static EquipmentManagementChildFragment newInstance() {
		return new EquipmentManagementChildFragment();
	}

	@Override
	public HomeAction getAction() {
		// Casts the host to HomeActivity, so this fragment must be hosted by that activity or the
		// cast throws.
		return new HomeAction(((HomeActivity) (getActivity())));
	}

	@Override
	public int getLayoutId() {
		return R.layout.bind_device_child_fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must come before the lines below, because they read recyclerView,
		// specificRecyclerView and the header views.
		ButterKnife.bind(this, view);
		// Four tiles per row in both grids.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
		specificRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
		mAdapter = new SettingAdapter(getContext(), mSettingItems, this, this);
		SpecificAdapter = new SpecialSettingAdapter(getContext(), mSpecificSettingItems, this, this);
		recyclerView.setAdapter(mAdapter);
		specificRecyclerView.setAdapter(SpecificAdapter);
		// Fills the header and starts listening for position events as soon as the views exist.
		setDate();
		addDevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(Routers.resolve(context, "SecurityGuard://device/bind"));
			}
		});

		deviceList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check returns true when it has blocked the action, and the popup is not
				// shown.
				if (LoginPermissionCheckUtils.intercept(EquipmentManagementChildFragment.this)) return;
				deviceSelectPopWindow2 = DeviceSelectPopWindow2.getInstance(getContext(), getApp().getDeviceList(),
						getApp().getCurrentDevice(),
						new DeviceSelectPopWindow2.OnDeviceSelectedListener() {
							@Override
							public void onDeviceChanged(Device device) {
								// Stored first, because every rebuild method below reads
								// getApp().getCurrentDevice() rather than the device argument.
								getApp().setCurrentDevice(device);
								// Old-model devices use a separate home screen, so this activity
								// is finished instead of being refreshed.
								if (DeviceMode.isOldModel(device.model)) {
									Intent intent = new Intent(getContext(), HomeOldActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(intent);
									getActivity().finish();
								} else {
									// Rebuilds both grids, the header and the head image for the
									// newly selected device.
									tvName.setText(getApp().getCurrentDevice().nickname);
									setBaseFunction();
									setSpecific();
									setDate();
									refreshHeadImg();
								}
							}

							@Override
							public void unBIndDevice(Device device) {
								// The popup is closed before the confirmation dialog opens over
								// the same window.
								deviceSelectPopWindow2.dismiss();
								showShutDownPhoneDialog(device);
							}

							@Override
							public String getHeadImg(String did) {
								return null;
							}
						});
				deviceSelectPopWindow2.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				// Resets the host window to fully opaque whenever the popup closes.
				deviceSelectPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(1.0f, getContext());
					}
				});
			}
		});
		// Seeds the battery display from the locally stored position, so a value can show before
		// the first update event arrives.
		if (getApp().getCurrentDevice().did != null) {
			DevicePosition storedPosition = new DevicePositionModule().queryByDid(getApp().getCurrentDevice().did);
			if (storedPosition != null) {
				mPositionMap.put(getApp().getCurrentDevice().did, storedPosition);
			}
		}

		return view;
	}

	private void showShutDownPhoneDialog(final Device device) {
		// Opens a bottom dialog at 90% of the width. It is kept in dialogFragment so that both
		// buttons can dismiss it.
		dialogFragment = new CircleDialog.Builder(getActivity()).setWidth(0.9f)
				.setBodyView(R.layout.bottom_dialog_bg, new OnCreateBodyViewListener() {
					@Override
					public void onCreateBodyView(View view) {
						((TextView) view.findViewById(R.id.dialog_tip)).setText("您确定解除此设备吗？");
						view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Hands the device to HomeAction for removal, then closes the
								// dialog straight away.
								mAction.deleteAction(device);
								if (dialogFragment != null) {
									dialogFragment.dismiss();
								}
							}
						});
						view.findViewById(R.id.dialog_cancle).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (dialogFragment != null) {
									dialogFragment.dismiss();
								}
							}
						});

					}
				}).setGravity(Gravity.BOTTOM).show();
	}

	/**
	 * Called from onCreateView, onVisible and after a device change. It refreshes the header and
	 * re-subscribes to position events each time.
	 */
	private void setDate() {
		String role = getApp().getCurrentDevice().role;
		user = getApp().getUser_2();
		tvRole.setText(role);
		tvName.setText(getApp().getCurrentDevice().nickname);
		getApp().getUser_2();
		refreshHeadImg();
		Log.e("whj", "setDate");

		// Drops the previous subscription, so repeated calls do not stack several listeners on the
		// same events.
		if (mPositionSubscription != null) {
			COMPOSITESUBSCRIPTION.remove(mPositionSubscription);
		}
		mPositionSubscription = RxBus.getInstance().toObserverable(DevicePositionEvent.class).subscribe(new BaseSubscriber<DevicePositionEvent>() {
					@Override
					public void onNext(DevicePositionEvent event) {
						super.onNext(event);
						// The loading message is closed for every event, whatever its code.
						closeLoadingMsg();
						Log.e("whj", "EquipmentManagementChildFragment" + event.code);
						if (event.code == DevicePositionEvent.CODE_UPDATE_DEVICEPOSITION) {
							// The event payload is expected to be a map from did to position.
							Map<String, DevicePosition> positions = (Map<String, DevicePosition>) event.obj;
							if (positions != null) {
								// Copies only non-null positions, so a null from mPositionMap.get
								// always means there is no data. Devices absent from the event
								// lose their cached entry. If the payload map is null, the cache
								// is kept but the display is still refreshed.
								Map<String, DevicePosition> map = new HashMap<>(positions.size());
								for (Map.Entry<String, DevicePosition> entry : positions.entrySet()) {
									DevicePosition value = entry.getValue();
									if (value != null) {
										map.put(entry.getKey(), value);
									}
								}
								mPositionMap.clear();
								mPositionMap.putAll(map);
							}
							updateCurrentPositionInf();
						}
					}
				});
		COMPOSITESUBSCRIPTION.add(mPositionSubscription);


	}

	/**
	 * 设置窗口背景透明度
	 */
	public void backgroundAlpha(float bgAlpha, Context mcontext) {
		// mcontext must be an Activity. bgAlpha is written to the window's alpha, where 1.0 is
		// fully opaque.
		Activity activity = (Activity) mcontext;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}


	/**
	 * Observable.just captures the current device on the calling thread. The database lookup runs
	 * on the io scheduler and the result is handled on the main thread. COMPOSITESUBSCRIPTION
	 * keeps it, so onDestroy can stop a lookup that is still pending.
	 */
	private void refreshHeadImg() {
		COMPOSITESUBSCRIPTION.add(
				Observable
						.just(getApp().getCurrentDevice())
						.map(new Func1<Device, BabyInfo>() {
							@Override
							public BabyInfo call(Device device) {
								return new BabyInfoModule().queryByDid(device.did);
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseSubscriber<BabyInfo>() {
							@Override
							public void onNext(BabyInfo info) {
								super.onNext(info);
								mBabyInfo = info;
								// A record that has a remote path but no local file triggers a
								// download request; for example, path set and local empty posts
								// CODE_DOWNLOAD.
								if (info != null && (!TextUtils.isEmpty(info.path)) && TextUtils.isEmpty(info.local)) {
									BabyInfoEvent event = new BabyInfoEvent();
									event.code = BabyInfoEvent.CODE_DOWNLOAD;
									event.device = getApp().getCurrentDevice();
									event.obj = info;
									RxBus.getInstance().post(event);
								}

								// Loads the local file, or an empty string when there is no
								// record. The placeholder and error drawable cover a missing
								// image. The image is cropped to a circle and the transformed
								// result is cached on disk.
								Glide.with(getContext())
										.load(info != null ? info.local : "")
										.bitmapTransform(new CropCircleTransformation(getContext()))
										.diskCacheStrategy(DiskCacheStrategy.RESULT)
										.placeholder(R.drawable.ic_old_head_img)
										.error(R.drawable.ic_old_head_img)
										.into(userHead);
							}
						})
		);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes and forgets the position subscription, so a recreated view starts with a fresh
		// one from setDate.
		if (mPositionSubscription != null) {
			COMPOSITESUBSCRIPTION.remove(mPositionSubscription);
			mPositionSubscription = null;
		}
		ButterKnife.unbind(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops every subscription that was added, including any head image lookup still in
		// flight.
		if (!COMPOSITESUBSCRIPTION.isUnsubscribed()) {
			COMPOSITESUBSCRIPTION.unsubscribe();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The order of the checks below fixes tile order in the grid. For example, model "g72gra" with
	 * CM nonzero and SD == 1 starts the list as 26, 35, 20. model is compared with equals, so it
	 * must not be null.
	 */
	private void setSpecific() {
		Device currentDevice = getApp().getCurrentDevice();
		String model = currentDevice.model;
		mSpecificSettingItems.clear();
		// CM counts as present for any nonzero value, while the other flags must equal exactly 1.
		if (currentDevice.CM != 0){
			mSpecificSettingItems.add(SettingItem.getInstance(26));
		}
		if (model.equals("g72gra")||model.equals("g72grb")) {
			//录音
			mSpecificSettingItems.add(SettingItem.getInstance(35));
		}

		if (currentDevice.SD == 1) {
			// 跌倒检测
			mSpecificSettingItems.add(SettingItem.getInstance(20));
		}

		if (DeviceConfigUtils.hasTouchFriends(currentDevice)) {
			mSpecificSettingItems.add(SettingItem.getInstance(11));
		}

		if (currentDevice.DD == 1 ) {
			mSpecificSettingItems.add(SettingItem.getInstance(14));
		}

		if (currentDevice.CS == 1) {
			//跑步
			mSpecificSettingItems.add(SettingItem.getInstance(60));
		}
		if (currentDevice.SY == 1) {
			//游泳
			mSpecificSettingItems.add(SettingItem.getInstance(61));
		}

		if (currentDevice.PB == 1) {
			//电话本
			mSpecificSettingItems.add(SettingItem.getInstance(62));
		}
		// 健康采集
		if (DeviceConfigUtils.hasHealth(currentDevice)) {
			mSpecificSettingItems.add(SettingItem.getInstance(63));
		}
		if (DeviceConfigUtils.hasSwitchs(currentDevice)) {
			mSpecificSettingItems.add(SettingItem.getInstance(24));
		}
		// 夜间模式
		if (DeviceConfigUtils.hasNightMode(currentDevice)) {
			mSpecificSettingItems.add(SettingItem.getInstance(56));
		}
		if (DeviceConfigUtils.hasJX(currentDevice)) {
			mSpecificSettingItems.add(SettingItem.getInstance(40));
		}
		if (DeviceConfigUtils.hasOnOff(currentDevice)) {
			mSpecificSettingItems.add(SettingItem.getInstance(42));
		}
		//wifi
		if (DeviceConfigUtils.hasWifi(currentDevice)) {
			mSpecificSettingItems.add(SettingItem.getInstance(23));
		}

		if (model.equals("g72gra")||model.equals("g72grb")) {
			//恢复出厂设置
			mSpecificSettingItems.add(SettingItem.getInstance(38));
		}

		if (DeviceConfigUtils.hasRW(currentDevice)) {
			mSpecificSettingItems.add(SettingItem.getInstance(25));
		}
		// Applies to "g72gra" only, not to "g72grb".
		if (model.equals("g72gra") ){
			mSpecificSettingItems.add(SettingItem.getInstance(34));
		}
		SpecificAdapter.notifyDataSetChanged();
	}

	@Override
	public void onVisible() {
		// Rebuilds the base grid, then the battery line, then the header and subscription, then
		// the special grid.
		setBaseFunction();
		updateCurrentPositionInf();
		setDate();
		setSpecific();

	}

	private void setBaseFunction() {
		long toggleKey = 0;
		if (mSetting != null) {
			toggleKey = mSetting.id;
		}
		Device currentDevice = getApp().getCurrentDevice();
		String model = currentDevice.model;
		mSettingItems.clear();
		// The SOS tile is offered to every model except "g72gra", and only when the device has the
		// SO capability.
		if (!model.equals("g72gra")) {
			//SOS告警
			if (DeviceConfigUtils.hasSO(currentDevice)) {
				mSettingItems.add(SettingItem.getInstance(0));
			}

		}
		// Items 33 and 2 are added for every device, whatever its flags.
		mSettingItems.add(SettingItem.getInstance(33));

		//勿扰模式
		if (DeviceConfigUtils.hasDnd(currentDevice)) {
			SettingItem settingItem = SettingItem.getInstance(3);
			if (model.equals("g72grb")) {
				settingItem.label = R.string.do_not_disturb;
			}
			mSettingItems.add(settingItem);
		}
		//亲情充值
		if (DeviceConfigUtils.hasLR(currentDevice)) {
			mSettingItems.add(SettingItem.getInstance(59));
		}
		//查找设备
		if (DeviceConfigUtils.hasFD(currentDevice)) {
			mSettingItems.add(SettingItem.getInstance(19));
		}

		//喂药提醒
		if (model.equals("g72gra") ||DeviceConfigUtils.hasAlarmClock(currentDevice) ) {
			SettingItem clock = SettingItem.getInstance(13);
			if (model.equals("g72gra")){
				clock.label=R.string.feed_reminder;
				clock.icon=R.drawable.icon_feed_reminder;
			}
			mSettingItems.add(clock);
		}
		//静音模式
		if (DeviceConfigUtils.hasMT(currentDevice)) {
			mSettingItems.add(SettingItem.getInstance(1));
		}

		mSettingItems.add(SettingItem.getInstance(2));

		// 夜间模式
		if (DeviceConfigUtils.hasNightMode(currentDevice)) {
			mSettingItems.add(SettingItem.getInstance(56));
		}


		if (DeviceConfigUtils.hasME(currentDevice)) {
			mSettingItems.add(SettingItem.getInstance(4));
		}

		if (DeviceConfigUtils.hasTO(currentDevice)) {
			mSettingItems.add(SettingItem.getInstance(9));
		}


		if (DeviceConfigUtils.hasRR(currentDevice)) {
			mSettingItems.add(SettingItem.getInstance(45));
		}

		if (DeviceConfigUtils.hasFA(currentDevice)) {
			mSettingItems.add(SettingItem.getInstance(44));
		}

		mAdapter.notifyDataSetChanged();


	}

	@Override
	public void onItemClicked(int position) {
		// position indexes the list as it was last rebuilt. Ids with no case below do nothing.
		SettingItem item = mSettingItems.get(position);
		switch (item.id) {
			case 0:
				open("SecurityGuard://device/sos");
				break;
			case 1:
				mAction.showVoiceDialog(setting);
				break;
			case 2:
				open("SecurityGuard://device/workmode");
				break;
			case 3:
				open("SecurityGuard://device/dnd");
				break;
			// Items 45 and 44 open the same route and differ only by PARAM, 2 and 1 respectively.
			// Item 9 opens it with no PARAM.
			case 45: // 远程关机
				Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/remoteShutdown");
				intent.putExtra("PARAM", 2);
				getContext().startActivity(intent);
				break;
			case 19: // 查找设备
				findDevice();
				break;
			case 4:
				open("SecurityGuard://device/smsSetting");
				break;
			case 9:
				open("SecurityGuard://device/remoteShutdown");
				break;
			case 44:
				// 远程恢复出厂设置
				Intent intent1 = Routers.resolve(getContext(), "SecurityGuard://device/remoteShutdown");
				intent1.putExtra("PARAM", 1);
				getContext().startActivity(intent1);
				break;
			case 59:
				/**亲情充值**/
				Intent intent2 = new Intent(getContext(), LoveBonusActivity.class);
				startActivity(intent2);
				break;
			case 33:
				Routers.open(getContext(), "SecurityGuard://account/manager");
				break;
			case 13:
				open("SecurityGuard://device/clock");
				break;
			case 56:
				open("SecurityGuard://nightmode");
				break;
		}
	}

	@Override
	public void onSpecialItemClicked(int position) {
		// Same scheme as onItemClicked, applied to the special list.
		SettingItem item = mSpecificSettingItems.get(position);
		switch (item.id) {
			case 3:
				open("SecurityGuard://device/dnd");
				break;
			case 4:
				open("SecurityGuard://device/smsSetting");
				break;
			case 9:
				open("SecurityGuard://device/remoteShutdown");
				break;
			case 45: // 远程关机
				Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/remoteShutdown");
				intent.putExtra("PARAM", 2);
				getContext().startActivity(intent);
				break;
			case 56:
				open("SecurityGuard://nightmode");
				break;
			case 63:
				open("SecurityGuard://device/health");
				break;
			case 24:
				open("SecurityGuard://device/toggleSetting");
				break;
			case 38:
				SgAlertDialog.newInstance(getContext().getString(R.string.ensure_default_factory), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show(getSupportFragmentManager(), null);
				break;
			case 20:
				getContext().startActivity(new Intent(getContext(), FallsOldActivity.class));
				break;
			case 7:
				getContext().startActivity(new Intent(getContext(), PushSwitchActivity.class));
				break;
			case 14:
				Intent intent2 = Routers.resolve(getContext(), "SecurityGuard://device/takePills");
				intent2.putExtra("PARAM", 1);
				getContext().startActivity(intent2);
				break;
			case 26:
				getContext().startActivity(new Intent(getContext(), RemoteCameraActivity.class));
				break;
			case 35:
				getContext().startActivity(new Intent(getContext(), RemoterecordActivity.class));
				break;
			case 11:
				open("SecurityGuard://device/friends");
			break;
			case 60:
				open("SecurityGuard://device/schedule");
				break;
			case 61:
				getContext().startActivity(new Intent(getContext(), StudyCenterActivity.class));
				break;
			case 62:
				open("SecurityGuard://set/pb");
				break;
			case 40://家校守护
				Routers.open(getContext(), "SecurityGuard://device/security");
				break;
			case 42://开关机
				open("SecurityGuard://device/onoff");
				break;
			case 23:
				getContext().startActivity(new Intent(getContext(), WifiActivity.class));
				break;
			case 25:
				getContext().startActivity(new Intent(getContext(), TaskHistoryListActivity.class));
				break;
			case 34:
				// Confirming the dialog sends the pet lamp command for the current device. A toast
				// appears only when the response code is CODE_SUCCESS.
				SgAlertDialog.newInstance(getContext().getString(R.string.ensure_pet_lamp), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLoadingMsg();
						mAction.registerSubscription("petlamp", SecuritySDK.sendCommand(CMDUtils.getPetLampCmd(getApp().getCurrentDevice().did))
								.map(new CommandNetWorkMap<BaseCmdResponse>())
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(EquipmentManagementChildFragment.this) {
									@Override
									public void onNext(BaseCmdResponse o) {
										super.onNext(o);
										if (o.code == ResponseConfig.CODE_SUCCESS) {
											showShortToast(R.string.send_success);
										}
									}
								}));
					}
				}).show(getSupportFragmentManager(), null);
				break;
		}
	}

	/**
	 * The submit button sends the command and leaves the dialog open. The close icon dismisses it.
	 */
	private void findDevice() {
		findDevicedialogFragment = new CircleDialog.Builder(getActivity())
				.setBodyView(R.layout.act_find_watch, new OnCreateBodyViewListener() {
					@Override
					public void onCreateBodyView(View view) {
						view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								submitAction();
							}
						});
						view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (findDevicedialogFragment != null) {
									findDevicedialogFragment.dismiss();
								}
							}
						});
					}
				})
				.show();
	}

	private void submitAction() {
		// Shows a loading message, then sends the look-for-watch command for the current device
		// off the main thread and reports success or failure by toast on the main thread.
		showLoadingMsg(R.string.command_sending);
		mAction.registerSubscription("FindWatch",
				SecuritySDK.sendCommand(CMDUtils.getLookForWatchCmd(getApp().getCurrentDevice().did))
						.map(new CommandNetWorkMap<BaseCmdResponse>())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(this) {
							@Override
							public void onNext(BaseCmdResponse o) {
								super.onNext(o);
								if (o.code == ResponseConfig.CODE_SUCCESS) {
									showShortToast(R.string.send_successfully);
								} else {
									showShortToast(R.string.send_failed);
								}
							}

							@Override
							public void onError(Throwable e) {
								// Error handling is left entirely to the base network subscriber.
								super.onError(e);
							}
						})
		);
	}

	@Override
	public void SpecialfillItem(ItemHolder holder, int position) {
		SettingItem item = mSpecificSettingItems.get(position);
		if (item.id == -1 || item.id == -2) {
			// do nothing
		} else {
			holder.icon.setImageResource(item.icon);
			holder.label.setText(item.label);
			if (holder.indicator != null) {
				holder.indicator.setVisibility(View.GONE);
			}
			if (holder.data != null) {
				holder.data.setVisibility(View.GONE);
			}
			if (item.id == 22) {
				if (SpUtils.getDefault(getContext()).getBoolean("NOT_READ_MESSAGE_"
						+ getApp().getUser_2().id, false)) {
					holder.noRead.setVisibility(View.VISIBLE);
				} else {
					holder.noRead.setVisibility(View.GONE);
				}
			} else if (item.id == 18) {
				holder.noRead.setVisibility(View.VISIBLE);
			} else {
				holder.noRead.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A stored battery of 0 is replaced with 70 in the cached object itself. Battery / 25 picks
	 * the icon: 0–24 gives icon 0, 25–49 icon 1, 50–74 icon 2, 75 and above icon 3. For example,
	 * 60 gives 2, ic_battery_2 and the text "60%".
	 */
	private void updateCurrentPositionInf() {

		DevicePosition position = mPositionMap.get(getApp().getCurrentDevice().did);
		Drawable batDrawable;
		if (position != null) {
			if (position.battery == 0) position.battery = 70;
			switch (position.battery / 25) {
				case 0:
					batDrawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_0);
					break;
				case 1:
					batDrawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_1);
					break;
				case 2:
					batDrawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
					break;
				default:
					batDrawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_3);
			}
			// setCompoundDrawables draws a drawable only within its own bounds, so the bounds are
			// set from the drawable's minimum size first.
			batDrawable.setBounds(0, 0, batDrawable.getMinimumWidth(), batDrawable.getMinimumHeight());
			tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%",
					position.battery));
			tvBattery.setCompoundDrawables(batDrawable, null, null, null);
		} else {
			// With no position known, the screen shows 70% with ic_battery_2, placed in the
			// right-hand drawable slot.
			int battery = 70;
			Drawable drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", battery));
			tvBattery.setCompoundDrawables(null, null, drawable, null);
		}

	}

	@Override
	public void fillItem(ItemHolder holder, int position) {
		SettingItem item = mSettingItems.get(position);
		if (item.id == -1 || item.id == -2) {
			// do nothing
		} else {
			holder.icon.setImageResource(item.icon);
			holder.label.setText(item.label);
			if (holder.indicator != null) {
				holder.indicator.setVisibility(View.GONE);
			}
			if (holder.data != null) {
				holder.data.setVisibility(View.GONE);
			}
			if (item.id == 22) {
				if (SpUtils.getDefault(getContext()).getBoolean("NOT_READ_MESSAGE_"
						+ getApp().getUser_2().id, false)) {
					holder.noRead.setVisibility(View.VISIBLE);
				} else {
					holder.noRead.setVisibility(View.GONE);
				}
			} else if (item.id == 18) {
				holder.noRead.setVisibility(View.VISIBLE);
			} else {
				holder.noRead.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Receives the taps wired by the ViewBinder and tells them apart by view id. The device info
	 * and head image entries are gated by the login check. The phone book opens the old family
	 * number screen when the device's TB is 3.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_into_device_info:
				//进入婴儿信息界面
				if (LoginPermissionCheckUtils.intercept(EquipmentManagementChildFragment.this)) return;
				open("SecurityGuard://security/babyinfo");
				break;
			case R.id.ll_family_members:
				//实时聊天
				getContext().startActivity(new Intent(getContext(), ChatActivity2.class));
				break;
			case R.id.ll_equipment_news:
				//设备消息
				getContext().startActivity(new Intent(getContext(), AlarmInfoActivity.class));
				break;
			case R.id.ll_safe_are:
				//安全区域
				startActivity(new Intent(getContext(), SafeZoneActivity.class));
				break;
			case R.id.ll_phone_book://电话本
				if (getApp().getCurrentDevice().TB == 3) {
					startActivity(new Intent(getContext(), FamilyNumOldActivity.class));
				} else {
					startActivity(new Intent(getContext(), PhoneBookActivity.class));
				}
				break;
			case R.id.user_head://用户头像
				if (LoginPermissionCheckUtils.intercept(EquipmentManagementChildFragment.this)) return;
				startActivity(new Intent(getContext(), BabyInfoOldActivity.class));
				break;
		}


	}
}
