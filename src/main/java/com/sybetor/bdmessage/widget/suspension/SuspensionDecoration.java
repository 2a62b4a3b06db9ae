/*
 * The headers come from the tags of the list given to refreshDatas, read by adapter position, so
 * that list has to match the adapter's items in the same order. getItemOffsets makes room above
 * each group's first item, onDraw fills that room with the header, and onDrawOver paints the first
 * visible item's header over the items at the top.
 */
package com.sybetor.bdmessage.widget.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Letter headers over a list of ISuspensionInterface items: a header above the first item of each
 * letter, and the current letter's header pinned at the top while its group scrolls.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int padding;
    /**
     * Refresh this after the list is reordered or retagged, e.g. after IndexBar.setSourceDatas.
     */
    private List<? extends ISuspensionInterface> datas;

    public SuspensionDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (28 * density);
        padding = (int) (16 * density);
        background.setColor(0xFFEEEEEE);
        text.setColor(0xFF666666);
        text.setTextSize(14 * density);
    }

    public void refreshDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
    }

    /**
     * Gives null before any data, out of range or for a view with no adapter position (-1), which
     * makes such items no group start.
     */
    private String tagAt(int position) {
        return datas == null || position < 0 || position >= datas.size() ? null : datas.get(position).getSuspensionTag();
    }

    /** Whether the item at the position starts a new letter group. */
    public boolean isGroupStart(int position) {
        String tag = tagAt(position);
        // With tags A, A, B the items at positions 0 and 2 start groups.
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap this opens above the item is where onDraw paints the header, at the item's top
        // minus headerHeight.
        outRect.set(0, isGroupStart(parent.getChildAdapterPosition(view)) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                drawHeader(canvas, parent, child.getTop() - headerHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag != null) {
            int top = 0;
            // The pinned header stays at the top unless the first visible item ends its group and
            // its bottom is above headerHeight; then it rides up with that item, e.g. a bottom of
            // 50 with a height of 84 puts its top at -34, so the next group's header pushes it
            // out.
            if (tag.equals(tagAt(position + 1)) || first.getBottom() >= headerHeight) {
                top = 0;
            } else {
                top = first.getBottom() - headerHeight;
            }
            drawHeader(canvas, parent, top, tag);
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int top, String tag) {
        canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, background);
        // Subtracting half of descent plus ascent puts the text's vertical center on the header's
        // middle line.
        canvas.drawText(tag, parent.getPaddingLeft() + padding, top + headerHeight / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
