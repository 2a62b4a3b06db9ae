/*
 * Inflates the shared empty-state layout with the RecyclerView as parent but not attached, so it
 * gets RecyclerView layout params and the caller decides where to add it.
 */
package com.sybetor.bdmessage.wrapper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.sybetor.bdmessage.R;

/**
 * Description:RecyclerView的一些设置的辅助方法
 */

public class RecyclerViewHelper {

    /**
     * 得到通用的recyclerView展示的空view
     */
    public static View getCommonEmptyView(Context context, RecyclerView recyclerView) {
        return LayoutInflater.from(context).inflate(R.layout.recy_empty_view, recyclerView, false);
    }

}
