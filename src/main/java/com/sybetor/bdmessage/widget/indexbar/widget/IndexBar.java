package com.sybetor.bdmessage.widget.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sybetor.bdmessage.widget.suspension.ISuspensionInterface;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The letter strip beside a list. It tags each item by the initial of its index text (the pinyin
 * initial for a Chinese character, "#" for anything not a letter), orders the list by tag, and
 * scrolls the list to the letter the finger is on while showing that letter in the hint view.
 */
public class IndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, Integer> firstPositions = new HashMap<>();
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** The index letter of a text: its first letter, the pinyin initial of a Chinese character, or "#". */
    public static String initialOf(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        char first = text.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** Tags the items and orders them by tag, "#" last; the order within a letter is kept. */
    public IndexBar setSourceDatas(List<? extends ISuspensionInterface> datas) {
        firstPositions.clear();
        if (datas == null) {
            return this;
        }
        for (ISuspensionInterface item : datas) {
            item.setSuspensionTag(initialOf(item.getIndexTarget()));
        }
        List<ISuspensionInterface> sorted = new ArrayList<>(datas);
        Collections.sort(sorted, (a, b) -> sortKey(a.getSuspensionTag()).compareTo(sortKey(b.getSuspensionTag())));
        @SuppressWarnings("unchecked")
        List<ISuspensionInterface> target = (List<ISuspensionInterface>) datas;
        for (int i = 0; i < sorted.size(); i++) {
            target.set(i, sorted.get(i));
            if (!firstPositions.containsKey(sorted.get(i).getSuspensionTag())) {
                firstPositions.put(sorted.get(i).getSuspensionTag(), i);
            }
        }
        invalidate();
        return this;
    }

    private static String sortKey(String tag) {
        return "#".equals(tag) ? "[" : tag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showLetter(LETTERS[index]);
                return true;
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    /** Shows the letter in the hint view and scrolls the list to its first item, if any. */
    public void showLetter(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        Integer position = firstPositions.get(letter);
        if (position != null && mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
