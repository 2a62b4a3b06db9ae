/*
 * Opens the about screen, checks its version label and taps the update row; the tap passes if it
 * throws nothing.
 */
package com.sybetor.bdmessage.mvp.about;

import android.widget.TextView;

import com.sybetor.bdmessage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionNameAndTheUpdateRowAsksBugly() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        // Bugly's classes load only with the verification setting of the pom's argLine.
        activity.findViewById(R.id.stv_update).performClick();
    }
}
