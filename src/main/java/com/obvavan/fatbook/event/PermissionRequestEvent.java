/*
 * Carries a showAuthDialog flag. The field's false default is replaced by the constructor
 * argument. The setter can change the flag afterwards, and any holder of the same instance will
 * see the change.
 */
package com.obvavan.fatbook.event;

import java.io.Serializable;

/**
 * desc: 权限监听
 */
public class PermissionRequestEvent implements Serializable{

    private boolean showAuthDialog = false;

    public PermissionRequestEvent(boolean showAuthDialog) {
        this.showAuthDialog = showAuthDialog;
    }

    public boolean isShowAuthDialog() {
        return showAuthDialog;
    }

    public void setShowAuthDialog(boolean showAuthDialog) {
        this.showAuthDialog = showAuthDialog;
    }

}
