/*
 * Builds the menu anew on each onLayout call: a vertical LinearLayout inside a focusable
 * PopupWindow on a dark grey background, with one white text row per entry. Each row closes the
 * popup before it starts its activity from the context given to the constructor, so the menu does
 * not stay open behind the new screen.
 */
package com.obvavan.fatbook.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvavan.fatbook.activity.mail.AddFriendActivity;
import com.obvavan.fatbook.activity.mail.CaptureActivity;

/**
 * The address book's "+" menu: 添加好友 opens AddFriendActivity, 扫一扫 opens CaptureActivity.
 */
public class PopupHelper {

    private final Context context;

    public PopupHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the menu below anchor; a tap outside or on an entry closes it.
     */
    public void onLayout(ImageView anchor) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        addEntry(menu, popup, "添加好友", AddFriendActivity.class);
        addEntry(menu, popup, "扫一扫", CaptureActivity.class);
        popup.showAsDropDown(anchor);
    }

    private void addEntry(LinearLayout menu, final PopupWindow popup, String title, final Class<?> target) {
        TextView entry = new TextView(context);
        // 12 dp in pixels by the screen density, e.g. 36 px at density 3.0; the left and right
        // padding are twice that.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        entry.setPadding(padding * 2, padding, padding * 2, padding);
        entry.setText(title);
        entry.setTextColor(Color.WHITE);
        // 16 is in sp, the unit setTextSize takes by default.
        entry.setTextSize(16);
        entry.setOnClickListener(v -> {
            popup.dismiss();
            context.startActivity(new Intent(context, target));
        });
        menu.addView(entry);
    }
}
