/*
 * Attaches a speech recognizer fragment to the reminder view's activity once the action is
 * created.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.SpeechRecognizerFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IReminderView;

public class ReminderAction extends BaseAction<IReminderView> {

    /**
     * One fragment instance per action, created with the action and attached in onCreate.
     */
    private final SpeechRecognizerFragment mSpeechFragment = new SpeechRecognizerFragment();

    public ReminderAction(IReminderView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Adds the fragment to R.id.container under the tag add, so the activity layout must
        // contain that container. commit applies the transaction asynchronously.
        mView.getRxActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, mSpeechFragment, "add").commit();
    }

}
