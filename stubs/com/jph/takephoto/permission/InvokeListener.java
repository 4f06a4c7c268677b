// Stand-in for TakePhoto 4.x: only what this app calls.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    /** Checks the permissions of a TakePhoto call; WAIT holds the call back. */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
