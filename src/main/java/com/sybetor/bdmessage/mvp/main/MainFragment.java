/*
 * Holds the four-tab main screen: a bottom navigation bar plus a container whose child fragments
 * are Home, Contact, Message and Mine. onActivityCreated either creates and loads all four at
 * once, or after recreation looks up the restored ones. onTabSelected then shows the picked tab
 * and hides the previous one. Bar positions and array indexes must stay in the same order, because
 * the position from the bar indexes mFragments directly.
 */
package com.sybetor.bdmessage.mvp.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.BaseFragment;
import com.sybetor.bdmessage.mvp.tabcontact.ContactFragment;
import com.sybetor.bdmessage.mvp.tabhome.HomeFragment;
import com.sybetor.bdmessage.mvp.tabmessage.MessageFragment;
import com.sybetor.bdmessage.mvp.tabmine.MineFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends BaseFragment implements AHBottomNavigation.OnTabSelectedListener {

    @BindView(R.id.fl_tab_container)
    FrameLayout mFlTabContainer;
    @BindView(R.id.ah_bottom)
    AHBottomNavigation mBottomBar;

    /**
     * Indexes 0 to 3 follow the bar order; the array is filled in onActivityCreated.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    /**
     * Index of the visible tab, read in onTabSelected to know which fragment to hide.
     */
    private int mCurrentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initViews() {
        AHBottomNavigationItem homeItem = new AHBottomNavigationItem(R.string.main_bottom_nav_home, R.drawable.home, R.color.color_7F8389);
        AHBottomNavigationItem contactItem = new AHBottomNavigationItem(R.string.main_bottom_nav_contact, R.drawable.contact, R.color.color_7F8389);
        AHBottomNavigationItem messageItem = new AHBottomNavigationItem(R.string.main_bottom_nav_message, R.drawable.message, R.color.color_7F8389);
        AHBottomNavigationItem mineItem = new AHBottomNavigationItem(R.string.main_bottom_nav_mine, R.drawable.mine, R.color.color_7F8389);
        // The add order sets positions 0 to 3, which must line up with the mFragments indexes.
        mBottomBar.addItem(homeItem);
        mBottomBar.addItem(contactItem);
        mBottomBar.addItem(messageItem);
        mBottomBar.addItem(mineItem);
        mBottomBar.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        mBottomBar.setAccentColor(ContextCompat.getColor(getActivity(), R.color.color_2975e6));
        mBottomBar.setInactiveColor(ContextCompat.getColor(getActivity(), R.color.color_7F8389));
        mBottomBar.setOnTabSelectedListener(this);
    }

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        // Swaps visibility first, then records the new position so the next switch hides this one.
        // Returning true lets the bar accept the selection.
        showHideFragment(mFragments[position], mFragments[mCurrentPosition]);
        mCurrentPosition = position;
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the child fragments already exist, so finding Home tells a restore
        // apart from a fresh start.
        SupportFragment homeFragment = findChildFragment(HomeFragment.class);
        if (homeFragment == null) {
            mFragments[0] = HomeFragment.newInstance();
            mFragments[1] = ContactFragment.newInstance();
            mFragments[2] = MessageFragment.newInstance();
            mFragments[3] = MineFragment.newInstance();
            // The second argument, 0, makes Home the shown tab; the other three are added hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3]);
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[0] = homeFragment;
            mFragments[1] = findChildFragment(ContactFragment.class);
            mFragments[2] = findChildFragment(MessageFragment.class);
            mFragments[3] = findChildFragment(MineFragment.class);
            // The restored tab that shows is the current one.
            for (int i = 0; i < mFragments.length; i++) {
                // The restored tab that is not hidden becomes current; if several are shown, the
                // last one in the loop wins.
                if (!mFragments[i].isHidden()) {
                    mCurrentPosition = i;
                }
            }
        }
    }

    /**
     * Sets the badge on position 2, the message tab. A count of 5 shows "5", while 0 passes an
     * empty string instead of the digit 0.
     */
    public void setBadgeCount(int count) {
        String msgNum = String.valueOf(count);
        if (count == 0) {
            msgNum = "";
        }
        mBottomBar.setNotification(msgNum, 2);
    }
}
