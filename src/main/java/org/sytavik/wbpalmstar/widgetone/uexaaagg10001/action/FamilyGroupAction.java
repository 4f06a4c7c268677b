/*
 * Loads a device's family member list, fetches a device registration code and clears a device's
 * chat history, reporting each result to the view on the main thread after the work runs on the io
 * scheduler. findFamilyInfo reads the local cache first and falls back to findFamilyInfoNet, which
 * fetches from the server, rewrites the cache and then emits. Both list paths put type-1 entries
 * at the front and append an invite row and a delete row for the view. Chat clearing runs in
 * passes: each pass marks every record it finds and starts another pass, until a pass finds none.
 * The passFailed field, shared across passes, allows one retry after an error.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;

import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.ChatMessageModule;
import com.lanlerio.model.module.FamilyMemberModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;
import com.lanlerio.securitysdk.response.FindDeviceRegCodeResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IFamilyConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FamilyGroupAction extends BaseRefreshAction<IFamilyConstruct.IFamilyView>
        implements IFamilyConstruct.IFamilyAction {

    /**
     * Chat type value passed to queryAllChatRecord; the clear only touches records of this type.
     */
    private final static byte GROUP_CHAT = 1;

    /**
     * Set when a clear pass fails, so that a second failure in a row ends the clear.
     */
    private boolean passFailed;

    public FamilyGroupAction(IFamilyConstruct.IFamilyView view) {
        super(view);
    }

    /**
     * 获取列表
     */
    private void findFamilyInfoNet(final long id, final String did) {

        registerSubscription("findFamilyInfoNet", SecuritySDK.findFamilyById(id, did, AppConfig.DEFAULT_SIGN_FLAG)
                .map(new Func1<FamilyMemberResponse, List<FamilyMemberEntry>>() {
                    @Override
                    public List<FamilyMemberEntry> call(FamilyMemberResponse familyMemberResponse) {
                        List<FamilyMemberEntry> families = new ArrayList<>();
                        if (familyMemberResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            // add(0, …) moves each type-1 entry to the front, so [A(0), B(1),
                            // C(0)] becomes [B, A, C]; several type-1 entries end up in reverse
                            // order.
                            for (FamilyMemberEntry entry : familyMemberResponse.data) {
                                // Stamps the requesting user's id on each entry before it is
                                // stored, matching the id used for deleteAll below.
                                entry.userId = id;
                                if (entry.type == 1) {
                                    families.add(0, entry);
                                } else {
                                    families.add(entry);
                                }
                            }
                            // The cache for this id and did is replaced as a whole: deleting first
                            // means members missing from the server reply are not kept.
                            FamilyMemberModule module = new FamilyMemberModule();
                            module.deleteAll(id, did);
                            module.insertOrUpdate(families);
                            // The two placeholder rows are appended after the insert, so they are
                            // never stored. The view receives them as the last two items, invite
                            // first, then delete.
                            FamilyMemberEntry inviteEntry = new FamilyMemberEntry();
                            inviteEntry.inviteMember = 1;
                            families.add(inviteEntry);
                            FamilyMemberEntry deleteEntry = new FamilyMemberEntry();
                            deleteEntry.deleteMember = 1;
                            families.add(deleteEntry);
                        }
                        return families;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<FamilyMemberEntry>>() {
                    @Override
                    public void onNext(List<FamilyMemberEntry> familyMemberEntries) {
                        super.onNext(familyMemberEntries);
                        mView.findFamilyInfoResult(familyMemberEntries);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.findFamilyInfoResult(null);
                    }
                }));
    }

    /**
     * A status of 2 sends the device did to the view instead of a code. Any other status sends
     * reg_code, and an error sends null.
     */
    @Override
    public void queryRegCode(User user, final Device device) {
        registerSubscription("queryRegCode", SecuritySDK.findDeviceRegCode(user.loginname, user.id,
                device.did, AppConfig.DEFAULT_SIGN_FLAG).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<FindDeviceRegCodeResponse>() {
                    @Override
                    public void onNext(FindDeviceRegCodeResponse regCodeResponse) {
                        super.onNext(regCodeResponse);
                        LogUtils.i("------------获取注册码-------------" + regCodeResponse.reg_code);
                        if (regCodeResponse.status == 2) {
                            mView.onRegCodeLoaded(device.did);
                        } else {
                            mView.onRegCodeLoaded(regCodeResponse.reg_code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.i("------------获取注册码失败-------------");
                        mView.onRegCodeLoaded(null);
                    }
                }));
    }

    /**
     * Cache-first load. Only a null cache result or a read error reaches the network.
     */
    @Override
    public void findFamilyInfo(final long id, final String did) {

        registerSubscription("findFamilyInfo", Observable.just(mView.getApp().getUser_2())
                .map(new Func1<User, List<FamilyMemberEntry>>() {
                    @Override
                    public List<FamilyMemberEntry> call(User user) {
                        List<FamilyMemberEntry> entries = new FamilyMemberModule().queryFamilyMember(id, did);
                        List<FamilyMemberEntry> families = new ArrayList<>();
                        // A null query result leaves the list empty, and onNext then falls through
                        // to findFamilyInfoNet.
                        if (entries != null) {
                            for (FamilyMemberEntry entry : entries) {
                                if (entry.type == 1) {
                                    families.add(0, entry);
                                } else {
                                    families.add(entry);
                                }
                            }
                            FamilyMemberEntry inviteEntry = new FamilyMemberEntry();
                            inviteEntry.inviteMember = 1;
                            families.add(inviteEntry);
                            FamilyMemberEntry deleteEntry = new FamilyMemberEntry();
                            deleteEntry.deleteMember = 1;
                            families.add(deleteEntry);
                        }
                        return families;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<FamilyMemberEntry>>() {
                    @Override
                    public void onNext(List<FamilyMemberEntry> families) {
                        super.onNext(families);
                        if (families == null || families.isEmpty()) {
                            findFamilyInfoNet(id, did);
                            return;
                        }
                        mView.findFamilyInfoResult(families);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed cache read is treated like a cache miss.
                        findFamilyInfoNet(id, did);
                    }
                }));
    }

    /**
     * Each call shows the loading message and runs one pass. It is called again after a pass that
     * found records, or after a first error, so the message is shown again on every pass.
     */
    @Override
    public void deleteAllChatData(final Device device) {
        mView.showLoadingMsg(R.string.chat_clearing);
        registerSubscription(Observable.just(device).map(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        LogUtils.log("--------------加载数据库数据--------------");
                        User loginUser = mView.getApp().getUser_2();
                        List<ChatMessage> chatMessages = new ChatMessageModule().queryAllChatRecord(loginUser.id,
                                device.did, GROUP_CHAT);
                        if (chatMessages != null && !chatMessages.isEmpty()) {
                            for (ChatMessage chatMessage : chatMessages) {
                                //清除数据库并删除录音
                                chatMessage.status = 4;
                                if (chatMessage.flag == ChatMessage.FLAG.VOICE && !TextUtils.isEmpty(chatMessage
                                        .content)) {
                                    LogUtils.log("-----------有缓存记录-----------");
                                    File file = new File(chatMessage.content);
                                    // A voice file that is missing or cannot be deleted is only
                                    // logged; the record is still updated.
                                    if (file.exists() && file.delete()) {
                                        LogUtils.log("---------文件缓存清除成功,清理数据库记录--------");
                                    } else {
                                        LogUtils.log("---------文件缓存清除失败,清理数据库记录--------");
                                    }
                                }
                                new ChatMessageModule().insertOrUpdate(chatMessage);
                            }
                            // false means this pass found records, which starts another pass; true
                            // means none were found and the clear is finished.
                            return false;
                        }
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // A pass that completes resets the flag, so a later error again gets one
                        // retry.
                        passFailed = false;
                        if (aBoolean) {
                            mView.showShortMessage(R.string.chat_clear_finish);
                            mView.deleteAllChatResult();
                        } else {
                            deleteAllChatData(device);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error starts one more pass; a second error in a row ends the clear
                        // as failed.
                        if (!passFailed) {
                            passFailed = true;
                            deleteAllChatData(device);
                        } else {
                            passFailed = false;
                            mView.showShortMessage(R.string.delete_fail);
                        }
                    }
                }));
    }
}
