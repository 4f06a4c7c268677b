// Stand-in for CircleDialog 3.x: only what this app calls.
package com.mylhyl.circledialog.params;

public class TitleParams {
    /** In pixels; 0 keeps the default size. */
    public int textSize;
}
