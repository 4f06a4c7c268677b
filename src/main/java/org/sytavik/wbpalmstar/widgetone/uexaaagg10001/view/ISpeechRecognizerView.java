/*
 * Exposes a record control, the label holding the last speech text and the fragment currently
 * shown, so other code can drive them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ISpeechRecognizerView extends IBaseView{

    View getRecord();

    TextView getLastSpeech();

    Fragment getCurrentFragment();

}
