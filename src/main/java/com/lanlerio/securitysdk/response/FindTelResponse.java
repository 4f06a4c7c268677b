/*
 * Turns a Tel record of numbered name and number slots into a list of Contact objects through the
 * static parseContacts. The caller passes one Tel, a type and a did that are set on every Contact,
 * and a slot limit. Slots 1 to 10 are always converted, and slots 11 to 15 only when the limit is
 * exactly 15. The data field holds a list of Tel records, while parseContacts works on a single
 * Tel at a time.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.Contact;

import java.util.ArrayList;
import java.util.List;

public class FindTelResponse extends BaseResponse {
    /**
     * Holds Tel records; parseContacts takes one of them, not this list.
     */
    public List<Tel> data;

    /**
     * Returns null for a null tel; otherwise each Contact gets snum N, name and phone copied
     * unchanged from nameN and telN (nulls included), and the caller's type and did.
     */
    public static List<Contact> parseContacts(Tel tel, int type, String did, int telLimitCount) {
        if (tel == null)
            return null;
        // Capacity is only a size hint; a negative telLimitCount makes the ArrayList constructor
        // throw IllegalArgumentException before any slot is read.
        List<Contact> contacts = new ArrayList<Contact>(telLimitCount);

        // Slots are appended in order, so list index i always holds the Contact with snum i + 1.
        Contact contact1 = new Contact();
        contact1.snum = 1;
        contact1.name = tel.name1;
        contact1.phone = tel.tel1;
        contact1.type = type;
        contact1.did = did;
        contacts.add(contact1);

        Contact contact2 = new Contact();
        contact2.snum = 2;
        contact2.name = tel.name2;
        contact2.phone = tel.tel2;
        contact2.type = type;
        contact2.did = did;
        contacts.add(contact2);

        Contact contact3 = new Contact();
        contact3.snum = 3;
        contact3.name = tel.name3;
        contact3.phone = tel.tel3;
        contact3.type = type;
        contact3.did = did;
        contacts.add(contact3);

        Contact contact4 = new Contact();
        contact4.snum = 4;
        contact4.name = tel.name4;
        contact4.phone = tel.tel4;
        contact4.type = type;
        contact4.did = did;
        contacts.add(contact4);

        Contact contact5 = new Contact();
        contact5.snum = 5;
        contact5.name = tel.name5;
        contact5.phone = tel.tel5;
        contact5.type = type;
        contact5.did = did;
        contacts.add(contact5);

        Contact contact6 = new Contact();
        contact6.snum = 6;
        contact6.name = tel.name6;
        contact6.phone = tel.tel6;
        contact6.type = type;
        contact6.did = did;
        contacts.add(contact6);

        Contact contact7 = new Contact();
        contact7.snum = 7;
        contact7.name = tel.name7;
        contact7.phone = tel.tel7;
        contact7.type = type;
        contact7.did = did;
        contacts.add(contact7);

        Contact contact8 = new Contact();
        contact8.snum = 8;
        contact8.name = tel.name8;
        contact8.phone = tel.tel8;
        contact8.type = type;
        contact8.did = did;
        contacts.add(contact8);

        // Setting did before type here, unlike the other slots, changes nothing because the fields
        // are independent.
        Contact contact9 = new Contact();
        contact9.snum = 9;
        contact9.name = tel.name9;
        contact9.phone = tel.tel9;
        contact9.did = did;
        contact9.type = type;

        contacts.add(contact9);

        Contact contact10 = new Contact();
        contact10.snum = 10;
        contact10.name = tel.name10;
        contact10.phone = tel.tel10;
        contact10.did = did;
        contact10.type = type;
        contacts.add(contact10);

        // Only the exact value 15 adds slots 11 to 15; for example, telLimitCount 12 allocates
        // capacity 12 but still returns 10 contacts, and 20 also returns 10.
        if (telLimitCount == 15) {
            Contact contact11 = new Contact();
            contact11.name = tel.name11;
            contact11.phone = tel.tel11;
            contact11.did = did;
            contact11.type = type;
            contact11.snum = 11;
            contacts.add(contact11);

            Contact contact12 = new Contact();
            contact12.name = tel.name12;
            contact12.phone = tel.tel12;
            contact12.did = did;
            contact12.type = type;
            contact12.snum = 12;
            contacts.add(contact12);

            Contact contact13 = new Contact();
            contact13.name = tel.name13;
            contact13.phone = tel.tel13;
            contact13.did = did;
            contact13.type = type;
            contact13.snum = 13;
            contacts.add(contact13);

            Contact contact14 = new Contact();
            contact14.name = tel.name14;
            contact14.phone = tel.tel14;
            contact14.did = did;
            contact14.type = type;
            contact14.snum = 14;
            contacts.add(contact14);

            Contact contact15 = new Contact();
            contact15.name = tel.name15;
            contact15.phone = tel.tel15;
            contact15.did = did;
            contact15.type = type;
            contact15.snum = 15;
            contacts.add(contact15);
        }
        // The list size is 10, or 15 when telLimitCount is 15.
        return contacts;
    }

    /**
     * 使号码为字符串
     */
    private static String checkNOnNull(String str) {
        // Null becomes an empty string; any other value, empty or not, is returned as is.
        return str == null ? "" : str;
    }

    /**
     * 电话本
     */
    public class Tel {

        /**
         * Tel is a non-static inner class, so it needs an enclosing response to be created; id is
         * never copied into a Contact.
         */
        public long id;
        /**
         * Each telN pairs with nameN, and both go into the Contact whose snum is N.
         */
        public String tel1;
        public String tel2;
        public String tel3;
        public String tel4;
        public String tel5;
        public String tel6;
        public String tel7;
        public String tel8;
        public String tel9;
        public String tel10;
        public String tel11;
        public String tel12;
        public String tel13;
        public String tel14;
        public String tel15;

        public String name1;
        public String name2;
        public String name3;
        public String name4;
        public String name5;
        public String name6;
        public String name7;
        public String name8;
        public String name9;
        public String name10;
        public String name11;
        public String name12;
        public String name13;
        public String name14;
        public String name15;

    }
}
