// Stand-in for CircleDialog 3.x: only what this app calls.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnCreateBodyViewListener {
    /** Called with the body view inflated from the layout given to setBodyView. */
    void onCreateBodyView(View view);
}
