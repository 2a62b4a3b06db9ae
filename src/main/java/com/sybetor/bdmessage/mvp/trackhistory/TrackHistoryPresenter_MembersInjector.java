/*
 * Sets the presenter's package-visible repository field, which queryTrack and getLastTrack read.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import com.sybetor.bdmessage.repository.TrackDbRepository;

public final class TrackHistoryPresenter_MembersInjector {
  public static void injectRepository(TrackHistoryPresenter instance, TrackDbRepository repository) {
    instance.repository = repository;
  }
}
