/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves: loads
 * root fragments into the activity and routes back presses to the shown fragments first.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {

    private final FragmentActivity activity;
    private final ISupportActivity support;
    private FragmentAnimator animator;

    public SupportActivityDelegate(ISupportActivity support) {
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        animator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /** The animator in use. */
    public FragmentAnimator getFragmentAnimator() {
        return animator;
    }

    public void loadRootFragment(int containerId, ISupportFragment fragment) {
        Fragment root = (Fragment) fragment;
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, root, root.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    /** The shown fragments first, then the activity's own handling. */
    public void onBackPressed() {
        if (!dispatchBack(activity.getSupportFragmentManager())) {
            support.onBackPressedSupport();
        }
    }

    /** The default back handling: pop the back stack, or finish when it is empty. */
    public void onBackPressedSupport() {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }

    private static boolean dispatchBack(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded() && !fragment.isHidden()) {
                if (dispatchBack(fragment.getChildFragmentManager())) {
                    return true;
                }
                if (fragment instanceof ISupportFragment && ((ISupportFragment) fragment).onBackPressedSupport()) {
                    return true;
                }
            }
        }
        return false;
    }
}
