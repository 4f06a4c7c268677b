/*
 * A reminder editor exposes its content and date-time views, an icon, an OK view, its hosting
 * Fragment, an int command and the Reminder being edited.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.Reminder;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IReminderEditView extends IBaseView {
    TextView getContent();
    TextView getDateTime();
    ImageView getRightIv();
    /**
     * The command value is an int whose meaning is set by implementers.
     */
    int getCmd();
    Reminder getReminder();
    View getOk();

    Fragment getFragment();
}
