package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.Contact;

import java.util.List;

/**
 * 联系人查询
 * <p/>
 * 1.封装底层数据库操作
 */
public class ContactModule extends BaseModule<Contact> {

    /**
     * 按类型查询号码列表记录
     *
     * @param type    号码类型
     * @param did     设备ID
     * @return
     */
    public List<Contact> getContactsByType(int type, String did) {
        // Returns an empty list when the device has no numbers of this type.
        return new Select().from(entityClazz).where("did=?", did).and("type=?", type).execute();
    }//getContactsByType

    /**
     * 更新号码数据
     *
     * @param type     类型值
     * @param did      设备ID
     * @param contacts List<Contact> 列表
     */
    public void updateContacts(final int type, final String did,
                               final List<Contact> contacts) {
        // Replaces the device's list for one type. Old rows are deleted first, then the new ones
        // are saved, all in one transaction so a failure keeps the old list.
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(entityClazz).where("did=?", did).and("type=?", type).execute();
            // Contacts are saved as given, so their did and type must already match the arguments
            // to be found again. An empty list just clears that type.
            for (Contact contact : contacts) {
                contact.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }//updateContacts

    public void deleteByDidAndType(String did,int type) {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(Contact.class).where("did=?", did).and("type=?",type).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 通过手表ID 和 对应的号码类型查询数据
     * @param did  手表ID
     * @param type 号码类型
     * @return
     */
    public List<Contact> queryListByDidAndType(String did, int type) {
        return new Select()
                .from(Contact.class)
                .where("did=?",did)
                .and("type=?",type)
                .execute();
    }

    /**
     * 根据did 和 类型 以及下标查询数据
     * @param did  设备ID
     * @param type 类型
     * @param snum 下标
     * @return
     */
    public Contact queryByDidAndTypeSnum(String did, int type, int snum) {
       // snum picks one slot within a did and type. Returns null when that slot is empty.
       return new Select()
                .from(Contact.class)
                .where("did=?", did)
                .and("type=?", type)
               .and("snum=?",snum)
                .executeSingle();
    }
}
