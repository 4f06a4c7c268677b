/*
 * Shows a bottom bar with a select-all text, a checkbox that mirrors it and a delete text, and
 * reports choices through PopItemClickListener. Tapping the select-all text toggles
 * isAllCancelled, then runs allSelected or cancelAllSelected. Those methods call the listener,
 * update the label and the delete button's enabled state, and set the checkbox. Checkbox changes
 * go through onCheckedChanged, which runs the same two paths unless ignoreChange is set. This lets
 * callers update the checkbox with setAllOrCancelSelected without triggering the callbacks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class PopAllSelect extends PopupWindow implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    private Context mContext;
    private View view;
    private TextView tvAllSelect,tvDelete;
    private CheckBox cb;
    private PopItemClickListener listener;
    /**
     * Starts true, so the first tap on the select-all text selects everything.
     */
    private boolean isAllCancelled = true;
    /**
     * When true, onCheckedChanged does nothing, so checkbox updates change neither the flag nor
     * the listener.
     */
    private boolean ignoreChange = false;

    public interface  PopItemClickListener{
        void onAllSelectClickListener();
        void onCancelAllSelectClickListener();
        void onDeleteClickListener();
    }

    /**
     * The view is inflated and wired here, but it is only attached as content in show.
     */
    public PopAllSelect(Context context,PopItemClickListener listener){
        this.listener = listener;
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.account_item_all_select,null);
        tvAllSelect = (TextView) view.findViewById(R.id.tv_all_select);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        cb = (CheckBox) view.findViewById(R.id.cb_select);
        tvAllSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        cb.setOnCheckedChangeListener(this);
    }


    public void show() {
        setOutsideTouchable(false);
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The bar is 55 dp tall, converted to pixels for this context.
        setHeight(ScreenUtils.dip2px(mContext,55));
        setAnimationStyle(R.style.DialogAnimation);
        setContentView(view);
        // The context must be an Activity. The bar is shown at the bottom of its decor view with
        // no offset.
        Activity activity = (Activity) mContext;
        showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all_select) {
            isAllCancelled=!isAllCancelled;
            // With no listener, the flag still flips but the label, checkbox and delete state stay
            // as they were.
            if (listener != null) {
                if (isAllCancelled){
                    cancelAllSelected();
                }else{
                    allSelected();
                }

            }
        } else if (v.getId() == R.id.tv_delete) {
            if (listener != null) {
                listener.onDeleteClickListener();
            }
        }
    }

    public void setIgnoreChange(boolean ignoreChange){
        this.ignoreChange=ignoreChange;
    }

    private void cancelAllSelected() {
        listener.onCancelAllSelectClickListener();
        tvAllSelect.setText(R.string.collect_all_select);
        tvDelete.setEnabled(false);
        // CompoundButton notifies onCheckedChanged only when the checked state actually changes.
        cb.setChecked(false);
    }

    private void allSelected() {
        listener.onAllSelectClickListener();
        tvAllSelect.setText(R.string.collect_cancel_all);
        cb.setChecked(true);
        tvDelete.setEnabled(true);
    }

    public void setDeleteEnable(boolean enable){
        if (tvDelete != null){
            tvDelete.setEnabled(enable);
        }
    }
    /**
     * Unless setIgnoreChange(true) was called first, a change here runs the full select or cancel
     * path, including the listener.
     */
    public void setAllOrCancelSelected(boolean selected){
        if (cb != null){
            cb.setChecked(selected);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!ignoreChange) {
            // Keeps the flag in step with the checkbox, so the next text tap toggles from the
            // checkbox's state.
            isAllCancelled = !isChecked;
            if (isChecked) {
                allSelected();
            } else {
                cancelAllSelected();
            }
        }

    }
}
