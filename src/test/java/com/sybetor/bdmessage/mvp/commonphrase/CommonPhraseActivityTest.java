/*
 * Runs the common phrase screen through a full add, edit and delete cycle. After each step it
 * checks the stored phrases by loading them straight from PhraseRepository, not from the list.
 * Input always goes through the latest dialog's text field and confirm button, so each step must
 * first open the matching dialog. A new phrase needs the add button. An edit needs a row tap and
 * then the first menu item. A delete needs a row tap, the second menu item and a confirm.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.Calls;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.mvp.PhraseContract;
import com.sybetor.bdmessage.repository.PhraseRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.sybetor.bdmessage.Screens.laidOut;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommonPhraseActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    /**
     * Loads phrases into a Calls recorder acting as the list view. It returns the texts from the
     * first argument of the recorded showPhrases call.
     */
    private static List<String> stored() {
        Calls calls = new Calls();
        new PhraseRepository().loadPhrases(calls.as(PhraseContract.PhraseListView.class));
        BleBox.idle();
        List<String> texts = new ArrayList<>();
        for (Phrase phrase : (List<Phrase>) calls.arg("showPhrases", 0)) {
            texts.add(phrase.getPhrase());
        }
        return texts;
    }

    /**
     * Fills the latest dialog's content field and confirms it, so a dialog must already be open
     * when this is called.
     */
    private static void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_content)).setText(text);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        BleBox.idle();
    }

    @Test
    public void phrasesAreAddedEditedAndDeletedWithinTheByteLimit() throws Exception {
        Singletons.reset();
        CommonPhraseActivity activity = Robolectric.buildActivity(CommonPhraseActivity.class).setup().get();
        activity.findViewById(R.id.fl_add_phrase).performClick();
        BleBox.idle();
        // Thirty-nine copies of one two-byte Chinese character. The test expects this to exceed
        // the byte limit, so nothing is stored.
        type(new String(new char[39]).replace('\0', '长'));
        assertEquals(0, stored().size());
        type("平安");
        assertEquals(java.util.Collections.singletonList("平安"), stored());

        // The list is laid out again before each row tap. This way the view holder at position 0
        // reflects the data after the last change.
        RecyclerView list = laidOut(activity, R.id.rlv);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_first).performClick();
        type("一切平安");
        assertEquals(java.util.Collections.singletonList("一切平安"), stored());

        list = laidOut(activity, R.id.rlv);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_second).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        BleBox.idle();
        assertEquals(0, stored().size());
    }
}
