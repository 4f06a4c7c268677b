/*
 * Converts a White record of ten numbered number slots into a list of Contact objects through the
 * static parseContacts. That method sets the caller's type and did on each Contact, while data
 * holds the White records themselves.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.Contact;

import java.util.ArrayList;
import java.util.List;

public class FindWhiteInfoResponse extends BaseResponse {
    public List<White> data;

    /**
     * Returns null for a null white; otherwise it returns exactly ten Contacts, one per slot, each
     * phone copied unchanged from whiteN, null included.
     */
    public static List<Contact> parseContacts(White white, int type, String did) {
        if (white == null)
            return null;
        // Capacity 15 is only a hint; the list still ends with ten entries.
        List<Contact> contacts = new ArrayList<>(15);

        // Unlike FindTelResponse.parseContacts, neither snum nor name is set here, so both keep
        // Contact's defaults. List position is the only slot marker: index i holds whiteN with N =
        // i + 1.
        Contact contact1 = new Contact();
        contact1.phone = white.white1;
        contact1.type = type;
        contact1.did = did;
        contacts.add(contact1);

        Contact contact2 = new Contact();
        contact2.phone = white.white2;
        contact2.type = type;
        contact2.did = did;
        contacts.add(contact2);


        Contact contact3 = new Contact();
        contact3.phone = white.white3;
        contact3.type = type;
        contact3.did = did;
        contacts.add(contact3);

        Contact contact4 = new Contact();
        contact4.phone = white.white4;
        contact4.type = type;
        contact4.did = did;
        contacts.add(contact4);

        Contact contact5 = new Contact();
        contact5.phone = white.white5;
        contact5.type = type;
        contact5.did = did;
        contacts.add(contact5);


        Contact contact6 = new Contact();
        contact6.phone = white.white6;
        contact6.type = type;
        contact6.did = did;
        contacts.add(contact6);


        Contact contact7 = new Contact();
        contact7.phone = white.white7;
        contact7.type = type;
        contact7.did = did;
        contacts.add(contact7);

        Contact contact8 = new Contact();
        contact8.phone = white.white8;
        contact8.type = type;
        contact8.did = did;
        contacts.add(contact8);

        Contact contact9 = new Contact();
        contact9.phone = white.white9;
        contact9.type = type;
        contact9.did = did;
        contacts.add(contact9);

        Contact contact10 = new Contact();
        contact10.phone = white.white10;
        contact10.type = type;
        contact10.did = did;
        contacts.add(contact10);
        return contacts;
    }

    /**
     * 白名单
     */
    public class White {

        /**
         * White is a non-static inner class, so creating one needs an enclosing
         * FindWhiteInfoResponse; id is never copied into a Contact.
         */
        public long id;
        public String white1;
        public String white2;
        public String white3;
        public String white4;
        public String white5;
        public String white6;
        public String white7;
        public String white8;
        public String white9;
        public String white10;
    }
}
