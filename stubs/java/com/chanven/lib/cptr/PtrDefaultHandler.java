// Stand-in for the pull-to-refresh library's default handler (com.chanven.lib.cptr): a pull may
// start once the content is scrolled to its top; subclasses say what a refresh does.
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        return !content.canScrollVertically(-1);
    }
}
