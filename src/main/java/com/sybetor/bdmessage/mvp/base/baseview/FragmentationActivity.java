/*
 * Activity base that connects the Fragmentation library to BaseActivity by passing lifecycle and
 * back events to a SupportActivityDelegate. The delegate gets onCreate before BaseActivity's
 * onCreate, so it is ready when injection and initViews run. It also gets onDestroy before
 * BaseActivity's teardown. Back presses, whether from the system or the title bar, go to the
 * delegate, which routes them through the fragment stack. Fragment transitions default to a
 * horizontal animator.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;

public abstract class FragmentationActivity extends BaseActivity implements ISupportActivity {

    /**
     * Created with the field, so it exists before onCreate, the first lifecycle call that uses it.
     */
    final SupportActivityDelegate supportDelegate = new SupportActivityDelegate(this);


    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the support fragment manager for an added fragment of that class; the result is
        // null when there is none.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * 加载根Fragment
     *
     * @param containerId 容器id
     * @param fragment    根Fragment
     */
    public void loadRootFragment(int containerId, @NonNull ISupportFragment fragment) {
        supportDelegate.loadRootFragment(containerId, fragment);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return supportDelegate;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return supportDelegate.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The default animator for fragments that do not supply their own.
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onBackPressedSupport() {
        supportDelegate.onBackPressedSupport();
    }

    @Override
    public void onBackPressed() {
        supportDelegate.onBackPressed();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportDelegate.onCreate(savedInstanceState);
        // The delegate must be created first, because super.onCreate runs initViews, which may
        // load the root fragment.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        supportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        supportDelegate.onPostCreate(savedInstanceState);
    }


}
