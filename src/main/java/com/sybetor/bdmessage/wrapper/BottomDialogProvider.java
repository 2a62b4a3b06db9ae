/*
 * Builds bottom-anchored dialogs through DialogMaster: a two-option menu, a text-input dialog
 * capped by character count, a text-input dialog capped by InputFilters.getGbkLength, and a
 * cancel/confirm tip dialog. Each show method configures a builder, then fills and wires the views
 * in the layout-init callback, then creates and shows the dialog and returns it. All four store
 * the dialog in the shared mDialogMaster field. Every click listener reads that field when it is
 * clicked, so the listeners dismiss whichever dialog this provider created most recently. Choices
 * and entered text reach the caller through OnMenuSelectListener or OnBottomDialogConfirmListener.
 */
package com.sybetor.bdmessage.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.util.InputFilters;
import com.sybetor.support.helper.InputMethodHelper;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.dialog.DialogMaster;
import com.sybetor.support.widget.enteringlayout.FocusEditText;
import com.sybetor.support.widget.tips.SuperToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

public class BottomDialogProvider {

    /**
     * Holds the last dialog created by any show method and is replaced on each call. The click
     * lambdas use this field rather than a local because a lambda cannot reference the local being
     * initialised by the same builder expression.
     */
    private DialogMaster mDialogMaster;

    /**
     * Shows a menu with an optional title and two text options. Tapping an option dismisses the
     * sheet and calls the matching listener method; back press or an outside tap closes it without
     * any callback.
     */
    @SuppressLint("CheckResult")
    public DialogMaster showDoubleOptionBottomDialog(Context mContext,
                                                     @Nullable String title,
                                                     String firstOption,
                                                     String secondOption,
                                                     OnMenuSelectListener onMenuSelectListener) {
        mDialogMaster = new DialogMaster.Builder()
                .setLayout(R.layout.dialog_bottom_menu_list)
                .setContext(mContext)
                .setGravity(Gravity.BOTTOM)
                .setCancelabe(true)
                .setCanceledOnTouchOutside(true)
                .setLayoutInit(rootView -> {
                    TextView titleView = rootView.findViewById(R.id.tv_dialog_title);
                    View line1 = rootView.findViewById(R.id.line1);
                    TextView firstSelect = rootView.findViewById(R.id.tv_menu_first);
                    TextView secondSelect = rootView.findViewById(R.id.tv_menu_second);

                    // Dismisses before calling the listener. If the listener opens another dialog
                    // from this provider, mDialogMaster has already been replaced, so dismissing
                    // afterwards would close the new dialog instead.
                    firstSelect.setOnClickListener(v -> {
                        mDialogMaster.dismiss();
                        onMenuSelectListener.onFirstSelect();
                    });
                    secondSelect.setOnClickListener(v -> {
                        mDialogMaster.dismiss();
                        onMenuSelectListener.onSecondSelect();
                    });

                    // A null or empty title hides both the title and the divider line1 with GONE,
                    // so neither takes up space.
                    if (StringUtil.isEmpty(title)) {
                        titleView.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                        titleView.setText(title);
                    }
                    firstSelect.setText(firstOption);
                    secondSelect.setText(secondOption);
                })
                .create();
        // Shown before returning, so callers get a visible dialog that they may dismiss
        // themselves.
        mDialogMaster.show();
        return mDialogMaster;
    }

    /**
     * Receives which of the two options was tapped, after the dialog has been dismissed.
     */
    public interface OnMenuSelectListener {
        void onFirstSelect();

        void onSecondSelect();
    }

