/*
 * Edits a list of contact phone numbers, one CommonEditBox row per Contact. Typing writes straight
 * back into contact.phone and re-checks it with StringUtils.verifyPhoneNumber to show or clear an
 * error. A picker button reports its row so the caller can fill the number from the phone book.
 * The text watcher is detached on rebind and on recycle, so a reused row never writes into the
 * contact it showed before.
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
import com.lanlerio.util.StringUtils;

import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;

public class BabyContactsAdapter2 extends RecyclerView.Adapter<BabyContactsAdapter2.MyHoldView> {
    private List<Contact> mDataList;
    private PhoneBookListener mListener;
    /**
     * This only needs to be a Context; it is used for inflating and for string resources.
     */
    private Context mActivity;

    public BabyContactsAdapter2(Context activity, List<Contact> dataList, PhoneBookListener listener) {
        mActivity = activity;
        mDataList = dataList;
        mListener = listener;
    }

    public MyHoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHoldView(LayoutInflater.from(mActivity).inflate(R.layout.item_baby_contact, parent, false));
    }

    public void onBindViewHolder(final MyHoldView holder, int position) {
        final Contact contact = mDataList.get(position);
        LogUtils.log("contact: " + contact.toString());
        holder.btnPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition gives the row's current index at click time, not the
                    // index from when it was bound.
                    mListener.onPickContactClicked(holder.getAdapterPosition());
                }
            }
        });

        // The old watcher must be removed before setText. Otherwise filling in the new number
        // would overwrite the phone of the contact the recycled row showed before.
        holder.etContent.getEditText().removeTextChangedListener(holder.phoneTextWatcher);
        holder.phoneTextWatcher = null;
        holder.etContent.getEditText().setText(contact.phone);
        // The hint counts from one, so row 0 reads as partner 1.
        holder.etContent.getEditText().setHint(String.format(Locale.getDefault(), mActivity.getString(R.string.format_partner), position + 1));

        holder.phoneTextWatcher = new BaseTextWatcher() {
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Each keystroke updates the model object directly. The list the caller passed in
                // always holds the latest text.
                contact.phone = s.toString();
                checkContactError(contact, holder);
            }
        };
        holder.etContent.getEditText().addTextChangedListener(holder.phoneTextWatcher);
        // Validation runs once at bind, so a stored invalid number shows its error before any
        // edit.
        checkContactError(contact, holder);

        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                checkContactError(contact, holder);
            }
        };
        holder.etContent.setOnFocusChangeListener(focusListener);
    }

    @Override
    public void onViewRecycled(MyHoldView holder) {
        super.onViewRecycled(holder);
        holder.etContent.getEditText().removeTextChangedListener(holder.phoneTextWatcher);
        holder.phoneTextWatcher = null;
        holder.etContent.setOnFocusChangeListener(null);
    }

    /**
     * An empty or null phone is never an error. Only a non-empty number that fails
     * verifyPhoneNumber shows the phone hint as the error.
     */
    private void checkContactError(Contact contact, MyHoldView holder) {
        if (!TextUtils.isEmpty(contact.phone)) {
            if (!StringUtils.verifyPhoneNumber(contact.phone)) {
                holder.etContent.setError(mActivity.getString(R.string.phone_hint));
            } else {
                holder.etContent.setError(null);
            }
        } else {
            holder.etContent.setError(null);
        }
    }

    public int getItemCount() {
        return mDataList.size();
    }

    class MyHoldView extends RecyclerView.ViewHolder {
        CommonEditBox etContent;
        AppCompatImageButton btnPicker;
        View icon;
        public TextWatcher phoneTextWatcher;

        public MyHoldView(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            etContent = (CommonEditBox) itemView.findViewById(R.id.phone);
            btnPicker = (AppCompatImageButton) itemView.findViewById(R.id.pick);
            etContent.setErrorType(CommonEditBox.ErrorType.no_msg);
            // Input is limited to 19 characters, made only of digits and '+'.
            etContent.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19), DigitsKeyListener.getInstance("+0123456789")});
        }
    }

    public interface PhoneBookListener {
        void onPickContactClicked(int index);
    }
}
