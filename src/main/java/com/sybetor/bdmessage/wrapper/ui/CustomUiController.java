package com.sybetor.bdmessage.wrapper.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.sybetor.support.manager.DefaultProgressView;

/**
 * Shows messages as a snackbar on the parent view that getSnackBarParentView gives, or as a toast
 * while there is none; progress as DefaultProgressView does.
 */
public class CustomUiController extends DefaultProgressView {

    public CustomUiController(Context context) {
        super(context);
    }

    protected View getSnackBarParentView() {
        return null;
    }

    @Override
    public void showMessage(@NonNull CharSequence message) {
        View parent = getSnackBarParentView();
        if (parent != null) {
            Snackbar.make(parent, message, Snackbar.LENGTH_SHORT).show();
        } else {
            super.showMessage(message);
        }
    }
}
