// Stands in for CustomPopWindow (com.example.zhouwei.library): the app declares and dismisses one but never builds one.
package com.example.zhouwei.library;

public class CustomPopWindow {

    /**
     * Closes the window; an instance that was never shown has nothing to close.
     */
    public void dissmiss() {
    }
}
