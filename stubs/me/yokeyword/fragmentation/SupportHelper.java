/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class SupportHelper {

    private SupportHelper() {
    }

    /** The added fragment of exactly that class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager manager, Class<T> fragmentClass) {
        manager.executePendingTransactions();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getClass() == fragmentClass) {
                return (T) fragment;
            }
        }
        return null;
    }
}
