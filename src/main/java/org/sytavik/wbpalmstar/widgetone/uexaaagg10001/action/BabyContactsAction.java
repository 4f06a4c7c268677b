/*
 * Drives a screen of ten editable phone slots for the current device's type-0 contacts. onCreate
 * wires the submit click, builds ten blank slots and starts a load: it may first take a cached set
 * of ten, then it fetches the device's white-list record, caches the parsed contacts and puts them
 * into the slots on the main thread. Submit checks each filled phone, splits the ten slots into
 * two groups of five and sends one command per group, in order. When both commands finish, all ten
 * phones are uploaded with the record id from the last load, and a success reply starts a fresh
 * load. mDataList is the one list given to the adapter, so each change to it needs a notify to
 * show.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanlerio.model.entity.Contact;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.ContactModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindWhiteInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.BabyContactsAdapter2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IBabyContactsView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also acts as the adapter's listener, so a pick-contact request from a row lands in
 * onPickContactClicked.
 */
public class BabyContactsAction extends BaseAction<IBabyContactsView> implements BabyContactsAdapter2.PhoneBookListener {

    /**
     * Holds ten slots after initRecyclerView; the cache and the server reply replace it only with
     * exactly ten, since modifyPhoneBookInfo reads slots 0 to 9 by index and savePhoneBooks maps
     * each group of five to one command.
     */
    private final List<Contact> mDataList = new ArrayList<>(10);
    private BabyContactsAdapter2 mAdapter;
    /**
     * Id of the first white-list record from the last successful load, sent back by upWhiteInfo;
     * it keeps the long default 0 until a load succeeds.
     */
    private long mId;
    /**
     * While true, each load reads the local cache before the server reply arrives.
     */
    private boolean mIsFirstLoaded = true;

