/*
 * Supplies the contact view held by a ViewModule, and throws a NullPointerException with a fixed
 * message when the module holds no view.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactViewFactory implements Factory<ContactContract.ContactView> {

    private ContactContract.ViewModule viewModule;

    public ContactViewFactory(ContactContract.ViewModule viewModule) {
        this.viewModule = viewModule;
    }

    /**
     * get, createView and provideView all end in provideViewChecked, so the null check runs on
     * every path.
     */
    public static ContactContract.ContactView provideView(ContactContract.ViewModule viewModule) {
        return provideViewChecked(viewModule);
    }

    public static ContactContract.ContactView provideViewChecked(ContactContract.ViewModule viewModule) {
        return Preconditions.checkNotNull(viewModule.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ContactContract.ContactView createView() {
        return provideView(viewModule);
    }

    @Override
    public ContactContract.ContactView get() {
        return createView();
    }
}
