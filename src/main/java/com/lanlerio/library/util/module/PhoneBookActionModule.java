/*
 * Loads a device's contacts either from the local ContactModule store or from SecuritySDK, where
 * TYPE_BABY_CONTACTS selects findWhiteListInfo and any other type selects findPhoneBookInfo. A
 * successful fetch stores the first server record's id in DeviceConfig under a per-branch key and
 * parses contacts out of that record. The remaining functions are map steps that replace the
 * stored contacts for a did and type, or drop entries missing required fields.
 */
package com.lanlerio.library.util.module;

import android.text.TextUtils;

import com.lanlerio.model.entity.Contact;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.module.ContactModule;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindTelResponse;
import com.lanlerio.securitysdk.response.FindWhiteInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PhoneBookActionModule {
    /**
     * The query runs at subscription; did and type go straight to queryListByDidAndType.
     */
    public static Observable<List<Contact>> loadPhoneBook(final String did, final int type) {
        return Observable.just(did).map(new Func1<String, List<Contact>>() {
            @Override
            public List<Contact> call(String did) {
                ContactModule module = new ContactModule();
                return module.queryListByDidAndType(did, type);
            }
        });
    }

    /**
     * Unlike the other loaders here, the SDK method is invoked as soon as findPhoneBook is called,
     * not inside a deferred flatMap. size is passed only to FindTelResponse.parseContacts.
     */
    public static Observable<List<Contact>> findPhoneBook(final String did, String createTime, final int size, final int type) {
        if (type == Contact.TYPE_BABY_CONTACTS) {// 宝贝通的联系人
            return SecuritySDK.findWhiteListInfo(did, createTime).map(new Func1<FindWhiteInfoResponse, List<Contact>>() {
                @Override
                public List<Contact> call(FindWhiteInfoResponse response) {
                    // A non-success status yields an empty list, not null. On success only the
                    // first data record is read, so a successful response must carry at least one
                    // record.
                    if (response.status == ResponseConfig.STATUS_SUCCESS) {
                        DeviceConfig config = new DeviceConfig();
                        config.did = did;
                        // The id is saved before parsing, so it is stored even if parseContacts
                        // then fails.
                        config.key = "KEY_BABY_CONTACT_ID";
                        config.value = String.valueOf(response.data.get(0).id);
                        DeviceConfigModule configModule = new DeviceConfigModule();
                        configModule.insertOrUpdate(config);
                        return FindWhiteInfoResponse.parseContacts(response.data.get(0), type, did);
                    } else {
                        return new ArrayList<>(0);
                    }
                }
            });
        } else {// 电话本联系人
            return SecuritySDK.findPhoneBookInfo(did, createTime).map(new Func1<FindTelResponse, List<Contact>>() {
                @Override
                public List<Contact> call(FindTelResponse findTelResponse) {
                    if (findTelResponse.status == ResponseConfig.STATUS_SUCCESS) {
                        DeviceConfig config = new DeviceConfig();
                        config.did = did;
                        // Same steps as the white-list branch but under its own key, so both ids
                        // can be kept for one did.
                        config.key = "KEY_PHONE_BOOK_ID";

                        config.value = String.valueOf(findTelResponse.data.get(0).id);
                        DeviceConfigModule configModule = new DeviceConfigModule();
                        configModule.insertOrUpdate(config);
                        return FindTelResponse.parseContacts(findTelResponse.data.get(0), type, did, size);
                    } else {
                        return new ArrayList<>(0);
                    }
                }
            });
        }
    }

    public static Func1<List<Contact>, List<Contact>> persistantFunction(final String did, final int type) {
        return new Func1<List<Contact>, List<Contact>>() {

            @Override
            public List<Contact> call(List<Contact> contactList) {
                ContactModule module = new ContactModule();
                // Deletion comes first and runs even for a null or empty list, so an empty result
                // wipes the stored contacts of this did and type; a non-empty list then takes
                // their place.
                module.deleteByDidAndType(did, type);
                if (contactList != null && !contactList.isEmpty()) {
                    module.insertOrUpdate(contactList);
                }
                return contactList;
            }
        };
    }

    /**
     * 过滤掉姓名或号码为空的数据
     */
    public static Func1<List<Contact>, List<Contact>> filterEmptyContactFunction() {
        return new Func1<List<Contact>, List<Contact>>() {
            @Override
            public List<Contact> call(List<Contact> contactList) {
                if (contactList != null) {
                    List<Contact> tmpList = new ArrayList<>(contactList.size());
                    for (Contact contact : contactList) {
                        // Name and phone must both be non-empty, and TextUtils.isEmpty treats null
                        // and "" alike. Order is kept, and null input gives null.
                        if (!TextUtils.isEmpty(contact.name) && !TextUtils.isEmpty(contact.phone)) {
                            tmpList.add(contact);
                        }
                    }
                    return tmpList;
                } else {
                    return null;
                }
            }
        };
    }

    /**
     * 过滤掉号码为空的通讯录数据
     */
    public static Func1<List<Contact>, List<Contact>> filterEmptyBabyContactFunction() {
        return new Func1<List<Contact>, List<Contact>>() {
            @Override
            public List<Contact> call(List<Contact> contactList) {
                List<Contact> tmpList;
                if (contactList != null) {
                    tmpList = new ArrayList<>(contactList.size());
                    for (Contact contact : contactList) {
                        // Only phone is required, so a contact with a number but no name is kept,
                        // unlike in filterEmptyContactFunction.
                        if (!TextUtils.isEmpty(contact.phone)) {
                            tmpList.add(contact);
                        }
                    }
                } else {
                    tmpList = null;
                }
                return tmpList;
            }
        };
    }
}
