// Stand-in for TakePhoto 4.x InvokeListener: decides, per call on the TakePhoto proxy, whether it may run.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
