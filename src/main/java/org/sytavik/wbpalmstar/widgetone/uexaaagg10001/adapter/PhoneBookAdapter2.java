/*
 * Shows an editable list of contacts, where each row has a name box, a phone box and a pick
 * button, and writes every keystroke straight back into the Contact objects of the list passed to
 * the constructor. That list is kept by reference, so the caller sees the edits without any
 * callback. Each bind removes the row's old text watchers, fills the boxes, attaches new watchers
 * for this contact, then validates. Recycling removes the watchers and focus listeners again.
 * Tapping the pick button only reports the row position to PhoneBookListener.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.Contact;
import com.lanlerio.util.LogUtils;

import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;

/**
 * 添加号码，编辑号码适配器
 */
public class PhoneBookAdapter2 extends RecyclerView.Adapter<PhoneBookAdapter2.MyHoldView> {

    /**
     * Backing list that is edited in place by the text watchers; getItemCount reads its size.
     */
    private List<Contact> mDataList;

    private Context       mActivity;

    /**
     * May be null, in which case pick-button taps are ignored.
     */
    private PhoneBookListener mListener;

    public PhoneBookAdapter2(Context activity, List<Contact> dataList, PhoneBookListener listener) {
        mActivity = activity;
        mDataList = dataList;
        mListener = listener;
    }

    @Override
    public MyHoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHoldView(LayoutInflater.from(mActivity).inflate(R.layout.item_phone_book, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHoldView holder, int position) {

        final Contact contact = mDataList.get(position);
        LogUtils.log("contact: " + contact.toString());
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time rather than taken from the bind argument,
                    // so it is still correct after rows have moved.
                    mListener.onPickContactClicked(holder.getAdapterPosition());
                }
            }
        });
        // The old watchers must come off before setText below; otherwise setText on a reused
        // holder would fire them and copy this contact's text into the contact the row showed
        // before.
        holder.etName.getEditText().removeTextChangedListener(holder.nameListener);
        holder.nameListener = null;
        holder.etContent.getEditText().removeTextChangedListener(holder.phoneListener);
        holder.phoneListener = null;

        holder.etContent.getEditText().setText(contact.phone);
        // The hint numbers rows from 1, so position 0 is formatted with 1.
        holder.etContent.getEditText()
                          .setHint(String.format(Locale.getDefault(),
                                    mActivity.getString(R.string.format_partner),
                                    position + 1));
        holder.etName.getEditText().setText(contact.name);

        // The watchers are attached only after the text is set, so filling the boxes does not
        // write back or revalidate through them.
        holder.phoneListener = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                contact.phone = editable.toString();
                checkContactError(contact, holder, true);
            }
        };
        holder.etContent.getEditText().addTextChangedListener(holder.phoneListener);
        holder.nameListener = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                contact.name = editable.toString();
                checkContactError(contact, holder, true);
            }
        };
        holder.etName.getEditText().addTextChangedListener(holder.nameListener);
        // Validates once so a bound row shows errors for data that is already invalid; the focus
        // listener repeats this when either box gains or loses focus.
        checkContactError(contact, holder, false);
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkContactError(contact, holder, false);
            }
        };
        holder.etName.setOnFocusChangeListener(listener);
        holder.etContent.setOnFocusChangeListener(listener);
    }

    @Override
    public void onViewRecycled(MyHoldView holder) {
        super.onViewRecycled(holder);
        // Detaching here keeps a pooled holder from writing into a contact it no longer shows.
        holder.etContent.getEditText().removeTextChangedListener(holder.phoneListener);
        holder.etName.getEditText().removeTextChangedListener(holder.nameListener);
        holder.phoneListener = null;
        holder.nameListener = null;
        holder.etName.setOnFocusChangeListener(null);
        holder.etContent.setOnFocusChangeListener(null);
    }

    /**
     * Clears both errors when name and phone are both empty, so a blank row counts as valid.
     * Otherwise the phone needs 2 to 19 characters: "1" fails and "12" passes. The name needs 1 to
     * 14 characters with no space at either end: " Tom" fails and "Tom" passes.
     */
    private void checkContactError(Contact contact, MyHoldView holder, boolean toast) {
        if (TextUtils.isEmpty(contact.name) && TextUtils.isEmpty(contact.phone)) {
            holder.etName.setError(null);
            holder.etContent.setError(null);
        } else {
            if (contact.phone.length() > 19 || contact.phone.length() <= 1 ) {
                holder.etContent.setError(mActivity.getString(R.string.phone_hint));
            } else {
                holder.etContent.setError(null);
            }
            if (TextUtils.isEmpty(contact.name)  || contact.name.length() > 14 || " ".equals(contact.name.substring(0, 1)) || " ".equals(contact.name.substring(contact.name.length() - 1)) ) {
                holder.etName.setError(mActivity.getString(R.string.nickname_hint));
            } else {
                holder.etName.setError(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the row's views and the two watchers currently attached, so they can be removed on
     * rebind or recycle.
     */
    class MyHoldView extends RecyclerView.ViewHolder {

        CommonEditBox etContent;

        CommonEditBox etName;

        View icon;

        AppCompatImageButton btnSelect;

        public TextWatcher phoneListener;

        public TextWatcher nameListener;

        public MyHoldView(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            etName = (CommonEditBox) itemView.findViewById(R.id.name);
            etContent = (CommonEditBox) itemView.findViewById(R.id.phone);
            btnSelect = (AppCompatImageButton) itemView.findViewById(R.id.pick);

            etName.setErrorType(CommonEditBox.ErrorType.no_msg);
            // The 14-character cap matches the upper bound on name length in checkContactError.
            etName.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });

            etContent.setErrorType(CommonEditBox.ErrorType.no_msg);
            // Caps the phone at 19 characters, the same bound checkContactError uses, and the
            // digits filter lets only '+' and 0-9 through.
            etContent.getEditText()
                    .setFilters(new InputFilter[] { new InputFilter.LengthFilter(19),DigitsKeyListener.getInstance("+0123456789")});
        }
    }



    public interface PhoneBookListener{
        public void onPickContactClicked(int position);
    }


}
