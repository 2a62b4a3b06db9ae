/*
 * Supplies the user-info view from a module and refuses a null one. Both provideView and the
 * instance get end in provideNonNullView, which the component calls directly.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.mvp.userinfo.UserInfoContract.UserInfoModule;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoContract.UserInfoView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewFactory implements Factory<UserInfoView> {
    private UserInfoModule module;

    public UserInfoViewFactory(UserInfoModule module) {
        this.module = module;
    }

    public static UserInfoView provideView(UserInfoModule instance) {
        return provideNonNullView(instance);
    }

    public static UserInfoView provideNonNullView(UserInfoModule instance) {
        // Throws a NullPointerException with this message when the module was created with a null
        // view, so callers never receive null.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UserInfoView createView() {
        return provideView(module);
    }

    @Override
    public UserInfoView get() {
        return createView();
    }
}
