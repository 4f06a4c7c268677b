/*
 * Screen for adding or editing one phone book entry of the app's current device. An int extra
 * named PARAM gives the slot number; a positive value loads the stored entry through the action
 * and gives the screen the edit title, otherwise the screen adds a new entry. Name and number can
 * be typed in, filled from a relation picker, or taken from the system contacts after a
 * READ_CONTACTS check routed through the permissions dispatcher. Saving validates the input and
 * passes it to the action together with the loaded contact, so an existing entry is edited in
 * place rather than appended.
 */
package com.lanlerio.aqsh.ui.phonebook;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Contact;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation.Relation;

import permissions.dispatcher.PermissionRequest;

public class PhoneBookEditActivity extends BaseActivity<IPhoneBookConstruct.IPhoneBookEditAction>
        implements IPhoneBookConstruct.IPhoneBookEditView, View.OnClickListener {

    private EditText mEtName;
    private EditText mEtPhone;
    private ImageView mIcon;
    /**
     * Slot number from the intent, -1 when the extra is absent; only positive values mean edit
     * mode.
     */
    private int mSnum = -1;
    /**
     * Never reassigned in this class, so every entry saved from this screen is a telephone entry.
     */
    private int mType = Contact.TYPE_TELEPHONE;
    /**
     * Set by onContactLoaded; it stays null in add mode, which makes the action append a new
     * entry.
     */
    private Contact mContact;

    @Override
    public IPhoneBookConstruct.IPhoneBookEditAction getAction() {
        return new PhoneBookEditAction(this);
    }

    @Override
    protected void initViews() {
        // Read first, because getTitleString depends on it when the title is set below.
        mSnum = getIntent().getIntExtra("PARAM", -1);
        super.initViews();
        if (mTvTitle != null) {
            mTvTitle.setText(getTitleString());
        }
        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_pick).setOnClickListener(this);

        mEtName = (EditText) findViewById(R.id.et_name);
        // The name hint is built from the device nickname, passed through getMaxLengthString.
        mEtName.setHint(getString(R.string.phone_book_edit_name_format, StringUtils.getMaxLengthString(getApp().getCurrentDevice().nickname)));
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIcon = (ImageView) findViewById(com.lanlerio.map.R.id.icon);
        mIcon.setImageResource(R.drawable.phone_book_icon_role_other);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only edit mode queries the store; the fields are filled later, when onContactLoaded
        // arrives.
        if (mSnum > 0) {
            mAction.loadPhoneBook(getApp().getCurrentDevice(), mType, mSnum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lanlerio.map.R.id.btn_ok:
                String name = mEtName.getText().toString();
                String phone = mEtPhone.getText().toString();
                // The name check applies only to telephone entries, while the number is always
                // checked; either failure returns before the loading message or any send.
                if (mType == Contact.TYPE_TELEPHONE && !StringUtils.verifyPhoneName(name)) {
                    showShortMessage(R.string.phone_name_format_error);
                    return;
                }
                if (!StringUtils.verifyPhoneNumber(phone)) {
                    showShortMessage(R.string.phone_format_error);
                    return;
                }
                showLoadingMsg(R.string.command_sending);
                mAction.modifyPhoneAction(mContact, getApp().getCurrentDevice(), mType, name, phone);
                break;
            case R.id.btn_edit:
                // The typed name is turned into a relation so the picker opens on the matching
                // type.
                Relation relation = Relation.newInstance(this, mEtName.getText().toString());
                RelationUtils.showRelationPick(getSupportFragmentManager(), relation.type, new RelationUtils.OnRelationSelectedCallback() {
                    @Override
                    public void onRelationTypeSelected(int type) {
                        // 13 is the "other" relation, which keeps the typed name
                        if (type != Relation.TYPE_OTHER) {
                            Relation relation = Relation.newInstance(type);
                            mEtName.setText(relation.label);
                            mIcon.setImageResource(relation.icon);
                        } else {
                            mIcon.setImageResource(R.drawable.phone_book_icon_role_other);

                        }
                    }
                });
                break;
            case R.id.btn_pick:
                // Fields are cleared before picking, so a cancelled or empty pick leaves them
                // blank.
                mEtPhone.setText("");
                mEtName.setText("");
                PhoneBookEditActivityPermissionsDispatcher.pickContactWithCheck(this);
                break;
        }
    }

    @Override
    public void onContactLoaded(Contact contact) {
        // A null result leaves the fields unchanged and mContact null, so a later save adds an
        // entry instead of editing one.
        mContact = contact;
        if (mContact != null) {
            mEtName.setText(mContact.name);
            mEtPhone.setText(mContact.phone);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_phone_book_edit;
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK, whether it follows a successful save or any other close.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public String getTitleString() {
        return mSnum > 0 ? getString(R.string.phone_book_edit1) : getString(R.string.phone_book_add_title);
    }

    //region 选择联系人
    public void pickContact() {
        //读取联系人指定的电话号码
        LogUtils.i("--------------读取联系人----------------");
        // 1001 is the request code matched in onActivityResult.
        AccessUtils.askForPickContact(this, 1001);
    }

    /**
     * Called by the dispatcher when a rationale is due: allow requests the permission again, and
     * deny reports it as denied.
     */
    void showRationaleForRecord(final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.permission_read_contact)
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton(com.galtenix.ui.R.string.permission_denied, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .show();
    }

    void showDeniedForPickContact() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    void showNeverAskForPickContact() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can run pickContact or the denial handlers.
        PhoneBookEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //获取联系人信息
            case 1001:
                if (resultCode == RESULT_OK) {
                    if (data == null)
                        return;
                    Uri result = data.getData();
                    if (result == null)
                        return;
                    //读取联系人信息
                    Cursor cursor = getContentResolver().query(result, null, null, null, null);
                    if (cursor == null) {
                        Toast.makeText(getContext(), getContext().getString(com.lanlerio.map.R.string.permission_contact),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An empty result is closed and ignored.
                    if (cursor.getCount() < 1) {
                        cursor.close();
                        return;
                    }
                    if (!cursor.isClosed()) {
                        String[] phoneNumbers = AccessUtils.parseContactArray(this, cursor);
                        Map<?, ?> contactInfo = AccessUtils.parseContactForName(this, cursor, new String[]{ContactsContract.Contacts.DISPLAY_NAME});
                        LogUtils.log("--------读取的联系人信息： " + contactInfo);
                        if (phoneNumbers != null) {
                            // Strips spaces and hyphens from each number, so "12 34-56" becomes
                            // "123456".
                            for (int i = 0; i < phoneNumbers.length; i++) {
                                phoneNumbers[i] = phoneNumbers[i].replaceAll(" ", "");
                                phoneNumbers[i] = phoneNumbers[i].replaceAll("-", "");
                            }
                        }
                        if (contactInfo != null && contactInfo.containsKey(ContactsContract.Contacts.DISPLAY_NAME)) {
                            mEtName.setText((CharSequence) contactInfo.get(ContactsContract.Contacts.DISPLAY_NAME));
                        }
                        // The cursor is closed before any dialog opens, since the numbers and name
                        // have already been copied out of it.
                        if (!cursor.isClosed())
                            cursor.close();
                        if (phoneNumbers != null && phoneNumbers.length > 0) {
                            // One number fills the field directly and several open a picker; none,
                            // or a null array, ends in the no-data message through
                            // showNumSelectDialog.
                            if (phoneNumbers.length == 1) {
                                mEtPhone.setText(phoneNumbers[0]);
                                return;
                            }
                            //进行单选，获得选择的电话号码
                            showNumSelectDialog(phoneNumbers);
                        } else {
                            showNumSelectDialog(phoneNumbers);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showNumSelectDialog(final String[] phoneNum) {
        // A dialog appears only for two or more numbers, and the chosen index fills the phone
        // field; anything less shows the no-data message.
        if (phoneNum != null && phoneNum.length > 1) {
            new PhoneNumberSelectDialog(this, phoneNum, new PhoneNumberSelectDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    String number = phoneNum[position];
                    mEtPhone.setText(number);
                }
            }).show();
        } else {
            showShortMessage(getString(R.string.contact_no_data));
        }
    }

    //endregion 选择联系人
}
