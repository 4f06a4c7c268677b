/*
 * Screen showing contacts in a RecyclerView with a submit button; all behaviour lives in the
 * PhoneBookAction that getAction builds around it. When a picked contact comes back,
 * onActivityResult queries the returned URI and reads a phone number and display name. It strips
 * spaces and hyphens from the number and passes both, together with the request code, to the
 * action's onPickContactResult.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.Toast;

import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.PhoneBookAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IPhoneBookView;

public class PhoneBookActivity extends BaseActivity<PhoneBookAction> implements IPhoneBookView {
    RecyclerView mContactsListView;
    Button mBtnSubmit;

    @Override
    public PhoneBookAction getAction() {
        return new PhoneBookAction(this);
    }

    @Override
    public Button getSubmit() {
        return mBtnSubmit;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mContactsListView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent are dropped silently.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // A null cursor is reported with the R.string.permission_contact message as a short toast.
        if (cursor == null) {
            Toast.makeText(getContext(), getContext().getString(R.string.permission_contact), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty result is closed and dropped, so the parse helpers only ever see a cursor with
        // at least one row.
        if (cursor.getCount() < 1) {
            cursor.close();
            return;
        }

        if (cursor.isClosed()) {
            return;
        }
        String phone = AccessUtils.parseContact(this, cursor);
        Map<String, String> contacts = AccessUtils.parseContactForName(this, cursor, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});

        LogUtils.log("--------读取的联系人信息： " + contacts);

        if (null != phone) {
            // Example: "12 34-56" becomes "123456"; a null phone is passed on as null.
            phone = phone.replaceAll(" ", "").replaceAll("-", "");
        }

        // A map without a DISPLAY_NAME entry yields a null name, which is forwarded as is.
        String name = contacts.get(ContactsContract.PhoneLookup.DISPLAY_NAME);
        mAction.onPickContactResult(requestCode, name, phone);
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_recyclerview_button;
    }

    @Override
    public int getTitleRes() {
        return R.string.phone_book;
    }

    @Override
    public boolean isSlideToFinish() {
        return false;
    }
}
