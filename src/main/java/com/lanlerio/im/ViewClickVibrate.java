package com.lanlerio.im;

import android.view.View;

import com.lanlerio.im.utils.VibrateHelp;

/**
 * A click listener that vibrates briefly; subclasses call super.onClick and then do their work.
 */
public class ViewClickVibrate implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        VibrateHelp.vSimple(v.getContext(), 60);
    }
}
