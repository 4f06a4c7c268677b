/*
 * Loads one phone book entry from the local store, and saves an edit by rebuilding the device's
 * whole contact list, sending it to the device as a series of commands, then uploading it to the
 * server and storing it locally. loadPhoneBook and modifyPhoneAction each start their work on an
 * io thread and hand results to the view on the main thread. modifyPhoneAction is a single Rx
 * chain with these steps in order: merge the edit into the loaded list, pad the list to a fixed
 * size, reject names holding listed strings, split the list into groups of five, and send one
 * command per group. Only after the last command succeeds does it upload the list and save it. The
 * command and upload calls take the device from the view's app, and the view is finished once the
 * upload reports success.
 */
package com.lanlerio.aqsh.ui.phonebook;

import android.text.TextUtils;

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
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps the edit view as mView and reports every loaded entry, message and close request back
 * through it.
 */
public class PhoneBookEditAction extends BaseAction<IPhoneBookConstruct.IPhoneBookEditView>
        implements IPhoneBookConstruct.IPhoneBookEditAction {

    public PhoneBookEditAction(IPhoneBookConstruct.IPhoneBookEditView view) {
        super(view);
    }

    @Override
    public void loadPhoneBook(final Device device, final int type, final int snum) {
        // Finds the stored entry by device id, type and slot number; the lookup may yield null,
        // and the view receives whatever it returns.
        registerSubscription("loadPhoneBook", Observable
                .just(device)
                .map(new Func1<Device, Contact>() {
                    @Override
                    public Contact call(Device currentDevice) {
                        return new ContactModule().queryByDidAndTypeSnum(currentDevice.did, type, snum);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Contact>() {
                    @Override
                    public void onNext(Contact contact) {
                        super.onNext(contact);
                        // Delivered on the main thread because of observeOn above, so the view may
                        // touch its widgets here.
                        mView.onContactLoaded(contact);
                    }
                }));
    }

    @Override
    public void modifyPhoneAction(final Contact contact, final Device device, final int type, final String name,
                                  final String phone) {
        // Slot count for the device: 30 when hasTelBookX holds, else 15 when hasTelBook15 holds,
        // else 10. It sets the padded list size and chooses the upload call further down.
        final int mCount = (DeviceConfigUtils.hasTelBookX(device) ? 30 : (DeviceConfigUtils.hasTelBook15(device) ? 15 : 10));
        registerSubscription("modifyPhoneAction", PhoneBookActionModule.loadPhoneBook(device.did, type)
                .map(new Func1<List<Contact>, List<Contact>>() {
                    @Override
                    public List<Contact> call(List<Contact> contactList) {
                        List<Contact> contacts = new ArrayList<>(mCount);
                        // A null contact means a new entry, built here with the given type and
                        // device id; in both cases the typed name and phone overwrite the entry's
                        // fields.
                        Contact editedContact = contact;
                        if (editedContact == null) {
                            editedContact = new Contact();
                            editedContact.type = type;
                            editedContact.did = device.did;
                        }
                        editedContact.name = name;
                        editedContact.phone = phone;
                        if (contactList != null) {
                            contacts.addAll(contactList);
                            // An edit replaces, in place, only the first loaded entry whose snum
                            // matches, so the order and the other slots are kept; a new entry is
                            // appended at the end.
                            if (contact != null) {
                                int size1 = contactList.size();
                                for (int i = 0; i < size1; i++) {
                                    Contact item = contactList.get(i);
                                    if (item.snum == editedContact.snum) {
                                        contacts.set(i, editedContact);
                                        break;
                                    }
                                }
                            } else {
                                contacts.add(editedContact);
                            }
                            // Pads with blank entries up to mCount; a list already at or above
                            // mCount is left as is. Example: mCount 10, three loaded entries plus
                            // one new one give size 4, so six blanks are added. The loop bound
                            // uses the saved size because contacts grows while the loop runs.
                            if (contacts.size() < mCount) {
                                int size = contacts.size();
                                for (int i = 0; i < mCount - size; i++) {
                                    Contact con = new Contact();
                                    con.name = "";
                                    con.phone = "";
                                    contacts.add(con);
                                }
                            }
                        } else {
                            // With nothing loaded, the edited entry takes the first slot and
                            // mCount - 1 blanks follow it, e.g. 9 blanks for mCount 10.
                            contacts.add(editedContact);
                            for (int i = 1; i < mCount; i++) {
                                Contact con = new Contact();
                                con.name = "";
                                con.phone = "";
                                contacts.add(con);
                            }
                        }
                        return contacts;
                    }
                })
                .map(new Func1<List<Contact>, List<Contact>>() {
                    @Override
                    public List<Contact> call(List<Contact> contactList) {
                        // checkList throws on a bad name; thrown inside map, the exception ends
                        // the chain as an error before any command is sent.
                        checkList(contactList);
                        return contactList;
                    }
                })
                .flatMap(new Func1<List<Contact>, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(final List<Contact> contactList) {
                        // Split into groups of 5 by integer division. For example, 15 entries make
                        // groups 0, 1 and 2. Entries past the last full group of 5, and groups past
                        // the last command code below, go into no command.
                        int aSize = contactList.size() / 5;
                        Map<Integer, List<Contact>> contactMap = new LinkedHashMap<>(aSize);
                        // Group t holds entries 5t to 5t+4; with mCount 30 this makes six groups,
                        // keys 0 to 5.
                        for (int i = 0, t = 0; i < aSize; i++, t++) {
                            List<Contact> item = new ArrayList<>(5);
                            for (int j = t * 5; j < (t + 1) * 5; j++) {
                                Contact contact = contactList.get(j);
                                item.add(contact);
                            }
                            contactMap.put(t, item);
                        }
                        final String[] comArray;
                        // The type picks the command codes, one per group in key order: two for
                        // baby contacts and three for any other type. At most 10 or 15 entries
                        // therefore reach the device.
                        if (type == Contact.TYPE_BABY_CONTACTS) {
                            comArray = new String[]{"D24", "D25"};
                        } else {
                            comArray = new String[]{"D54", "D55", "D68"};
                        }
                        // Capacity 3 matches the longest code array, and the loop stops at that
                        // array's length, so offer always finds room.
                        final Queue<String> cmdQueue = new LinkedBlockingDeque<>(3);
                        for (Map.Entry<Integer, List<Contact>> entry : contactMap.entrySet()) {
                            if (entry.getKey() >= comArray.length) {
                                break;
                            }
                            StringBuilder cmd = new StringBuilder();
                            // dev_id comes from the app's current device rather than the device
                            // argument. Each param is the URI-encoded phone; for telephone type, a
                            // hyphen and the hex form of the name follow it.
                            cmd.append("test?dev_id=").append(mView.getApp().getCurrentDevice().did)
                                    .append("&com=").append(comArray[entry.getKey()]);
                            for (int i = 0; i < entry.getValue().size(); i++) {
                                Contact contact = entry.getValue().get(i);
                                cmd.append("&param").append((i + 1)).append("=")
                                        .append(StringUtils.encodeURIComponent(contact.phone));
                                if (type == Contact.TYPE_TELEPHONE) {
                                    //需要添加电话本昵称
                                    cmd.append("-").append(StringUtils.toHexString(contact.name));
                                }
                            }
                            cmdQueue.offer(cmd.toString());
                        }
                        // Sends the queued commands one at a time. Each response triggers the next
                        // poll and send, and the recursion through flatMap(this) stops when the
                        // queue is empty, passing on only the final response.
                        final Func1<BaseCmdResponse, Observable<BaseCmdResponse>> repeatSend =
                                new Func1<BaseCmdResponse, Observable<BaseCmdResponse>>() {
                                    @Override
                                    public Observable<BaseCmdResponse> call(BaseCmdResponse baseCmdResponse) {
                                        if (cmdQueue.isEmpty()) {
                                            return Observable.just(baseCmdResponse);
                                        }
                                        return SecuritySDK.sendCommand(cmdQueue.poll())
                                                .map(new CommandNetWorkMap<BaseCmdResponse>())
                                                .flatMap(this);
                                    }
                                };
                        // The first command is polled here, so repeatSend only sees the rest; the
                        // whole chain emits one response, that of the last command sent.
                        return Observable.just(cmdQueue.poll())
                                .flatMap(new Func1<String, Observable<BaseCmdResponse>>() {
                                    @Override
                                    public Observable<BaseCmdResponse> call(String cmd) {
                                        return SecuritySDK.sendCommand(cmd)
                                                .flatMap(repeatSend);
                                    }
                                })
                                .map(new CommandNetWorkMap<BaseCmdResponse>())
                                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                                    @Override
                                    public Observable<BaseResponse> call(BaseCmdResponse baseResponse) {
                                        // The upload runs only when the last response succeeded
                                        // and every queued command has been sent.
                                        if (baseResponse.code == ResponseConfig.CODE_SUCCESS && cmdQueue.isEmpty()) {
                                            // A type of 1 reads KEY_PHONE_BOOK_ID and any other
                                            // type reads KEY_BABY_CONTACT_ID.
                                            DeviceConfig config = new DeviceConfigModule().queryByDidAndKey(mView.getApp()
                                                    .getCurrentDevice().did, type ==
                                                    1 ? "KEY_PHONE_BOOK_ID" : "KEY_BABY_CONTACT_ID");
                                            // configId stays -1 when no config is stored for the
                                            // key, and parseLong is given -1 as its fallback.
                                            long configId = -1L;
                                            if (config != null) {
                                                configId = ConvertUtils.parseLong(config.value, -1);
                                            }
                                            if (type == Contact.TYPE_TELEPHONE) {
                                                // Only a count of exactly 15 uploads fifteen
                                                // entries; any other count, 30 included, uploads the
                                                // first ten.
                                                if (mCount == 15) {
                                                    return SecuritySDK.upPhoneBookInFifteen(
                                                            mView.getApp().getCurrentDevice().didId,
                                                            mView.getApp().getCurrentDevice().did,
                                                            contactList.get(0).name, contactList.get(0).phone,
                                                            contactList.get(1).name, contactList.get(1).phone,
                                                            contactList.get(2).name, contactList.get(2).phone,
                                                            contactList.get(3).name, contactList.get(3).phone,
                                                            contactList.get(4).name, contactList.get(4).phone,
                                                            contactList.get(5).name, contactList.get(5).phone,
                                                            contactList.get(6).name, contactList.get(6).phone,
                                                            contactList.get(7).name, contactList.get(7).phone,
                                                            contactList.get(8).name, contactList.get(8).phone,
                                                            contactList.get(9).name, contactList.get(9).phone,
                                                            contactList.get(10).name, contactList.get(10).phone,
                                                            contactList.get(11).name, contactList.get(11).phone,
                                                            contactList.get(12).name, contactList.get(12).phone,
                                                            contactList.get(13).name, contactList.get(13).phone,
                                                            contactList.get(14).name, contactList.get(14).phone,
                                                            configId
                                                    );
                                                } else {
                                                    return SecuritySDK.upPhoneBookInTen(
                                                            mView.getApp().getCurrentDevice().didId,
                                                            mView.getApp().getCurrentDevice().did,
                                                            contactList.get(0).name, contactList.get(0).phone,
                                                            contactList.get(1).name, contactList.get(1).phone,
                                                            contactList.get(2).name, contactList.get(2).phone,
                                                            contactList.get(3).name, contactList.get(3).phone,
                                                            contactList.get(4).name, contactList.get(4).phone,
                                                            contactList.get(5).name, contactList.get(5).phone,
                                                            contactList.get(6).name, contactList.get(6).phone,
                                                            contactList.get(7).name, contactList.get(7).phone,
                                                            contactList.get(8).name, contactList.get(8).phone,
                                                            contactList.get(9).name, contactList.get(9).phone,
                                                            configId
                                                    );
                                                }
                                            } else {
                                                // Other types upload only the phones of the first
                                                // ten entries, with no names.
                                                return SecuritySDK.upWhiteInfo(
                                                        mView.getApp().getCurrentDevice().didId,
                                                        mView.getApp().getCurrentDevice().did,
                                                        configId,
                                                        contactList.get(0).phone, contactList.get(1).phone,
                                                        contactList.get(2).phone, contactList.get(3).phone,
                                                        contactList.get(4).phone,
                                                        contactList.get(5).phone, contactList.get(6).phone,
                                                        contactList.get(7).phone, contactList.get(8).phone,
                                                        contactList.get(9).phone);
                                            }
                                        }
                                        return null;
                                    }
                                })
                                .map(new Func1<BaseResponse, BaseResponse>() {
                                    @Override
                                    public BaseResponse call(BaseResponse baseResponse) {
                                        // Saves locally only after the server reports success.
                                        // Entries with an empty did or phone are skipped, which
                                        // leaves out every padding entry because its phone is
                                        // empty.
                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                            ContactModule module = new ContactModule();
                                            for (Contact contact : contactList) {
                                                if (!TextUtils.isEmpty(contact.did)
                                                        && !TextUtils.isEmpty(contact.phone)) {
                                                    module.insertOrUpdate(contact);
                                                }
                                            }
                                        }
                                        return baseResponse;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse o) {
                        super.onNext(o);
                        mView.showShortMessage(o.message);
                        // The message is shown either way, but the screen closes only on a
                        // successful status.
                        if (o.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.finish();
                        }
                    }
                }));
    }

    /**
     * Rejects the whole list if any name contains any string from
     * ValidateInterceptor.mValidStringList, throwing ValidateException with the matched string.
     * Null names and a null list pass.
     */
    private void checkList(List<Contact> contacts) {
        if (contacts != null) {
            for (Contact contact : contacts) {
                for (String invalidString : ValidateInterceptor.mValidStringList) {
                    if (contact.name != null && contact.name.contains(invalidString)) {
                        throw new ValidateException("非法字符", invalidString);
                    }
                }
            }
        }
    }
}
