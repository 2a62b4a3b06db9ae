/*
 * Supplies the cells of a home menu grid from a list of HomeGridBean items, each holding a string
 * resource for the label and a drawable resource shown above it. getView inflates a cell only when
 * no recycled view is offered, keeps its child views in a ViewHolder stored as the view's tag, and
 * then rebinds the icon and text for the requested position.
 */
package com.sybetor.bdmessage.mvp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.bean.HomeGridBean;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {
    private List<HomeGridBean> beans;
    private Context context;

    public HomeMenuAdapter(Context context, List<HomeGridBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid never asks getView for a position in it.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beans != null ? beans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A recycled cell already carries its holder in the tag, so only a freshly inflated cell
        // needs the findViewById lookups and setTag that later calls depend on.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_home_menu, null);
            holder.menuIcon = convertView.findViewById(R.id.fl_grid);
            holder.menuName = convertView.findViewById(R.id.tv_grid_menu_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeGridBean homeGridBean = beans.get(position);
        Drawable top = ContextCompat.getDrawable(context, homeGridBean.drawableTopRes);
        // The relative variant puts the icon in the top slot whatever the layout direction, and
        // the intrinsic-bounds variant sizes it from the drawable itself.
        holder.menuName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, top, null, null);
        holder.menuName.setText(context.getString(homeGridBean.menuNameRes));
        return convertView;
    }

    static class ViewHolder {
        FrameLayout menuIcon;
        TextView menuName;
    }

}
