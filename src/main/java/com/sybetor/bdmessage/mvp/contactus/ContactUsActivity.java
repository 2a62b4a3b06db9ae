/*
 * Shows the contact screen and lets the user start a call. The title bar's left button is wired to
 * the activity. Tapping the call row reads the number from string resources and shows a
 * confirmation dialog, giving it dialPhone as the action to run.
 */
package com.sybetor.bdmessage.mvp.contactus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.wrapper.DialogProvider;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.TitleBar;

public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Opens this screen from the given activity through ActivityStarter, passing no extras.
     */
    public static void start(@NonNull Activity activity) {
        ActivityStarter.create().from(activity).to(ContactUsActivity.class).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this);
    }

    @OnClick(R.id.rl_call)
    public void onPhoneClick(View view) {
        String num = getString(R.string.about_tel_num);
        // The dialog receives dialPhone as a callback, so the dialer opens only if the dialog runs
        // it; the lambda captures num.
        DialogProvider.showAskCallDialog(this, num, () -> dialPhone(num));
    }

    private void dialPhone(String num) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. The "tel:" prefix turns the plain number into a phone URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