    /**
     * Shows an input dialog whose text is cut to at most maxWords characters, with a
     * remaining-characters counter; confirm passes non-empty text to the listener.
     */
    @SuppressLint("CheckResult")
    public DialogMaster showEditBottomDialog(Context mContext,
                                             String title,
                                             @Nullable String defaultContent,
                                             String hintMsg,
                                             int maxWords,
                                             OnBottomDialogConfirmListener onDialogConfirmListener) {
        mDialogMaster = new DialogMaster.Builder()
                .setLayout(R.layout.dialog_bottom_input)
                .setContext(mContext)
                .setGravity(Gravity.BOTTOM)
                .setCancelabe(true)
                .setCanceledOnTouchOutside(true)
                .setLayoutInit(rootView -> {
                    TextView titleView = rootView.findViewById(R.id.tv_dialog_title);
                    FocusEditText editText = rootView.findViewById(R.id.et_dialog_content);
                    TextView countView = rootView.findViewById(R.id.tv_dialog_count);
                    TextView cancel = rootView.findViewById(R.id.tv_dialog_cancel);
                    TextView confirm = rootView.findViewById(R.id.tv_dialog_confirm);


                    InputFilters.applyInputFilters(editText);
                    RxTextView.editorActions(editText)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aInteger -> {
                                if (aInteger == EditorInfo.IME_ACTION_DONE) {
                                    //todo  键盘的动作回调,暂不处理
                                }
                            });

                    editText.requestFocus();
                    //点击取消
                    cancel.setOnClickListener(v -> mDialogMaster.dismiss());
                    //点击确认
                    confirm.setOnClickListener(v -> {
                        // Confirm always dismisses, even with empty text. The listener is called
                        // and the keyboard hidden only for non-empty text, so an empty confirm
                        // just closes the dialog.
                        mDialogMaster.dismiss();
                        String content = editText.getText().toString();
                        if (StringUtil.isNotEmpty(content)) {
                            onDialogConfirmListener.onConfirmClick(v, content);
                            InputMethodHelper.KeyboardUtil.hideKeyboard(mContext);
                        }
                    });

                    //设置标题
                    titleView.setText(title);
                    //设置编辑内容
                    if (StringUtil.isNotEmpty(defaultContent)) {
                        // Set before the text-change subscription below. RxBinding's
                        // textChangeEvents emits the current text on subscribe, so the counter and
                        // the truncation also apply to this default text.
                        editText.setText(defaultContent);
                    }
                    //设置提示内容
                    editText.setHint(hintMsg);
                    //edittext的内容的监听
                    RxTextView.textChangeEvents(editText)
                            .doOnNext(textViewAfterTextChangeEvent -> {
                                // The counter shows characters left: with maxWords 20 and 5 typed
                                // it reads 15. An empty field hides it with INVISIBLE, so it keeps
                                // its space in the layout.
                                int length = textViewAfterTextChangeEvent.view().length();
                                if (length > 0) {
                                    countView.setVisibility(View.VISIBLE);
                                    countView.setText(String.valueOf(maxWords - length));
                                } else {
                                    countView.setVisibility(View.INVISIBLE);
                                }
                            })
                            .filter(textViewAfterTextChangeEvent -> textViewAfterTextChangeEvent.view().length() > maxWords)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(event -> {
                                        // Only events longer than maxWords get here. For example,
                                        // with maxWords 10 and 13 pasted characters, the text is
                                        // cut to the first 10 and the cursor moved to the end.
                                        // setText fires one more event of length 10, which the
                                        // filter drops, so the loop stops.
                                        TextView textView = event.view();
                                        CharSequence charSequence = textView.getText().subSequence(0, maxWords);
                                        textView.setText(charSequence);
                                        editText.setSelection(charSequence.length());
                                    }
                            );

                })
                .create();
        mDialogMaster.show();
        // Called after show(), so together with the earlier requestFocus the user can type at
        // once.
        InputMethodHelper.KeyboardUtil.showKeyboard(mContext);
        return mDialogMaster;
    }


    /**
     * Same input dialog as showEditBottomDialog, but length is measured by
     * InputFilters.getGbkLength and nothing is truncated. Over-long text stays in the field, is
     * flagged, and blocks confirm.
     */
    @SuppressLint("CheckResult")
    public DialogMaster showEditByteBottomDialog(Context mContext,
                                                 String title,
                                                 @Nullable String defaultContent,
                                                 String hintMsg,
                                                 int maxWords,
                                                 OnBottomDialogConfirmListener onDialogConfirmListener) {
        mDialogMaster = new DialogMaster.Builder()
                .setLayout(R.layout.dialog_bottom_input)
                .setContext(mContext)
                .setGravity(Gravity.BOTTOM)
                .setCancelabe(true)
                .setCanceledOnTouchOutside(true)
                .setLayoutInit(rootView -> {
                    TextView titleView = rootView.findViewById(R.id.tv_dialog_title);
                    FocusEditText editText = rootView.findViewById(R.id.et_dialog_content);
                    TextView countView = rootView.findViewById(R.id.tv_dialog_count);
                    // Overflow marker, visible only while the measured length exceeds maxWords.
                    TextView overflowView = rootView.findViewById(R.id.tv_overflow);
                    TextView cancel = rootView.findViewById(R.id.tv_dialog_cancel);
                    TextView confirm = rootView.findViewById(R.id.tv_dialog_confirm);


                    InputFilters.applyInputFilters(editText);

                    RxTextView.editorActions(editText)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aInteger -> {
                                if (aInteger == EditorInfo.IME_ACTION_DONE) {
                                    //todo  键盘的动作回调,暂不处理
                                }
                            });

                    editText.requestFocus();

                    //点击取消
                    cancel.setOnClickListener(v -> mDialogMaster.dismiss());
                    //点击确认
                    confirm.setOnClickListener(v -> {
                        String content = editText.getText().toString();
                        // Confirm measures the text again. Over the limit it shows a toast and
                        // keeps the dialog open; otherwise it dismisses and passes non-empty text
                        // to the listener.
                        if(InputFilters.getGbkLength(content) > maxWords){
                            SuperToast.showDefaultMessage(mContext,"已经超过字数限制啦");
                        }else {
                            mDialogMaster.dismiss();
                            if (StringUtil.isNotEmpty(content)) {
                                onDialogConfirmListener.onConfirmClick(v, content);
                                InputMethodHelper.KeyboardUtil.hideKeyboard(mContext);
                            }
                        }

                    });

                    //设置标题
                    titleView.setText(title);
                    //设置编辑内容
                    if (StringUtil.isNotEmpty(defaultContent)) {
                        editText.setText(defaultContent);
                    }
                    //设置提示内容
                    editText.setHint(hintMsg);
                    //edittext的内容的监听
                    RxTextView.textChangeEvents(editText)
                            .doOnNext(textViewAfterTextChangeEvent -> {
                                // The counter can go negative: with maxWords 10 and a measured
                                // length of 12 it reads -2.
                                int length = InputFilters.getGbkLength(textViewAfterTextChangeEvent.view().getText().toString());
                                if (length > 0) {
                                    countView.setVisibility(View.VISIBLE);
                                    countView.setText(String.valueOf(maxWords - length));
                                } else {
                                    countView.setVisibility(View.INVISIBLE);
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(event -> {
                                        // Runs on every text change, including the initial
                                        // emission. Over the limit, the counter turns red, the
                                        // overflow marker appears and a toast is shown on each
                                        // change; back within the limit, the counter uses
                                        // color_999999 and the marker hides.
                                        int realLength = InputFilters.getGbkLength(event.view().getText().toString());
                                        int visibility = View.INVISIBLE;
                                        if(realLength > maxWords){
                                            SuperToast.showDefaultMessage(mContext,"已经超过字数限制啦");
                                            visibility  = View.VISIBLE;
                                            countView.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                                        }else {
                                            countView.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                                        }
                                        overflowView.setVisibility(visibility);
                                    }
                            );

                })
                .create();
        mDialogMaster.show();
        InputMethodHelper.KeyboardUtil.showKeyboard(mContext);
        return mDialogMaster;
    }




    /**
     * Shows a title, optional content, and cancel/confirm buttons. Confirm dismisses and then
     * calls the listener with an empty string as the result.
     */
    @SuppressLint("CheckResult")
    public DialogMaster showTipBottomDialog(Context mContext,
                                            String title,
                                            String content,
                                            @ColorInt int color,
                                            OnBottomDialogConfirmListener onDialogConfirmListener) {
        mDialogMaster = new DialogMaster.Builder()
                .setLayout(R.layout.dialog_bottom_tip)
                .setContext(mContext)
                .setGravity(Gravity.BOTTOM)
                .setCancelabe(true)
                .setCanceledOnTouchOutside(true)
                .setLayoutInit(rootView -> {
                    TextView titleView = rootView.findViewById(R.id.tv_dialog_title);
                    TextView contentView = rootView.findViewById(R.id.tv_dialog_content);
                    TextView cancel = rootView.findViewById(R.id.tv_dialog_cancel);
                    TextView confirm = rootView.findViewById(R.id.tv_dialog_confirm);
                    // Must be a resolved color int, not a resource id, because it goes straight to
                    // setTextColor.
                    confirm.setTextColor(color);

                    //点击取消
                    cancel.setOnClickListener(v -> mDialogMaster.dismiss());
                    //点击确认
                    confirm.setOnClickListener(v -> {
                        mDialogMaster.dismiss();
                        onDialogConfirmListener.onConfirmClick(v, "");
                    });
                    titleView.setText(title);
                    // Empty content leaves contentView with whatever text the layout defines.
                    if (StringUtil.isNotEmpty(content)) {
                        contentView.setText(content);
                    }
                })
                .create();
        mDialogMaster.show();
        return mDialogMaster;
    }


    /**
     * Receives the clicked view and a result string: the entered text for the input dialogs, an
     * empty string for the tip dialog.
     */
    public interface OnBottomDialogConfirmListener {
        void onConfirmClick(View v, String result);
    }
}
