package com.lanlerio.aqsh.ui.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.FindTelResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;
import java.util.Map;

/** Watch phone book: the list from the server, adding (typed or picked from the phone's contacts), deleting, 10 or 15 entries. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {
    private static final String PHONE = "13800138081";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private FindTelResponse.Tel serverBook() {
        Device device = rig.app.getCurrentDevice();
        return SecuritySDK.findPhoneBookInfo(device.did, device.didId).toBlocking().first().data.get(0);
    }

    private List<Map<String, Object>> commands() throws Exception {
        return (List<Map<String, Object>>) rig.get("__stub/commands?did=" + rig.app.getCurrentDevice().did).get("data");
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The add button opens the edit screen for a result; it is run and its result handed back. */
    private PhoneBookEditActivity add(PhoneBookActivity book) {
        book.findViewById(R.id.btn_ok).performClick();
        Intent intent = shadowOf(book).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhoneBookEditActivity.class, intent).setup().get();
    }

    @Test
    public void aTypedContactIsAddedAndSentToTheWatch() throws Exception {
        rig.record("TelbookInfo", "name1=Mum&tel1=13900000001");
        PhoneBookActivity book = DeviceRig.open(PhoneBookActivity.class, "device/phoneBook");
        assertEquals(book.getString(R.string.phone_book_tip1_format, 10), ((TextView) book.findViewById(R.id.tv_tip1)).getText().toString());
        final RecyclerView list = (RecyclerView) book.findViewById(R.id.recycler_view);
        DeviceRig.until(() -> list.getChildCount() == 1 && "Mum".equals(name(list, 0)));

        final PhoneBookEditActivity edit = add(book);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Gran");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000003");
        edit.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(edit::isFinishing);
        assertEquals("Gran", serverBook().name2);
        assertEquals("13900000003", serverBook().tel2);
        assertEquals("D54", commands().get(0).get("com"));
        assertTrue(((String) commands().get(0).get("param2")).startsWith("13900000003-"));
        assertEquals("D55", commands().get(1).get("com"));
        shadowOf(book).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        DeviceRig.until(() -> list.getChildCount() == 2);
    }

    @Test
    public void aDeletedContactsSlotIsCleared() throws Exception {
        deleteFirstOfTwo();
    }

    @Test
    public void aThirtyEntryWatchLosesADeletedContact() throws Exception {
        useBookSize("3");
        deleteFirstOfTwo();
    }

    /** Gives the watch the phone-book size setting TB (2: fifteen entries, 3: thirty) and logs in again. */
    private void useBookSize(String tb) throws Exception {
        String config = (String) ((Map<String, Object>) rig.get("__stub/watch?imei=" + DeviceRig.WATCH).get("data")).get("config");
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&config=" + config + "_TB:" + tb);
        rig.login(PHONE);
    }

    private void deleteFirstOfTwo() throws Exception {
        rig.record("TelbookInfo", "name1=Mum&tel1=13900000001&name2=Gran&tel2=13900000003");
        PhoneBookActivity book = DeviceRig.open(PhoneBookActivity.class, "device/phoneBook");
        final RecyclerView list = (RecyclerView) book.findViewById(R.id.recycler_view);
        DeviceRig.until(() -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) sheet.findViewById(R.id.lLayout_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (book.getString(R.string.phone_book_delete).contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        DeviceRig.until(() -> list.getChildCount() == 1 && "Gran".equals(name(list, 0)));
        assertEquals("", serverBook().tel1);
        assertEquals("13900000003", serverBook().tel2);
        assertTrue(((String) commands().get(0).get("param1")).startsWith("-"));
    }

    @Test
    public void aNumberIsPickedFromThePhonesContacts() throws Exception {
        shadowOf(rig.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneBookEditActivity edit = DeviceRig.open(PhoneBookEditActivity.class, "device/editPhoneBook");
        edit.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The contact the person picks, with two numbers, as the phone's contacts provider gives it.
        final Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor rows;
                if (uri.equals(contact)) {
                    rows = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                    rows.addRow(new Object[]{"7", "Aunt"});
                } else {
                    rows = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                    rows.addRow(new Object[]{"139 0000-0004"});
                    rows.addRow(new Object[]{"13900000005"});
                }
                return rows;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        DeviceRig.settle();

        assertEquals("Aunt", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) choose.findViewById(R.id.phone_num_list);
        assertEquals("13900000004", choices.getAdapter().getItem(0));
        choices.performItemClick(null, 1, 1);
        assertEquals("13900000005", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void aFifteenEntryWatchTakesFifteenAndNamesAndNumbersAreChecked() throws Exception {
        useBookSize("2");
        PhoneBookActivity book = DeviceRig.open(PhoneBookActivity.class, "device/phoneBook");
        assertEquals(book.getString(R.string.phone_book_tip1_format, 15), ((TextView) book.findViewById(R.id.tv_tip1)).getText().toString());

        final PhoneBookEditActivity edit = add(book);
        EditText name = (EditText) edit.findViewById(R.id.et_name);
        EditText phone = (EditText) edit.findViewById(R.id.et_phone);
        phone.setText("13900000003");
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals(edit.getString(R.string.phone_name_format_error), ShadowToast.getTextOfLatestToast());
        name.setText("Gran");
        phone.setText("1390000a");
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals(edit.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(commands().isEmpty());

        phone.setText("13900000003");
        edit.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(edit::isFinishing);
        assertEquals("13900000003", serverBook().tel1);
        assertEquals("D68", commands().get(2).get("com"));
        assertEquals(View.VISIBLE, book.findViewById(R.id.btn_ok).getVisibility());
    }

    @Test
    public void aThirtyEntryWatchTakesANewContact() throws Exception {
        useBookSize("3");
        PhoneBookActivity book = DeviceRig.open(PhoneBookActivity.class, "device/phoneBook");
        assertEquals(book.getString(R.string.phone_book_tip1_format, 30), ((TextView) book.findViewById(R.id.tv_tip1)).getText().toString());

        final PhoneBookEditActivity edit = add(book);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Gran");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000003");
        edit.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(edit::isFinishing);
        assertEquals("13900000003", serverBook().tel1);
        assertEquals("D68", commands().get(2).get("com"));
    }
}
