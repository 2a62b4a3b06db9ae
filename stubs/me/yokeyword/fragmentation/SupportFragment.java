/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves: a
 * fragment that hears when it becomes visible or invisible (resumed and not hidden) and loads,
 * shows and hides child fragments.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;
    private boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    private void updateVisible() {
        Fragment parent = getParentFragment();
        // Unlike the library, the user-visible hint set by a ViewPager adapter is not checked
        // here, and no one-time lazy-init callback runs on the first change to visible.
        boolean nowVisible = isResumed() && !isHidden() && (parent == null || !parent.isHidden());
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed()) {
                ((SupportFragment) child).updateVisible();
            }
        }
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Hides the soft keyboard. */
    public void hideSoftInput() {
        View view = getView();
        if (_mActivity != null && view != null) {
            InputMethodManager manager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Adds the fragments to the container as children and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Only the given fragment is hidden. Unlike the library, passing null for hide does not mean
     * hiding all the other child fragments.
     */
    public void showHideFragment(ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .show((Fragment) show)
                .hide((Fragment) hide)
                .commitNowAllowingStateLoss();
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }
}
