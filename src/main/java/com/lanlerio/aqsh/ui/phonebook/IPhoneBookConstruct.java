/*
 * Declares the contracts between the phone-book screens and their actions. The list view exposes a
 * role icon and its add button, and its action wires up the list. The edit view is told when a
 * contact has loaded, and its action loads the book and submits a changed name and phone.
 */
package com.lanlerio.aqsh.ui.phonebook;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.Contact;
import com.lanlerio.model.entity.Device;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseStatusLayoutActivity;

public interface IPhoneBookConstruct {

    interface IPhoneBookView extends IBaseStatusLayoutActivity {

        int getRoleDrawable(String relationship);

        View getBtnOk();
    }

    interface IPhoneBookAction extends IBaseAction {

        /**
         * num is the most contacts the device holds; PhoneBookAction disables the add button once
         * the list reaches it.
         */
        void setUp(RecyclerView recyclerView, SwipeToLoadLayout layout, int num);

    }

    interface IPhoneBookEditView extends IBaseActivity {

        void onContactLoaded(Contact contact);

    }


    interface IPhoneBookEditAction extends IBaseAction {

        void loadPhoneBook(Device device, int type, int num);

        void modifyPhoneAction(Contact oldContact, Device device, int type, String name, String newPhone);

    }

}
