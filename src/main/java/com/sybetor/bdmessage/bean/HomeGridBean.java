/*
 * Pairs a menu-name string resource id with a drawable resource id. The annotations let lint check
 * that each int is an id of that resource kind. toString prints the raw ids, not the resolved
 * text.
 */
package com.sybetor.bdmessage.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class HomeGridBean {
    @StringRes
    public int menuNameRes;
    @DrawableRes
    public int drawableTopRes;

    public HomeGridBean(int menuNameRes, int drawableTopRes) {
        this.menuNameRes = menuNameRes;
        this.drawableTopRes = drawableTopRes;
    }

    @Override
    public String toString() {
        return "HomeGridBean{" +
                "menuNameRes=" + menuNameRes +
                ", drawableTopRes=" + drawableTopRes +
                '}';
    }
}
