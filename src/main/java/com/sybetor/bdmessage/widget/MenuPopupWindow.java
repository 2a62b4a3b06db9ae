/*
 * Wraps ListPopupWindow with a one-line text row per item and a fixed width.
 */
package com.sybetor.bdmessage.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A popup menu of text items, shown over its anchor view.
 */
public class MenuPopupWindow extends ListPopupWindow {

    public MenuPopupWindow(Context context, List<String> items) {
        super(context);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // 160 dp in pixels, e.g. 320 px at density 2.
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
    }

    public void hide() {
        dismiss();
    }
}
