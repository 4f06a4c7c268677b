/*
 * A voice reminder screen whose fields are filled from act_speech_recognizer by the matching view
 * binder and given to SpeechRecognizerAction through ISpeechRecognizerView getters. onCreateView
 * sets up the title bar: back finishes the host activity, and the more icon slides a single
 * reminder list fragment over the container. It also shows an HTML-formatted tip in content.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SpeechRecognizerAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISpeechRecognizerView;

public class SpeechRecognizerFragment extends BaseFragment<SpeechRecognizerAction> implements ISpeechRecognizerView {
    @Bind(R.id.content)
    TextView content;//语音识别主要文字
    @Bind(R.id.record)
    View record;
    @Bind(R.id.last_speech)
    TextView lastSpeech;//最后一条记录
    /**
     * One instance is kept for the fragment's whole life, so every tap on the more icon refers to
     * the same list fragment, and isAdded can tell whether it is already on screen.
     */
    private final ReminderListFragment mReminderListFragment = new ReminderListFragment();

    @Override
    public SpeechRecognizerAction getAction() {
        return new SpeechRecognizerAction(this);
    }

    @Override
    public View getRecord() {
        return record;
    }

    @Override
    public TextView getLastSpeech() {
        return lastSpeech;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The title bar and content are set up only when the base class returned a view. Otherwise
        // null is returned.
        if (view != null) {
            //返回
            view.findViewById(R.id.titleBarBtnBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            //语音标题
            ((TextView) view.findViewById(R.id.titleBarBtnTitle)).setText(R.string.speech_reminder);
            //语音管理
            ImageView more = (ImageView) view.findViewById(R.id.titleBarMore);
            more.setVisibility(View.VISIBLE);
            more.setImageResource(R.drawable.ic_action_reminder);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap while the list is showing does nothing, so the same fragment is
                    // never added twice.
                    if (mReminderListFragment.isAdded()) {
                        return;
                    }
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left)
                            .add(R.id.container, mReminderListFragment, "list")
                            .addToBackStack(null)
                            .commit();
                    // Runs the commit right away, so isAdded is already true if the icon is tapped
                    // again quickly.
                    getFragmentManager().executePendingTransactions();
                }
            });
            // Html.fromHtml turns the markup in the tip string into styled text.
            content.setText(Html.fromHtml(getString(R.string.speech_record_tip)));
        } else {
            return null;
        }
        return view;
    }

    @Override
    public Fragment getCurrentFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_speech_recognizer;
    }
}
