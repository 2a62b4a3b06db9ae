/*
 * Stores Track rows in the greenDAO database "track.db" and implements TrackContract's queries on
 * it. The constructor opens a writable database and a DaoSession that all methods share. The
 * latest-track, by-id and save calls return directly, while loadTracksBetween runs an inclusive
 * time-range query through an Rx chain and reports the tracks or the error message to the view.
 */
package com.sybetor.bdmessage.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.mvp.TrackContract;
import com.sybetor.bdmessage.gen.DaoMaster;
import com.sybetor.bdmessage.gen.DaoSession;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.gen.TrackDao;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.wrapper.greendao.UpgradeOpenHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TrackDbRepository implements TrackContract {

    private UpgradeOpenHelper openHelper;
    private SQLiteDatabase database;
    private DaoSession daoSession;

    /**
     * The database is opened synchronously in the constructor, on whatever thread creates the
     * repository.
     */
    public TrackDbRepository() {
        initDatabase();
    }

    private static ObservableSource<List<Track>> queryBetween(long startTime, long endTime, DaoSession daoSession) throws Exception {
        QueryBuilder<Track> builder = daoSession.getTrackDao().queryBuilder();

        // Both bounds are inclusive: for 1000 to 2000, tracks created at 1000 and at 2000 are both
        // returned, oldest first.
        return Observable.just(builder.where(builder.and(TrackDao.Properties.CreateTime.ge(startTime),
                TrackDao.Properties.CreateTime.le(endTime)))
                .orderAsc(TrackDao.Properties.CreateTime).list());
    }

    private static void notifyError(TrackContract.TrackListView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    private void initDatabase() {
        Context context = AppContextProvider.getContext();
        openHelper = new UpgradeOpenHelper(context, "track.db", null);
        // A single writable connection is opened and reused by every later query and insert.
        database = openHelper.getWritableDatabase();
        daoSession = new DaoMaster(database).newSession();
    }

    @Override
    public Track getLatestTrack() {

        // Loads every track sorted newest first and keeps only the first, so an empty table yields
        // null.
        List<Track> tracks = daoSession.getTrackDao().queryBuilder()
                .orderDesc(TrackDao.Properties.CreateTime).list();

        if (CommonUtils.isNotEmpty(tracks)) {
            return tracks.get(0);
        }

        return null;

    }

    @Override
    public Track getTrackById(Long id) {

        // greenDAO's unique() gives null when no row matches the id.
        return daoSession.getTrackDao().queryBuilder()
                .where(TrackDao.Properties.Id.eq(id)).unique();

    }

    @Override
    public Long saveTrack(Track track) {
        // Returns the row id, and replaces an existing row that has the same key.
        return daoSession.getTrackDao().insertOrReplace(track);
    }


    @SuppressLint("CheckResult")
    @Override
    public void loadTracksBetween(long startTime, long endTime, TrackListView view) {

        // The session is captured when the call is made; the query itself runs only when the chain
        // is subscribed.
        Observable.just(daoSession)
                .flatMap(daoSession -> queryBetween(startTime, endTime, daoSession))
                .compose(RxTransformers.ioToMain())
                .subscribe(view::showTracks, throwable -> notifyError(view, throwable));
    }
}
