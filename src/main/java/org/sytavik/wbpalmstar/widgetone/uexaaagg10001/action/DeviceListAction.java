/*
 * Drives the device list screen: it fills a RecyclerView with the app's devices and lets the user
 * switch the current device, delete a device or edit nicknames, sending changes through
 * SecuritySDK. mDeviceList is the adapter's backing list, and refreshDeviceList rebuilds it from
 * the app's device list, leaving the current device out unless the adapter is in edit or delete
 * mode. The listener callbacks onEditModeChanged and onDeleteModeChanged add or remove the current
 * device as those modes change. The title-bar popup menu switches modes through onMenuItemClick,
 * and onBackPressed turns both off. onCreate must run first, because initRecyclerView creates
 * mAdapter, which the other methods use.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.DeleteDeviceResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DeviceListAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseItemDecoration;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IDeviceListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts both as the adapter's listener for item clicks and mode changes and as the popup menu's
 * item-click listener.
 */
public class DeviceListAction extends BaseAction<IDeviceListView>
        implements DeviceListAdapter.DeviceListListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Handed to mAdapter as its data, so it is cleared and refilled in place rather than replaced,
     * keeping the adapter's reference valid.
     */
    private final ArrayList<Device> mDeviceList = new ArrayList<>();

    /**
     * Created on the first title-bar click and reused on later clicks.
     */
    private PopupMenu mPopupMenu;
    private DeviceListAdapter mAdapter;

    public DeviceListAction(IDeviceListView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Reads the app's current device directly, so one must be set before onCreate runs.
        updateCurrentView();

        // Creates mAdapter, which both click handlers below read, so it has to exist before either
        // can fire.
        initRecyclerView();

        registerOnClickListener(mView.getSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyNicknameAction();
            }
        });

        mView.getTitleBarMore().setVisibility(View.VISIBLE);
        registerOnClickListener(mView.getTitleBarMore(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("-----------loadMore----------");
                if (mPopupMenu == null) {
                    mPopupMenu = new PopupMenu(mView.getContext(), view);
                    mPopupMenu.inflate(R.menu.device_list_menu);
                    mPopupMenu.setOnMenuItemClickListener(DeviceListAction.this);
                }

                // The title reflects what choosing the item will do: in delete mode it reads as
                // switch device, otherwise as unbind, because onMenuItemClick toggles delete mode.
                MenuItem menuItem = mPopupMenu.getMenu().findItem(R.id.delete);
                //根据设置的模式修改删除菜单的样式
                if (mAdapter.isDeleteMode()) {
                    menuItem.setTitle(R.string.switch_device);
                } else {
                    menuItem.setTitle(R.string.unbind);
                }

                mPopupMenu.show();
            }
        });
    }

    /**
     * 校验并提交修改后的设备昵称
     */
    private void modifyNicknameAction() {
        // Holds the edited nickname per did; for the current device the entry is seeded by
        // onEditModeChanged.
        final Map<String, String> map = mAdapter.getNickNameMap();

        // Every device shown in the list is checked, and the first failure refreshes the rows,
        // shows its message and cancels the submit; for example "ab " passes the length check with
        // 3 characters but fails the trailing-space check.
        for (Device device : mDeviceList) {
            String nickname = map.get(device.did); //获取修改后的nickname
            //nickName为空的时候
            if (TextUtils.isEmpty(nickname)) {
                mAdapter.notifyDataSetChanged();
                mView.showShortMessage(R.string.no_empty);
                return;
            } else if (nickname.length() < 2 || nickname.length() > 30) {
                mAdapter.notifyDataSetChanged();
                mView.showShortMessage(R.string.device_nickname_hint);
                return;
            } else if (" ".equals(nickname.substring(0, 1)) || " ".equals(nickname.substring(nickname.length() - 1))) {
                mAdapter.notifyDataSetChanged();
                mView.showShortMessage(R.string.no_space_trim);
                return;
            }
        }

        StringBuilder builder = new StringBuilder();
        // The entry keyed by the current device's did is sent as its own argument and is left out
        // of the encoded string below.
        String current_nickName = map.get(mView.getApp().getCurrentDevice().getDid());

        // Each other device is appended as did-nickname plus a comma, in the map's iteration
        // order, so entries A→x and B→y give "A-x,B-y," with a trailing comma; an empty map gives
        // an empty string.
        if (map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                //对当前设备的ID和昵称进行过滤
                if (!mView.getApp().getCurrentDevice().getDid().equals(entry.getKey())) {
                    builder.append(entry.getKey());
                    builder.append("-");
                    builder.append(entry.getValue());
                    builder.append(",");
                }
            }
        }

        String current_did = builder.toString();

        // Sends the user id, the current did, its nickname and the encoded string; the request
        // runs on the io scheduler and the result is handled on the main thread.
        registerSubscription("modifyNickname", SecuritySDK.upDevice(mView.getApp().getUser_2().id,
                mView.getApp().getCurrentDevice().getDid(),
                current_nickName, current_did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        // The server message is shown whatever the status; only on success are
                        // local nicknames overwritten from the map, edit mode closed and a
                        // MODIFY_NICKNAME event posted with the whole device list.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            for (Device device : mView.getApp().getDeviceList()) {
                                device.setNickname(map.get(device.getDid()));
                            }

                            updateCurrentView();
                            mAdapter.setEditMode(false);
                            mAdapter.notifyDataSetChanged();

                            //发送广播到列表进行更新
                            DeviceEvent deviceEvent = new DeviceEvent();
                            deviceEvent.code = DeviceEvent.MODIFY_NICKNAME;
                            deviceEvent.obj = mView.getApp().getDeviceList();
                            RxBus.getInstance().post(deviceEvent);
                        }
                    }
                }));
    }

    private void initRecyclerView() {
        // Vertical list with BaseItemDecoration; because the adapter gets mDeviceList itself,
        // later edits to that list only need notifyDataSetChanged.
        final RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new BaseItemDecoration(mView.getContext(), 1));

        mAdapter = new DeviceListAdapter(mView.getContext(), mDeviceList, this);
        recyclerView.setAdapter(mAdapter);

        // Runs after mAdapter exists, because refreshDeviceList reads the adapter's modes.
        refreshDeviceList();
    }

    /**
     * 显示当前设备的昵称和ID。
     */
    private void updateCurrentView() {
        // Formats as nickname(did), so nickname Home with did 123 shows "Home(123)".
        mView.getCurrentLabel().setText(String.format(Locale.getDefault(), "%1$s(%2$s)", mView.getApp().getCurrentDevice().nickname, mView.getApp().getCurrentDevice().did));
    }

    /**
     * 刷新列表，非编辑或删除模式时不包含当前设备
     */
    private void refreshDeviceList() {
        updateCurrentView();

        // Cleared in place so the adapter, which holds this same list, sees the rebuilt contents.
        mDeviceList.clear();

        for (Device device : mView.getApp().getDeviceList()) {
            // Uses reference comparison, so only the exact current-device object is excluded; an
            // equal but separate Device would still be listed.
            if (device != mView.getApp().getCurrentDevice()
                    || mAdapter.isEditMode() || mAdapter.isDeleteMode()) {
                mDeviceList.add(device);
            }
        }


        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击列表
     *
     * @param function 具体页面
     * @param device   点击的项
     */
    @Override
    public void onFuncClicked(int function, final Device device) {
        LogUtils.log("---------function clicked-------: " + function);

        // In delete mode a tap asks to confirm deleting the device; otherwise it asks to confirm
        // switching to it. Both messages fill nickname and did into a format string from
        // resources.
        if (mAdapter.isDeleteMode()) {
            LogUtils.log("------------删除设备----------");
            new AlertDialog(mView.getContext()).builder()
                    .setTitle(R.string.delete_device)
                    .setMsg(String.format(Locale.getDefault(), mView.getContext().getString(R.string.delete_device_format), device.nickname, device.did))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.log("--------切换设备：--------" + device.did);
                            deleteAction(device);
                        }
                    }).setSingleLine(false).show();
        } else {
            LogUtils.log("------------切换设备----------");
            new AlertDialog(mView.getContext()).builder()
                    .setTitle(R.string.switch_device)
                    .setMsg(String.format(Locale.getDefault(), mView.getContext().getString(R.string.switch_device_format), device.nickname, device.did))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.log("--------切换设备：--------" + device.did);
                            // Rebuilding afterwards drops the new current device from the list and
                            // brings the previous one back, unless a mode is on.
                            mView.getApp().setCurrentDevice(device);
                            refreshDeviceList();
                        }
                    }).setSingleLine(false).show();
        }
    }

    private final static int REQUEST_CODE_ADD_DEVICE = 101;

    private void deleteAction(final Device device) {
        mView.showLoadingMsg();

        if (device != null) {
            LogUtils.log("----------删除设备--------" + device.did);

            StringBuilder builder = new StringBuilder();

            // Encodes every device in the app list, the one being deleted included, as did-didId
            // followed by a comma.
            for (Device d : mView.getApp().getDeviceList()) {
                builder.append(d.did);
                builder.append("-");
                builder.append(d.didId);
                builder.append(",");
            }
            String did_info = builder.toString();

            String loginname = mView.getApp().getUser_2().loginname;
            long id = mView.getApp().getUser_2().id;

            // The response passes through NetWorkMap before it reaches the subscriber.
            registerSubscription("deleteAction", SecuritySDK.delDevice(id, device.getDid(), did_info, loginname)
                    .map(new NetWorkMap<DeleteDeviceResponse>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseNetWorkSubscriber<DeleteDeviceResponse>(mView) {

                        @Override
                        public void onNext(DeleteDeviceResponse response) {
                            super.onNext(response);

                            //提示返回的信息
                            mView.showShortMessage(response.message);

                            // Only status 1 sends the removal event and updates the local lists
                            // and current device below. The session id is replaced whatever the status.
                            if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                //发送设备删除事件
                                DeviceEvent.sendDeviceCyclerEvent(device);
                            }

                            mView.getApp().setSessionId(response.sid);
                            if (response.status != ResponseConfig.STATUS_SUCCESS) {
                                return;
                            }
                            // Removes the device from both the shown list and the app list;
                            // ArrayList.remove(Object) matches by equals.
                            mDeviceList.remove(device);
                            mView.getApp().getDeviceList().remove(device);
                            mAdapter.notifyDataSetChanged();
                            //删除完成后判断list当前的元素个数
                            if (mView.getApp().getDeviceList().isEmpty()) {
                                // With no devices left, a placeholder Device carrying only the
                                // deleted device's model becomes current before the bind screen
                                // opens.
                                Device temDevice = new Device();
                                temDevice.model = device.model;
                                mView.getApp().setCurrentDevice(temDevice);
                                // 跳转到绑定设备界面
                                Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://device/bind");
                                mView.getContext().startActivity(intent);
                            } else {
                                // Otherwise the first remaining device becomes current and the
                                // label is updated to match.
                                mView.getApp().setCurrentDevice(mView.getApp().getDeviceList().get(0));
                                updateCurrentView();
                            }
                        }

                    }));
        }
    }

    /**
     * 设备编辑状态发生改变。
     *
     * @param editMode 状态。
     */
    @Override
    public void onEditModeChanged(boolean editMode) {
        if (editMode) {
            // The contains check stops the current device being added twice when both modes are
            // on; seeding its nickname lets the validation in modifyNicknameAction find an entry
            // for it.
            if (!mDeviceList.contains(mView.getApp().getCurrentDevice())) {
                mDeviceList.add(mView.getApp().getCurrentDevice());
                mAdapter.getNickNameMap().put(mView.getApp().getCurrentDevice().did, mView.getApp().getCurrentDevice().nickname);
            }

            mView.getSubmit().setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode takes the current device out of the shown list and hides the
            // submit button.
            mDeviceList.remove(mView.getApp().getCurrentDevice());
            mView.getSubmit().setVisibility(View.GONE);
        }
    }

    /**
     * 设备删除状态发生改变。
     *
     * @param deleteMode 状态。
     */
    @Override
    public void onDeleteModeChanged(boolean deleteMode) {
        if (deleteMode) {
            if (!mDeviceList.contains(mView.getApp().getCurrentDevice())) {
                mDeviceList.add(mView.getApp().getCurrentDevice());
            }
        } else {
            mDeviceList.remove(mView.getApp().getCurrentDevice());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Add clears both modes before opening the bind screen; delete and edit each toggle only
        // their own mode. Every item, known or not, is reported as handled.
        switch (item.getItemId()) {
            case R.id.add:
                LogUtils.log("-----------添加----------");
                // 点击加号更换设置状态
                mAdapter.setEditMode(false);
                mAdapter.setDeleteMode(false);
                mAdapter.notifyDataSetChanged();
                mView.getRxActivity().startActivity(Routers.resolve(mView.getContext(), "SecurityGuard://device/bind"));
                break;
            case R.id.delete:
                LogUtils.log("-----------删除----------");
                mAdapter.setDeleteMode(!mAdapter.isDeleteMode());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.edit:
                LogUtils.log("-----------编辑----------");
                mAdapter.setEditMode(!mAdapter.isEditMode());
                mAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    /**
     * Returns true when back was used to leave delete or edit mode, and false to let the caller
     * handle back normally.
     */
    public boolean onBackPressed() {
        if (mAdapter.isDeleteMode() || mAdapter.isEditMode()) {
            mAdapter.setDeleteMode(false);
            mAdapter.setEditMode(false);
            mAdapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the list each time the screen starts, so device or current-device changes made
        // on other screens, such as binding, show up.
        refreshDeviceList();
    }

}
