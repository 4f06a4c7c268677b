/*
 * Backs the family member screen: it lists a device's members from the local cache or from the
 * server, removes a member on the server and deletes a member's cached row. Both list paths put
 * type-1 entries first. When that entry belongs to the logged-in user, they set the adapter's
 * main-manager flag. The network path rewrites the cache with the reordered list before the view
 * gets it. Every list load ends with refreshLayout, whether it succeeds or fails.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;

import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.module.FamilyMemberModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Callback;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IFamilyMemberView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FamilyMemberAction extends BaseRefreshAction<IFamilyMemberView> {

    /**
     * One cache module is created in the constructor and shared by all methods of this action.
     */
    private FamilyMemberModule module;

    public FamilyMemberAction(IFamilyMemberView view) {
        super(view);
        if (module == null) {
            module = new FamilyMemberModule();
        }
    }

    /**
     * Local-only load. A null or empty cache result gives an empty list, which is still passed to
     * setData.
     */
    public void queryDeviceFamilyInfo(final long userId, final String did) {
        registerSubscription("queryDeviceFamilyInfo", Observable.just(did).map(new Func1<String, List<FamilyMemberEntry>>() {
            @Override
            public List<FamilyMemberEntry> call(String did) {
                List<FamilyMemberEntry> data = new ArrayList<>();
                List<FamilyMemberEntry> entries = module.queryFamilyMember(userId, did);
                if (entries != null && !entries.isEmpty()) {
                    for (int i = 0; i < entries.size(); i++) {
                        FamilyMemberEntry entry = entries.get(i);
                        if (entry.type == 1) {
                            data.add(0, entry);
                            // Runs inside map on the io scheduler. The flag is only ever set to
                            // true here, never cleared.
                            if (entry.user_id == mView.getApp().getUser_2().id) {
                                mView.getAdapter().setIsMainManager(true);
                            }
                        } else {
                            data.add(entry);
                        }
                    }
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<FamilyMemberEntry>>() {
            @Override
            public void onNext(List<FamilyMemberEntry> familyMemberEntries) {
                super.onNext(familyMemberEntries);
                mView.setData(familyMemberEntries);
                mView.refreshLayout();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.refreshLayout();
            }
        }));
    }

    /**
     * Network load for the did in the "param" intent extra, or for the current device when that
     * extra is empty or absent.
     */
    public void findDeviceFamilyInfo() {
        String temp = mView.getIntent().getStringExtra("param");
        final String tempDid ;
        if (TextUtils.isEmpty(temp)) {
            tempDid = mView.getApp().getCurrentDevice().did;
        }else{
            tempDid = temp ;
        }
        final long userId = mView.getApp().getUser_2().id;

        registerSubscription("findDeviceFamilyInfo", SecuritySDK.findFamilyById(userId, tempDid, AppConfig.DEFAULT_SIGN_FLAG)
                .map(new Func1<FamilyMemberResponse, FamilyMemberResponse>() {
                    @Override
                    public FamilyMemberResponse call(FamilyMemberResponse familyMemberResponse) {
                        // Only a successful, non-empty reply is reordered and cached. Any other
                        // reply passes through unchanged, so setData gets the server's data as it
                        // came, which may be null.
                        if (familyMemberResponse.status == ResponseConfig.STATUS_SUCCESS && familyMemberResponse.data != null && familyMemberResponse.data.size() > 0) {
                            List<FamilyMemberEntry> data = new ArrayList<>();
                            for (int i = 0; i < familyMemberResponse.data.size(); i++) {
                                FamilyMemberEntry entry = familyMemberResponse.data.get(i);
                                entry.userId = userId;
                                if (entry.type == 1) {
                                    data.add(0, entry);
                                    if (entry.user_id == userId) {
                                        mView.getAdapter().setIsMainManager(true);
                                    }
                                } else {
                                    data.add(entry);
                                }
                            }
                            // The response's list is replaced with the reordered one, so the view
                            // and the cache hold the same order.
                            familyMemberResponse.data = data;
                            if (module != null) {
                                module.deleteAll(userId, tempDid);
                                module.insertOrUpdate(data);
                            }
                        }
                        return familyMemberResponse;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FamilyMemberResponse>() {
                    @Override
                    public void onNext(FamilyMemberResponse familyMemberResponse) {
                        super.onNext(familyMemberResponse);
                        mView.setData(familyMemberResponse.data);
                        mView.refreshLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.i(e.toString());
                        // refreshLayout runs on the error path too, so the screen is refreshed
                        // whether or not the request succeeds.
                        mView.refreshLayout();
                    }
                }));
    }

    /**
     * Sends a status update of 4 for the member's user_id and did. The server message is shown for
     * every reply, but the callback runs only on success; an error shows the generic failure
     * string.
     */
    public void deleteAccount(final FamilyMemberEntry deleteMember, final Callback callback) {
        mView.showLoadingMsg();
        registerSubscription("deleteAccount", SecuritySDK.new_upUserDeviceStatus(deleteMember.user_id, deleteMember
                .did, (byte) 4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS && callback != null) {
                            callback.call();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showShortMessage(R.string.failed);
                    }
                }));
    }

    /**
     * Deletes only the cached row, synchronously on the calling thread, keyed by the logged-in
     * user's id. A null entry does nothing.
     */
    public void deleteMember(FamilyMemberEntry entry) {
        if (entry != null && module != null) {
            module.deleteMember(mView.getApp().getUser_2().id, entry.user_id, entry.did);
        }
    }
}
