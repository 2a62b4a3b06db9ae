package com.sybetor.support.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.sybetor.support.base.ProgressView;

/**
 * Messages as toasts, progress as a dialog. The context is only kept here: activities build this
 * in their constructor, before they have a base context, so the dialog is made on first use.
 */
public class DefaultProgressView implements ProgressView {

    protected final Context context;
    private ProgressDialog progressDialog;

    public DefaultProgressView(Context context) {
        this.context = context;
    }

    @Override
    public void showMessage(@NonNull CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResMessage(@StringRes int strResId) {
        showMessage(context.getString(strResId));
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    @Override
    public void showProgress(@Nullable CharSequence message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        DialogUtils.show(progressDialog);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            DialogUtils.dismiss(progressDialog);
        }
    }
}
