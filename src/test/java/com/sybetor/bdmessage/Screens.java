package com.sybetor.bdmessage;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.sybetor.bdmessage.mvp.main.MainActivity;
import com.sybetor.bdmessage.mvp.main.MainFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for screen tests: opening the main screen on a tab, laying a list out so that its rows
 * exist.
 */
public final class Screens {

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Screens() {
    }

    /** Starts a screen that closeAll destroys: its countdown timers must not outlive the test. */
    public static <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /**
     * Opens the main screen as the splash opens it, with the permissions that it asks for granted,
     * taps the bottom-bar item at that position and returns the tab that shows.
     */
    public static <F extends Fragment> F tab(int position, Class<F> type) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getResources().getStringArray(R.array.permissions));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BleBox.idle();
        MainFragment shell = main.findFragment(MainFragment.class);
        tap(((AHBottomNavigation) shell.getView().findViewById(R.id.ah_bottom)).getViewAtPosition(position));
        for (Fragment tab : shell.getChildFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return type.cast(tab);
            }
        }
        throw new AssertionError("no tab shows");
    }

    /** A tap a second after the last one, so that the double-tap guard lets it through. */
    public static void tap(View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        BleBox.idle();
    }

    public static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    public static RecyclerView laidOut(Activity activity, int id) {
        return laidOut(activity.getWindow().getDecorView(), id);
    }

    public static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Whether a view of the screen shows that text, as the snackbar of its messages does. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
