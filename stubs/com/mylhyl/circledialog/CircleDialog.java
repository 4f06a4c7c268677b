// Stand-in for CircleDialog 3.x: only what this app calls.
package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

public class CircleDialog {

    /** Collects the dialog's parts; create() makes the DialogFragment, show() also shows it. */
    public static class Builder {
        private FragmentActivity activity;
        final DialogParams dialogParams = new DialogParams();
        final TitleParams titleParams = new TitleParams();
        boolean cancelable = true;
        String title;
        String text;
        int textColor;
        int bodyLayoutId;
        OnCreateBodyViewListener bodyViewListener;
        String inputText;
        String inputHint;
        boolean inputShowKeyboard;
        boolean inputManualClose;
        String positiveText;
        View.OnClickListener positiveListener;
        OnInputClickListener positiveInputListener;
        String negativeText;
        View.OnClickListener negativeListener;
        DialogInterface.OnCancelListener onCancelListener;
        DialogInterface.OnDismissListener onDismissListener;
        DialogInterface.OnShowListener onShowListener;

        public Builder() {
        }

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder configDialog(ConfigDialog configDialog) {
            configDialog.onConfig(dialogParams);
            return this;
        }

        public Builder configTitle(ConfigTitle configTitle) {
            configTitle.onConfig(titleParams);
            return this;
        }

        public Builder setWidth(float width) {
            dialogParams.width = width;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialogParams.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setBodyView(int layoutId, OnCreateBodyViewListener listener) {
            this.bodyLayoutId = layoutId;
            this.bodyViewListener = listener;
            return this;
        }

        public Builder setInputText(String text, String hint) {
            this.inputText = text;
            this.inputHint = hint;
            return this;
        }

        /** Focuses the input and opens the soft keyboard when the dialog shows. */
        public Builder autoInputShowKeyboard() {
            this.inputShowKeyboard = true;
            return this;
        }

        /** true: the positive input button leaves closing the dialog to its listener. */
        public Builder setInputManualClose(boolean manualClose) {
            this.inputManualClose = manualClose;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            this.positiveText = text;
            this.positiveInputListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.onShowListener = listener;
            return this;
        }

        public DialogFragment create() {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            return dialog;
        }

        /** Needs the Builder(FragmentActivity) constructor. */
        public DialogFragment show() {
            DialogFragment dialog = create();
            dialog.show(activity.getSupportFragmentManager(), "circleDialog");
            return dialog;
        }
    }
}
