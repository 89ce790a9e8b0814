// Stand-in for the TakePhoto library's permission hook (com.jph.takephoto.permission.InvokeListener):
// asked before each pick whether it may go ahead.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
