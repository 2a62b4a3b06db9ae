/*
 * Shows the about screen: it binds a title bar and a version label, prints the app version with a
 * leading V, and asks the Bugly Beta SDK to check for an upgrade when the update row is tapped.
 */
package com.sybetor.bdmessage.mvp.about;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.util.AppInfo;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.TitleBar;

import java.util.Locale;

/**
 * 关于
 *
 */

public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Nothing is injected here; the screen takes no dependencies from the app component.
     */
    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_app_version)
    TextView mTvAppVersion;

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this);
        String versionName = AppInfo.getVersionName(this);
        // The version name is put after a V, so a version name of 2.1.0 is shown as V2.1.0.
        mTvAppVersion.setText(String.format(Locale.CHINA, "V%1$s", versionName));
    }

    @OnClick(R.id.stv_update)
    public void onViewClicked() {
        Beta.checkUpgrade();
    }


    public static void start(@NonNull Activity activity) {
        ActivityStarter.newInstance()
                .from(activity)
                .to(AboutActivity.class)
                .build();

    }
}
