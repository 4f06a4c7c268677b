// Stand-in for CircleDialog 3.x: only what this app calls.
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.view.Gravity;

public class DialogParams {
    /** Fraction of the screen width. */
    public float width = 0.8f;
    public int gravity = Gravity.CENTER;
    public int backgroundColor = Color.WHITE;
    public boolean isDimEnabled = true;
}
