/*
 * Drives the contact list for the current device. setUp binds the adapter to a shared contact list
 * and wires the edit/delete sheet, pull-to-refresh and the add button, then fills the list from
 * loadPhoneBook and findPhoneBook. Deleting rebuilds the full fixed-size list with that slot
 * blanked and sends it to the device as a chain of commands of five contacts each. It then uploads
 * the whole list to the platform and updates the local contact store. Every load, find and delete
 * result ends in refreshLayout, which keeps the spinner, empty view, add button and adapter in
 * step.
 */
package com.lanlerio.aqsh.ui.phonebook;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.mirovan.guanailiao.R;
import com.lanlerio.library.util.module.PhoneBookActionModule;
import com.lanlerio.model.entity.Contact;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.module.ContactModule;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.exception.ValidateException;
import com.lanlerio.securitysdk.interceptor.ValidateInterceptor;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgActionSheetDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 学生或者白名单通讯录
 */

public class PhoneBookAction extends BaseAction<IPhoneBookConstruct.IPhoneBookView> implements IPhoneBookConstruct.IPhoneBookAction {
    // 0: 白名单  1: 学生通讯录
    private int mType = Contact.TYPE_TELEPHONE;
    /**
     * Contact capacity of the device, set in setUp; refreshLayout compares the list size against
     * it to enable or disable adding.
     */
    private int mCount;
    /**
     * Set only in setUp, and refreshLayout uses it unguarded, so no load may start before setUp
     * has run.
     */
    private SwipeToLoadLayout mRefreshLayout;
    private BaseQuickAdapter<Contact, BaseViewHolder> mAdapter;
    /**
     * The adapter holds this same list, so loads clear and refill it in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private List<Contact> mContacts;

    public PhoneBookAction(IPhoneBookConstruct.IPhoneBookView view) {
        super(view);
    }

    /**
     * Must run once before anything else in this class, because every callback reads the fields it
     * sets; the two loads run last, after the adapter and listeners exist.
     */
    @Override
    public void setUp(RecyclerView recyclerView, SwipeToLoadLayout layout, final int COUNT) {
        mCount = COUNT;
        mRefreshLayout = layout;
        // COUNT is only the initial capacity; the list can still grow past it.
        mContacts = new ArrayList<>(mCount);

        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.item_phone_book1, mContacts) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Contact item) {
                // The icon comes from getRoleDrawable given the contact name; btn_edit is
                // registered as a child click so onItemChildClick receives its taps.
                baseViewHolder.setImageResource(com.lanlerio.map.R.id.icon, mView.getRoleDrawable(item.name))
                        .addOnClickListener(R.id.btn_edit)
                        .setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_phone, item.phone);
            }
        });

        // 修改用户名和删除
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position can be stale after a reload has cleared the list, so it is checked
                // against the current size before use.
                if (position >= 0 && position < mContacts.size()) {
                    final Contact contact = mContacts.get(position);

                    // Only the edit button is handled and reports true; any other child view falls
                    // through to false.
                    if (view.getId() == R.id.btn_edit) {
                        new SgActionSheetDialog(mView.getContext())
                                .builder()
                                .setTitle(contact.name)
                                .addSheetItem(R.string.phone_book_edit, SgActionSheetDialog.SheetItemColor.BLACK, new SgActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The edit screen gets the contact's snum as PARAM, and
                                        // request code 1001 makes onActivityResult reload the list
                                        // when it returns.
                                        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://device/editPhoneBook");
                                        intent.putExtra("PARAM", contact.snum);
                                        mView.getRxActivity().startActivityForResult(intent, 1001);
                                    }
                                })
                                .addSheetItem(R.string.phone_book_delete, SgActionSheetDialog.SheetItemColor.Red, new SgActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Deletion uses the COUNT captured in setUp and the
                                        // current mType, which nothing in this class changes after
                                        // it is initialised.
                                        deleteContactAction(contact, mType, COUNT);
                                    }
                                }).show();
                        return true;
                    }
                }
                return false;
            }
        });

        // 监听刷新操作
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs only findPhoneBook, not loadPhoneBook.
                findPhoneBook(mView.getApp().getCurrentDevice(), mCount);
            }
        });

        // 增加联系人操作
        mView.getBtnOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding opens the same route as editing but without PARAM, under the same request
                // code 1001.
                mView.openForResult("SecurityGuard://device/editPhoneBook", 1001);
            }
        });

        // The two calls are registered under separate keys. Each replaces the whole list and calls
        // refreshLayout, so whichever emits last decides what is shown.
        loadPhoneBook(mView.getApp().getCurrentDevice(), COUNT);
        findPhoneBook(mView.getApp().getCurrentDevice(), mCount);
    }


    /**
     * Loads contacts for the device's did and mType through PhoneBookActionModule and drops empty
     * entries on the io thread. The result is delivered on the main thread, where it replaces
     * mContacts.
     */
    public void loadPhoneBook(Device device, final int COUNT1) {
        registerSubscription("loadPhoneBook", PhoneBookActionModule.loadPhoneBook(device.did, mType)
                .map(PhoneBookActionModule.filterEmptyContactFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Contact>>() {
                    @Override
                    public void onNext(List<Contact> contacts) {
                        super.onNext(contacts);
                        // The list is cleared before the null check, so a null result empties the
                        // screen instead of keeping the old rows.
                        mContacts.clear();
                        if (contacts != null) {
                            mContacts.addAll(contacts);
                        }
                        refreshLayout();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // refreshLayout still runs on error so the refresh spinner stops and the
                        // empty or content view matches the list that remains.
                        super.onError(throwable);
                        refreshLayout();
                    }
                }));
    }


    /**
     * Same list handling as loadPhoneBook, but the query uses did, didId, COUNT and mType. The
     * filtered result also passes through persistantFunction for the device's did and type before
     * it reaches the main thread.
     */
    public void findPhoneBook(Device device, final int COUNT) {
        registerSubscription("findPhoneBook", PhoneBookActionModule.findPhoneBook(device.did, device.didId, COUNT, mType)
                .map(PhoneBookActionModule.filterEmptyContactFunction())
                .map(PhoneBookActionModule.persistantFunction(device.did, mType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Contact>>() {
                    @Override
                    public void onNext(List<Contact> contacts) {
                        super.onNext(contacts);
                        mContacts.clear();
                        if (contacts != null) {
                            mContacts.addAll(contacts);
                        }
                        refreshLayout();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        refreshLayout();
                    }
                }));
    }


    /**
     * 删除联系人
     */
    private void deleteContactAction(final Contact contact, final int type, final int COUNT) {
        mView.showLoadingMsg(R.string.command_sending);
        // The current contact set is read again from loadPhoneBook, and the list sent to the
        // device is built from it rather than from mContacts.
        Subscription subscription = PhoneBookActionModule.loadPhoneBook(mView.getApp().getCurrentDevice().did, type)
                .map(new Func1<List<Contact>, List<Contact>>() {
                    @Override
                    public List<Contact> call(List<Contact> contacts) {
                        // 把待删除的人移除
                        List<Contact> list = new ArrayList<>(COUNT);
                        // Example with COUNT 10 and 7 stored contacts: three blank entries pad the
                        // list to 10. The first entry whose snum matches the deleted contact is
                        // then replaced by a blank, so the other contacts keep their slots.
                        if (contacts != null) {
                            list.addAll(contacts);
                            // Padding happens only when the list is shorter than COUNT; a longer
                            // list is kept as is.
                            if (list.size() < COUNT) {
                                int offset = list.size();
                                for (int i = 0; i < COUNT - offset; i++) {
                                    Contact cc = new Contact();
                                    cc.name = "";
                                    cc.phone = "";
                                    list.add(cc);
                                }
                            }
                            // 清空一个空位置
                            for (int i = 0; i < COUNT; i++) {
                                // Only the first matching snum is blanked, because of the break.
                                if (list.get(i).snum == contact.snum) {
                                    // 直接把删除的变为空
                                    Contact cc = new Contact();
                                    cc.name = "";
                                    cc.phone = "";
                                    list.set(i, cc);
                                    break;
                                }
                            }
                        } else {
                            for (int i = 1; i < COUNT; i++) {
                                Contact cc = new Contact();
                                cc.name = "";
                                cc.phone = "";
                                list.add(cc);
                            }
                        }
                        return list;
                    }
                })
                .map(new Func1<List<Contact>, List<Contact>>() {
                    @Override
                    public List<Contact> call(List<Contact> contacts) {
                        try {
                            // A ValidateException from checkList is rethrown as a
                            // RuntimeException, so the stream fails before any command is sent.
                            checkList(contacts);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                        return contacts;
                    }
                })
                .flatMap(new Func1<List<Contact>, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(final List<Contact> contacts) {
                        // 每条指令发送5个联系人
                        final int COUNT_A = contacts.size() / 5;

                        // COUNT_A is the size divided by 5 with the remainder dropped: 10 entries
                        // give batches 0 to 4 and 5 to 9, and 15 entries give three batches.
                        // LinkedHashMap keeps the batches in index order, so the commands are
                        // queued in that order.
                        Map<Integer, List<Contact>> data = new LinkedHashMap<>(COUNT_A);
                        for (int i = 0, ci = 0; i < COUNT_A; i++, ci++) {
                            List<Contact> temp = new ArrayList<>(5);
                            for (int j = 5 * ci; j < 5 * (ci + 1); j++) {
                                temp.add(contacts.get(j));
                            }
                            // The key is the batch index and selects the command name below, so
                            // batch 0 goes out under the first command; batches past the last
                            // command name are not sent.
                            data.put(ci, temp);
                        }

                        String[] commands;
                        // Command names are picked by type, and the position in this array matches
                        // the batch key.
                        if (type == Contact.TYPE_BABY_CONTACTS) {
                            commands = new String[]{"D24", "D25"};
                        } else {
                            commands = new String[]{"D54", "D55", "D68"};
                        }

                        // 执行发送多条指令
                        StringBuilder builder;

                        // The capacity of 3 matches the longest commands array, and the break on
                        // the key keeps the number of offers within it.
                        final Queue<String> cmdQueue = new LinkedBlockingDeque<>(3);
                        for (Map.Entry<Integer, List<Contact>> entry : data.entrySet()) {
                            if (entry.getKey() >= commands.length) {
                                break;
                            }
                            builder = new StringBuilder();
                            // Each command carries dev_id, the command name, then param1 to
                            // param5. Each param holds a URI-encoded phone, followed for the
                            // telephone type by "-" and StringUtils.toHexString of the name. For
                            // example, telephone batch 1 goes out as D55 with entries 5 to 9.
                            builder.append("test?dev_id=").append(mView.getApp().getCurrentDevice().did);
                            builder.append("&com=").append(commands[entry.getKey()]);
                            for (int i = 0; i < entry.getValue().size(); i++) {
                                Contact contact = entry.getValue().get(i);
                                builder.append("&param").append(i + 1).append("=").append(StringUtils.encodeURIComponent(contact.phone));
                                if (type == Contact.TYPE_TELEPHONE) {
                                    builder.append("-").append(StringUtils.toHexString(contact.name));
                                }
                            }
                            cmdQueue.offer(builder.toString());
                        }

                        // Sends the next queued command only after the previous response has
                        // passed CommandNetWorkMap, then recurses through flatMap(this). When the
                        // queue is empty it emits the last response, so the commands go strictly
                        // one after another. An error from any send ends the chain.
                        final Func1<BaseCmdResponse, Observable<BaseCmdResponse>> nextCommand = new Func1<BaseCmdResponse, Observable<BaseCmdResponse>>() {
                            @Override
                            public Observable<BaseCmdResponse> call(BaseCmdResponse baseCmdResponse) {
                                if (cmdQueue.isEmpty()) {
                                    return Observable.just(baseCmdResponse);
                                } else {
                                    return SecuritySDK.sendCommand(cmdQueue.poll())
                                            .map(new CommandNetWorkMap<BaseCmdResponse>())
                                            .flatMap(this);
                                }
                            }
                        };
                        // Only the first command is polled here; nextCommand drains the rest.
                        return Observable.just(cmdQueue.poll())
                                .flatMap(new Func1<String, Observable<BaseCmdResponse>>() {
                                    @Override
                                    public Observable<BaseCmdResponse> call(String command) {
                                        return SecuritySDK.sendCommand(command)
                                                .map(new CommandNetWorkMap<BaseCmdResponse>())
                                                .flatMap(nextCommand);
                                    }
                                })
                                .map(new CommandNetWorkMap<BaseCmdResponse>())
                                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                                    @Override
                                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                                        // The platform upload happens only when the last response
                                        // reports success and every queued command has been sent.
                                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS && cmdQueue.isEmpty()) {
                                            // The stored id key depends on the type; id stays -1
                                            // when no config exists or its value does not parse.
                                            DeviceConfig config = new DeviceConfigModule().queryByDidAndKey(mView.getApp().getCurrentDevice().did, type == Contact.TYPE_TELEPHONE ? "KEY_PHONE_BOOK_ID" : "KEY_BABY_CONTACT_ID");
                                            long id = -1;
                                            // 发送成功之后, 再把配置的id重新发送到平台
                                            if (config != null) {
                                                id = ConvertUtils.parseLong(config.value, -1);
                                            }

                                            if (type == Contact.TYPE_TELEPHONE) {
                                                // A COUNT of 15 sends fifteen name/phone pairs. Any
                                                // other count uses the ten-pair call, which reads
                                                // entries 0 to 9, and the padding above supplies
                                                // those for counts of 10 or more.
                                                if (COUNT == 15) {
                                                    return SecuritySDK.upPhoneBookInFifteen(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did,
                                                            contacts.get(0).name, contacts.get(0).phone, contacts.get(1).name, contacts.get(1).phone,
                                                            contacts.get(2).name, contacts.get(2).phone, contacts.get(3).name, contacts.get(3).phone,
                                                            contacts.get(4).name, contacts.get(4).phone, contacts.get(5).name, contacts.get(5).phone,
                                                            contacts.get(6).name, contacts.get(6).phone, contacts.get(7).name, contacts.get(7).phone,
                                                            contacts.get(8).name, contacts.get(8).phone, contacts.get(9).name, contacts.get(9).phone,
                                                            contacts.get(10).name, contacts.get(10).phone, contacts.get(11).name, contacts.get(11).phone,
                                                            contacts.get(12).name, contacts.get(12).phone, contacts.get(13).name, contacts.get(13).phone,
                                                            contacts.get(14).name, contacts.get(14).phone,
                                                            id);
                                                } else {
                                                    return SecuritySDK.upPhoneBookInTen(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did,
                                                            contacts.get(0).name, contacts.get(0).phone, contacts.get(1).name, contacts.get(1).phone,
                                                            contacts.get(2).name, contacts.get(2).phone, contacts.get(3).name, contacts.get(3).phone,
                                                            contacts.get(4).name, contacts.get(4).phone, contacts.get(5).name, contacts.get(5).phone,
                                                            contacts.get(6).name, contacts.get(6).phone, contacts.get(7).name, contacts.get(7).phone,
                                                            contacts.get(8).name, contacts.get(8).phone, contacts.get(9).name, contacts.get(9).phone,
                                                            id);
                                                }
                                            } else {
                                                // For the other type only the id and ten phones are
                                                // uploaded; names are not sent.
                                                return SecuritySDK.upWhiteInfo(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did,
                                                        id,
                                                        contacts.get(0).phone, contacts.get(1).phone, contacts.get(2).phone, contacts.get(3).phone,
                                                        contacts.get(4).phone, contacts.get(5).phone, contacts.get(6).phone, contacts.get(7).phone,
                                                        contacts.get(8).phone, contacts.get(9).phone);
                                            }
                                        }
                                        return null;
                                    }
                                }).map(new Func1<BaseResponse, BaseResponse>() {
                                    @Override
                                    public BaseResponse call(BaseResponse baseResponse) {
                                        // 删除这一项, 并重新添加列表里的那一项
                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                            ContactModule module = new ContactModule();
                                            module.delete(contact);
                                            for (Contact cc : contacts) {
                                                if (!TextUtils.isEmpty(cc.did) && !TextUtils.isEmpty(cc.phone)) {
                                                    module.insertOrUpdate(cc);
                                                }
                                            }
                                        }
                                       return baseResponse;
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // On success the contact is dropped from the shared list and the screen is
                        // redrawn; on any other status the list is left unchanged.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortMessage(R.string.delete_ok);
                            // 重新调整位置
                            mContacts.remove(contact);
                            refreshLayout();
                        }
                    }
                });
        // Registered under a fixed key, like the load and find subscriptions.
        registerSubscription("deleteContactAction", subscription);
    }


    /**
     * 刷新页面
     */
    private void refreshLayout() {
        // Called after every load, find and delete outcome, so the spinner always stops.
        mRefreshLayout.setRefreshing(false);
        if (mContacts.isEmpty()) {
            mView.getStatusLayoutManager().showEmptyData();
        } else {
            mView.getStatusLayoutManager().showContent();
        }
        // Adding is allowed only below capacity: with mCount 10, nine contacts enable the button
        // and ten disable it.
        mView.getBtnOk().setEnabled(mContacts.size() < mCount);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code used by both the edit and the add route; both lists are reloaded
        // whatever resultCode is.
        if (requestCode == 1001) {
            loadPhoneBook(mView.getApp().getCurrentDevice(), mCount);
            findPhoneBook(mView.getApp().getCurrentDevice(), mCount);
        }
    }


    /**
     * A null list is accepted without checks; contacts with a null name are skipped.
     */
    private void checkList(List<Contact> list) {
        if (list != null) {
            for (Contact contact : list) {
                // Every name is checked against every string in
                // ValidateInterceptor.mValidStringList. The first name containing one throws
                // ValidateException carrying that string, which aborts the delete.
                for (String str : ValidateInterceptor.mValidStringList) {
                    if (contact.name != null && contact.name.contains(str)) {
                        throw new ValidateException("非法字符", str);
                    }
                }
            }
        }
    }

}
