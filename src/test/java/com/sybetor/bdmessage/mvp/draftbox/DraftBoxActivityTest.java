/*
 * Tests the draft box screen from listing to deletion. Three drafts for one book contact are saved
 * through DraftRepository before the screen opens. The test then filters by search text, clears
 * the filter and opens the newest draft in the send screen. It deletes one row through its delete
 * button and confirm dialog, then batch deletes the other two in selection mode. After each
 * deletion the count is reloaded from the repository, not read from the list.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.Calls;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.mvp.DraftContract;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgActivity;
import com.sybetor.bdmessage.repository.DraftRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.sybetor.bdmessage.Screens.laidOut;
import static com.sybetor.bdmessage.Screens.row;
import static com.sybetor.bdmessage.TestData.bookContact;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DraftBoxActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    /**
     * Copies the contact's recipient id, name and card number onto a new draft. It saves the draft
     * with a Calls recorder as the save view, whose callbacks are not checked.
     */
    private static void draft(Contact contact, String content, long time) {
        Draft draft = new Draft();
        draft.setRecipientId(contact.getRecipientId());
        draft.setRecipientName(contact.getName());
        draft.setIcPhone(contact.getCardNum());
        draft.setDraftContent(content);
        draft.setCreateTime(time);
        new DraftRepository().addDraft(draft, new Calls().as(DraftContract.DraftSaveView.class));
        BleBox.idle();
    }

    /**
     * Returns how many drafts the repository reports, read from the first argument of the recorded
     * showDraftList call.
     */
    private static int stored() {
        Calls calls = new Calls();
        new DraftRepository().loadDrafts(calls.as(DraftContract.DraftQueryView.class));
        BleBox.idle();
        return ((List<?>) calls.arg("showDraftList", 0)).size();
    }

    @Test
    public void listsSearchesOpensAndDeletesDrafts() throws Exception {
        Singletons.reset();
        Contact friend = bookContact("张三", "0100002");
        draft(friend, "第一稿", 100L);
        draft(friend, "第二稿", 200L);
        // Creation times 100, 200 and 300 fix the order. The row at position 0 is later expected
        // to be the draft with time 300.
        draft(friend, "第三稿", 300L);
        DraftBoxActivity activity = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        BleBox.idle();
        RecyclerView list = laidOut(activity, R.id.rlv);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar_right).getVisibility());

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("第二");
        // The IME search action after setText is what applies the filter here. Only the second
        // draft matches.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BleBox.idle();
        assertEquals(1, laidOut(activity, R.id.rlv).getAdapter().getItemCount());
        // Clearing the search brings back all three rows before the row taps below.
        activity.findViewById(R.id.ib_clear).performClick();
        BleBox.idle();

        list = laidOut(activity, R.id.rlv);
        row(list, 0, R.id.item).performClick();
        BleBox.idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendMsgActivity.class.getName(), opened.getComponent().getClassName());
        // The send screen is opened with the draft's content and its recipient as extras.
        assertEquals("第三稿", opened.getStringExtra("EXTRA_DRAFT_CONTENT"));
        assertEquals("0100002", ((Contact) opened.getSerializableExtra("EXTRA_RECIPIENT")).getCardNum());

        row(list, 0, R.id.bt_item_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        BleBox.idle();
        assertEquals(2, stored());

        // The title bar's right button enters selection mode. Both remaining rows are then checked
        // before the batch delete.
        activity.findViewById(R.id.title_bar_right).performClick();
        BleBox.idle();
        list = laidOut(activity, R.id.rlv);
        ((CheckBox) row(list, 0, R.id.cb_select)).setChecked(true);
        ((CheckBox) row(list, 1, R.id.cb_select)).setChecked(true);
        activity.findViewById(R.id.fl_batch_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        BleBox.idle();
        assertEquals(0, stored());
    }
}
