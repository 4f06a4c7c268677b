/*
 * Shows an array of phone-number strings as a list in a dialog sized to 60% of screen width and
 * 70% of screen height, and reports the tapped row's index to a listener before closing. The inner
 * adapter reads the dialog's phoneNum array each time the list asks for a row. The constructor
 * sizes the window first, then stores the data and listener, inflates the layout and attaches the
 * adapter and click handler.
 */
package com.lanlerio.aqsh.ui.phonebook;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirovan.guanailiao.R;

public class PhoneNumberSelectDialog extends Dialog {
    private OnItemSelectedListener mListener;
    private String[] phoneNum;
    private ListView listView;


    public PhoneNumberSelectDialog(Context context, String[] phone, OnItemSelectedListener listener) {
        super(context);
        // Sizing runs before phoneNum is assigned, which is fine because it only touches window
        // attributes and display metrics.
        init();
        this.phoneNum = phone;
        this.mListener = listener;
        setContentView(R.layout.add_contact_phone_select_diaglog);
        listView = (ListView) getWindow().getDecorView().findViewById(R.id.phone_num_list);
        listView.setAdapter(new PhoneListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Only the index is passed, so the caller maps it back into the array it
                    // supplied; with no listener the tap just closes the dialog.
                    mListener.onItemSelected(position);
                }
                PhoneNumberSelectDialog.this.dismiss();
            }
        });
    }

    private void init() {
        setCanceledOnTouchOutside(false);
        DisplayMetrics metric = new DisplayMetrics();
        metric.setTo(getContext().getResources().getDisplayMetrics());

        int height = metric.heightPixels;

        int width = metric.widthPixels;

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.5f;
        // On a 1080x1920 screen this gives a 648-pixel-wide, 1344-pixel-high window with the
        // background dimmed by half.
        p.width = (int) (width * 0.6);
        p.height = (int) (height * 0.7);
        getWindow().setAttributes(p);
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int pos);
    }

    /**
     * phone must be non-null, since getCount reads its length; an empty array shows an empty list.
     */
    public class PhoneListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return phoneNum.length;
        }

        @Override
        public Object getItem(int position) {
            return phoneNum[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused; the platform simple_list_item_1 layout has a TextView
                // as its root, which is why the plain cast below works.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            TextView item = (TextView) convertView;
            item.setText(phoneNum[position]);
            return item;
        }
    }
}
