/*
 * Lists the saved common phrases and lets the user add, edit or delete them through bottom
 * dialogs. Loading, saving and deleting go to CommonPhrasePresenter, and results come back through
 * the CommonPhraseView methods. setPhrases replaces the whole list, reloadPhrases asks for a new
 * load after a save, and removePhrase drops one row after a delete. Add and edit both call
 * savePhrase: an add passes a new Phrase, an edit passes the existing one with its text changed.
 * The presenter and dialog provider come from CommonPhraseComponentImpl, and the title bar and
 * list come from the view binding.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.mvp.adapter.CommonPhraseListAdapter;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.TitleBar;

import java.util.List;

/**
 * <pre>
 *     desc   : 常用语
 * </pre>
 */
public class CommonPhraseActivity extends BaseActivity<CommonPhrasePresenter>
        implements CommonPhraseContract.CommonPhraseView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rlv)
    RecyclerView mRlvPhrases;
    /**
     * Package-visible so that CommonPhraseActivityBottomDialogInjector can set it.
     */
    BottomDialogProvider dialogProvider;
    private CommonPhraseListAdapter listAdapter;


    public static void start(@NonNull Activity activity) {
        ActivityStarter.create().from(activity)
                .to(CommonPhraseActivity.class)
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_phrase;
    }

    @Nullable
    @Override
    protected void injectComponent(AppComponent appComponent) {
        CommonPhraseComponentImpl.builder().appComponent(appComponent)
                .viewModule(new CommonPhraseContract.CommonPhraseViewModule(this))
                .build().inject(this);
    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this);
        // The adapter must exist before the first load, because setPhrases writes into listAdapter
        // and would throw NullPointerException if a result arrived earlier.
        initAdapter();
        requestPhrases();
    }

    @Override
    public void setPhrases(List<Phrase> phrases) {
        // Replaces the adapter's data with the loaded list; it is used both for the first load and
        // for each reload after a save.
        listAdapter.setNewData(phrases);
    }

    @Override
    public void removePhrase(int position) {
        // The position is the one captured when the row was tapped, and the presenter passes it
        // back only after a successful delete. Removing it from the data and notifying that one
        // row avoids a full reload.
        listAdapter.getData().remove(position);
        listAdapter.notifyItemRemoved(position);
    }

    @Override
    public void reloadPhrases() {
        // A full reload after every save, so both added and edited phrases show as stored.
        requestPhrases();
    }

    private void requestPhrases() {
        presenter.loadPhrases();
    }

    private void initAdapter() {
        mRlvPhrases.setLayoutManager(new LinearLayoutManager(this));
        mRlvPhrases.setHasFixedSize(true);
        listAdapter = new CommonPhraseListAdapter();
        listAdapter.setOnItemClickListener(this);
        mRlvPhrases.setAdapter(listAdapter);
    }

    @OnClick(R.id.fl_add_phrase)
    public void onAddPhraseClicked() {
        // A null initial text opens an empty editor. The edit dialog reuses the same title and
        // hint and also passes 76, with the current text filled in.
        dialogProvider.showEditByteBottomDialog(
                this, getString(R.string.common_phrase_new_title), null, getString(R.string.common_phrase_new_hint),
                76, this::onAddConfirmed
        );
    }

    /**
     * The dialog's view argument is ignored. The entered text becomes the phrase of a new Phrase
     * object, and no other field is set here.
     */
    private void onAddConfirmed(View view, String item) {
        Phrase phrase = new Phrase();
        phrase.setPhrase(item);
        presenter.savePhrase(phrase);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // A null item is ignored, so such a tap opens no menu.
        final Phrase phrase = (Phrase) adapter.getItem(position);
        if (phrase != null) {
            // The first option opens the editor and the second asks to confirm a delete; both use
            // the phrase and position from this tap.
            dialogProvider.showDoubleOptionBottomDialog(this, phrase.getPhrase(),
                    getString(R.string.common_phrase_menu_edit),
                    getString(R.string.common_phrase_menu_delete),
                    new BottomDialogProvider.OnMenuSelectListener() {
                        @Override
                        public void onFirstSelect() {
                            showEditPhraseDialog(phrase);
                        }

                        @Override
                        public void onSecondSelect() {
                            showDeleteConfirm(phrase, position);
                        }
                    });
        }
    }

    private void showEditPhraseDialog(Phrase phrase) {
        dialogProvider.showEditByteBottomDialog(
                this, getString(R.string.common_phrase_new_title), phrase.getPhrase(), getString(R.string.common_phrase_new_hint),
                76, (view, item) -> onEditConfirmed(phrase, view, item));
    }

    private void onEditConfirmed(Phrase oldPhrase, View view, String item) {
        // The text is changed on the object taken from the adapter before the save result is
        // known; the reload that follows a successful save then refreshes the list from storage.
        oldPhrase.setPhrase(item);
        presenter.savePhrase(oldPhrase);
    }

    private void showDeleteConfirm(Phrase phrase, int position) {
        // Deletion happens only when this dialog calls back onDeleteConfirmed.
        dialogProvider.showTipBottomDialog(
                this, getString(R.string.common_phrase_menu_delete), getString(R.string.common_phrase_delete_tip),
                ContextCompat.getColor(this, R.color.color_fb5656),
                (view, item) -> onDeleteConfirmed(phrase, position, view, item));
    }

    private void onDeleteConfirmed(Phrase phrase, int position, View view, String item) {
        // The position goes along so the presenter can remove exactly that row once the repository
        // reports success.
        presenter.deletePhrase(phrase, position);
    }


}
