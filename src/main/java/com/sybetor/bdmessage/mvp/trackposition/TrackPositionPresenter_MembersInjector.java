/*
 * Assigns the package-private interactor field directly, so it must stay in the presenter's
 * package.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import com.sybetor.bdmessage.repository.TrackDbRepository;

public final class TrackPositionPresenter_MembersInjector {

  public static void injectInteractor(TrackPositionPresenter instance, TrackDbRepository interactor) {
    instance.interactor = interactor;
  }
}