    public BabyContactsAction(IBabyContactsView mView) {
        super(mView);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Blank slots are skipped; a filled phone must be 2 to 19 characters long and pass
        // verifyPhoneNumber. The first slot that fails shows its message, scrolls into view and
        // stops the submit, so no command is sent. For example, a phone of "1" in slot 3 shows
        // phone_hint and scrolls to position 3.
        RxViewUtils.registerOnClickListener(mView.getSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.notifyDataSetChanged();
                for (int i = 0; i < mDataList.size(); i++) {
                    Contact contact = mDataList.get(i);
                    if (!TextUtils.isEmpty(contact.phone)) {
                        if (contact.phone.length() > 19 || contact.phone.length() < 2) {
                            mView.showShortMessage(R.string.phone_hint);
                            mView.getRecyclerView().scrollToPosition(i);
                            return;
                        }
                        if (!StringUtils.verifyPhoneNumber(contact.phone)) {
                            mView.showShortMessage(R.string.phone_format_error);
                            mView.getRecyclerView().scrollToPosition(i);
                            return;
                        }
                    }
                }
                // Reached only when every filled slot passed both checks.
                savePhoneBooks();
            }
        });

        // The slots and mAdapter must exist before the load starts, since its callbacks clear and
        // refill mDataList and notify mAdapter.
        initRecyclerView();
        findBabyContactAction();
    }

    /**
     * Each blank slot is bound to the current device's did with type 0, so an untouched slot is
     * submitted as an empty param.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false));
        for (int i = 0; i < 10; i++) {
            Contact contact = new Contact();
            contact.name = "";
            contact.phone = "";
            contact.did = mView.getApp().getCurrentDevice().getDid();
            contact.type = 0;
            mDataList.add(contact);
        }
        // The adapter gets mDataList and this class as its listener, so edits in rows and
        // replacements made here act on the same list.
        mAdapter = new BabyContactsAdapter2(mView.getContext(), mDataList, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onPickContactClicked(int requestCode) {
        // ACTION_PICK on the contacts URI opens the system contact picker; the requestCode chosen
        // by the adapter comes back with the activity's result.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        mView.getRxActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Writes a picked phone into one slot and refreshes the list; a position outside 0 to size-1,
     * such as -1, changes nothing.
     */
    public void onPickContactResult(int position, String phone) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.get(position).phone = phone;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void findBabyContactAction() {
        // The steps run in order on the io thread: optional cache read, server lookup, parse,
        // cache write; the final slot refresh runs on the main thread.
        registerSubscription("findPhoneBookData",
                             Observable.just(mView.getApp().getCurrentDevice())
                                       .map(new Func1<Device, Device>() {
                                           @Override
                                           public Device call(Device device) {
                                               //获取缓存
                                               if (mIsFirstLoaded) {
                                                   ContactModule contactModule = new ContactModule();
                                                   // Reads the cached type-0 contacts for this did on
                                                   // the io thread.
                                                   final List<Contact> contacts = contactModule.getContactsByType(0, device.getDid());
                                                   // Only an exact set of ten replaces the slots.
                                                   // Anything else would break the ten-slot layout that
                                                   // saving relies on. The cache is read here on io and
                                                   // put into the list on the main thread.
                                                   if (contacts != null && contacts.size() == 10) {
                                                       AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                                           @Override
                                                           public void call() {
                                                               mDataList.clear();
                                                               mDataList.addAll(contacts);
                                                           }
                                                       });
                                                   }
                                               }
                                               return device;
                                           }
                                       })
                                       .flatMap(new Func1<Device, Observable<FindWhiteInfoResponse>>() {
                                           @Override
                                           public Observable<FindWhiteInfoResponse> call(Device device) {
                                               // Looks up the white-list record by the current
                                               // device's did and didId.
                                               return SecuritySDK.findWhiteListInfo(mView.getApp().getCurrentDevice().getDid(),
                                                                                    mView.getApp().getCurrentDevice().getDidId());
                                           }
                                       })
                                       .map(new Func1<FindWhiteInfoResponse, List<Contact>>() {
                                           @Override
                                           public List<Contact> call(FindWhiteInfoResponse response) {
                                               // Only a success status with non-null data goes on:
                                               // the first record's id is kept in mId and its
                                               // phones are parsed into type-0 contacts for this
                                               // did. Any other reply throws, which ends the chain
                                               // in onError with the current slots still shown.
                                               if (response.status == ResponseConfig.STATUS_SUCCESS && response.data != null) {
                                                   mId = response.data.get(0).id;
                                                   return FindWhiteInfoResponse.parseContacts(response.data.get(0), 0, mView.getApp().getCurrentDevice().getDid());
                                               } else {
                                                   throw new RuntimeException();
                                               }
                                           }
                                       })
                                       .map(new Func1<List<Contact>, List<Contact>>() {
                                           @Override
                                           public List<Contact> call(List<Contact> contacts) {
                                               if (contacts != null) {
                                                   ContactModule contactModule = new ContactModule();
                                                   // Replaces the cached type-0 contacts for this did
                                                   // with the fresh ones, so the next cache read sees
                                                   // them.
                                                   contactModule.updateContacts(0, mView.getApp().getCurrentDevice().getDid(), contacts);
                                               }
                                               return contacts;
                                           }
                                       })
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(new BaseSubscriber<List<Contact>>() {
                                           @Override
                                           public void onNext(List<Contact> contacts) {
                                               super.onNext(contacts);
                                               // Same ten-slot rule as the cache step; a reply of
                                               // any other size leaves the slots as they are, but
                                               // onCompleted still refreshes the list.
                                               if (contacts != null && contacts.size() == 10) {
                                                   mDataList.clear();
                                                   mDataList.addAll(contacts);
                                               }
                                           }

                                           @Override
                                           public void onError(Throwable e) {
                                               super.onError(e);
                                               // Refreshes so that slots filled by the cache step
                                               // still show when the server lookup fails.
                                               mAdapter.notifyDataSetChanged();
                                           }

                                           @Override
                                           public void onCompleted() {
                                               super.onCompleted();
                                               mAdapter.notifyDataSetChanged();
                                           }
                                       }));
    }

    /**
     * Called only after validation passes. groupSize is 10 / 5 = 2; keys 0 and 1 pick cmd "D24"
     * and "D25", so slots 0 to 4 go in the first command and 5 to 9 in the second. The list must
     * hold ten slots, since each key indexes cmd.
     */
    private void savePhoneBooks() {
        // Refers to mDataList itself, so the phones uploaded later in modifyPhoneBookInfo are the
        // slots as they stand when the commands finish.
        final List<Contact> contactList = mDataList;
        int groupSize = contactList.size() / 5;
        final Map<Integer, List<Contact>> contactMap = new LinkedHashMap<>(groupSize);
        int ci = 0;
        for (int i = 0; i < groupSize; i++) {
            List<Contact> contacts = new ArrayList<>(5);
            for (int j = ci * 5; j < (ci + 1) * 5; j++) {
                contacts.add(contactList.get(j));
            }
            ci++;
            contactMap.put(i, contacts);
        }
        final String[] cmd = new String[]{"D24", "D25"};
        // Commands are queued in map order, D24 first; the LinkedHashMap keeps that order, and a
        // capacity of three fits both.
        final Queue<String> cmdQueue = new LinkedBlockingDeque<>(3);
        for (Map.Entry<Integer, List<Contact>> entry : contactMap.entrySet()) {
            StringBuilder sb = new StringBuilder();
            // Example result: test?dev_id=<did>&com=D24&param1=...&param5=..., with each phone
            // URI-encoded. Blank slots are sent as empty params.
            sb.append("test?");
            sb.append("dev_id=");
            sb.append(mView.getApp().getCurrentDevice().getDid());
            sb.append("&com=");
            sb.append(cmd[entry.getKey()]);
            for (int i = 0; i < entry.getValue().size(); i++) {
                Contact contact = entry.getValue().get(i);
                sb.append("&param");
                sb.append(i + 1);
                sb.append("=");
                sb.append(StringUtils.encodeURIComponent(contact.phone));
            }
            cmdQueue.offer(sb.toString());
        }
        mView.showLoadingMsg();
        // Sends the queued commands one at a time: each response passes CommandNetWorkMap, then
        // this function polls the next command and chains itself through flatMap. Once the queue
        // is empty it emits the last response, so D25 goes out only after D24's response has come
        // through.
        final Func1<BaseCmdResponse, Observable<BaseCmdResponse>> sendNextCommand = new Func1<BaseCmdResponse, Observable<BaseCmdResponse>>() {
            @Override
            public Observable<BaseCmdResponse> call(BaseCmdResponse response) {
                if (cmdQueue.isEmpty()) {
                    return Observable.just(response);
                } else {
                    return SecuritySDK.sendCommand(cmdQueue.poll())
                            .map(new CommandNetWorkMap<BaseCmdResponse>())
                            .flatMap(this);
                }
            }
        };

        // Polls and sends the first command, then hands the rest to sendNextCommand; the chain
        // emits one final response.
        Observable<BaseCmdResponse> observable = Observable.just(contactMap)
                .flatMap(new Func1<Map<Integer, List<Contact>>, Observable<BaseCmdResponse>>() {
                    @Override
                    public Observable<BaseCmdResponse> call(Map<Integer, List<Contact>> integerListMap) {
                        return SecuritySDK.sendCommand(cmdQueue.poll())
                                .map(new CommandNetWorkMap<BaseCmdResponse>())
                                .flatMap(sendNextCommand);
                    }
                })
                .map(new CommandNetWorkMap<BaseCmdResponse>());
        // Only completion, after both commands, starts the upload of all ten phones; errors go to
        // BaseNetWorkSubscriber and no upload happens.
        registerSubscription("savePhoneBooks",
                             observable.subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                                           @Override
                                           public void onCompleted() {
                                               super.onCompleted();
                                               LogUtils.log("------发送指令成功------");
                                               modifyPhoneBookInfo(contactList);
                                           }
                                       }));
    }

    /**
     * Uploads the phones of slots 0 to 9 with mId and the device ids, so contactList must hold at
     * least ten slots. The reply message is shown whatever its status, and only a success status
     * calls findBabyContactAction.
     */
    private void modifyPhoneBookInfo(final List<Contact> contactList) {
        // Read once here, so the upload uses the device that is current when the commands
        // complete.
        final Device device = mView.getApp().getCurrentDevice();
        registerSubscription("modifyPhoneBookInfo",
                             Observable.just(contactList)
                                       .flatMap(new Func1<List<Contact>, Observable<BaseResponse>>() {
                                           @Override
                                           public Observable<BaseResponse> call(List<Contact> contacts) {
                                               return SecuritySDK.upWhiteInfo(device.getDidId(), device.getDid(), mId,
                                                                              contactList.get(0).phone,
                                                                              contactList.get(1).phone,
                                                                              contactList.get(2).phone,
                                                                              contactList.get(3).phone,
                                                                              contactList.get(4).phone,
                                                                              contactList.get(5).phone,
                                                                              contactList.get(6).phone,
                                                                              contactList.get(7).phone,
                                                                              contactList.get(8).phone,
                                                                              contactList.get(9).phone);
                                           }
                                       })
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                                           @Override
                                           public void onNext(BaseResponse response) {
                                               super.onNext(response);
                                               mView.showShortMessage(response.message);
                                               if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                                   //重新获取白名单及ID
                                                   findBabyContactAction();
                                               }
                                           }
                                       }));
    }
}
