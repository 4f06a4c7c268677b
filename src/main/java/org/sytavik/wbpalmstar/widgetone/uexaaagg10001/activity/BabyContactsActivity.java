/*
 * Hosts the baby-contacts screen. The layout's button and RecyclerView, bound by the companion
 * ViewBinder, are handed to BabyContactsAction through getSubmit and getRecyclerView. When a
 * contact pick returns, onActivityResult reads the chosen contact's number and passes it, with the
 * request code, to the action's onPickContactResult.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lanlerio.util.AccessUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.BabyContactsAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IBabyContactsView;

public class BabyContactsActivity extends BaseActivity<BabyContactsAction> implements IBabyContactsView{

    View submit;

    RecyclerView recyclerView;

    @Override
    public View getSubmit() {
        return submit;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public BabyContactsAction getAction() {
        return new BabyContactsAction(this);
    }

    @Override
    public boolean isSlideToFinish() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_recyclerview_button;
    }

    @Override
    public int getTitleRes() {
        return R.string.baby_contacts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, like a missing Intent below, ends without any callback to the action.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (data != null) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null,
                    null, null);
            // A null cursor is treated as missing contacts permission and reported by toast.
            if (cursor == null) {
                Toast.makeText(getContext(), getContext().getString(R.string.permission_contact), Toast.LENGTH_SHORT).show();
                return;
            }
            if (cursor.getCount() < 1) {
                cursor.close();
                return;
            }
            String number = AccessUtils.parseContact(this,cursor);
            if(number != null) {
                // Strips spaces and hyphens, so "12 34-56" becomes "123456". A null number is
                // passed on unchanged.
                number = number.replaceAll(" ", "").replaceAll("-", "");
            }
            mAction.onPickContactResult(requestCode, number);
            // The cursor is closed only if still open, since parseContact also receives it.
            if (!cursor.isClosed())
                cursor.close();
        }
    }
}
