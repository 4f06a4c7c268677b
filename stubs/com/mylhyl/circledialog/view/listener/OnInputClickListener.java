// Stand-in for CircleDialog 3.x: only what this app calls.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    /** Called with the input's text when the positive button is clicked. */
    void onClick(String text, View v);
}
