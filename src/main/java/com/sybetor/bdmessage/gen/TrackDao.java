/*
 * Maps Track objects to rows of the TRACK table through the hooks greenDAO's AbstractDao calls for
 * inserts, loads and updates. bindValues fills statement parameters 1 to 9, and readEntity reads
 * cursor columns offset to offset+8; both follow the order of Properties and createTable. The four
 * coordinate columns are REAL, bound with bindDouble and read with getDouble. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity.
 */
package com.sybetor.bdmessage.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "TRACK" (Track), written for the greenDAO 3.2.2 runtime.
 */
public class TrackDao extends AbstractDao<Track, Long> {

    /**
     * Table name the base class puts into its SQL; it must match createTable and dropTable.
     */
    public static final String TABLENAME = "TRACK";

    /**
     * Properties of entity Track; the ordinals are the column order.
     */
    public static class Properties {
        /**
         * The four coordinate properties are Double and map to REAL columns; Id is the only
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IcCode = new Property(1, String.class, "icCode", false, "IC_CODE");
        public final static Property DeviceCode = new Property(2, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property LngCGCS = new Property(3, Double.class, "lngCGCS", false, "LNG_CGCS");
        public final static Property LatCGCS = new Property(4, Double.class, "latCGCS", false, "LAT_CGCS");
        public final static Property LngGcj = new Property(5, Double.class, "lngGcj", false, "LNG_GCJ");
        public final static Property LatGcj = new Property(6, Double.class, "latGcj", false, "LAT_GCJ");
        public final static Property CreateTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property HasReport = new Property(8, Boolean.class, "hasReport", false, "HAS_REPORT");
    }

    public TrackDao(DaoConfig config) {
        super(config);
    }

    public TrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, the call fails if TRACK already exists. AUTOINCREMENT keeps ids of
     * deleted fixes from being reused.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"IC_CODE\" TEXT," +
                "\"DEVICE_CODE\" TEXT," +
                "\"LNG_CGCS\" REAL," +
                "\"LAT_CGCS\" REAL," +
                "\"LNG_GCJ\" REAL," +
                "\"LAT_GCJ\" REAL," +
                "\"CREATE_TIME\" INTEGER," +
                "\"HAS_REPORT\" INTEGER);");
    }

    /**
     * With ifExists false, dropping a missing table is an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Track entity) {
        // The statement is reused, and null fields bind nothing; clearing first makes them NULL
        // instead of the previous fix's values.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String icCode = entity.getIcCode();
        if (icCode != null) {
            stmt.bindString(2, icCode);
        }
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(3, deviceCode);
        }
        Double lngCGCS = entity.getLngCGCS();
        if (lngCGCS != null) {
            // Each coordinate is bound only when present, so a missing coordinate is stored as
            // NULL, not 0.0.
            stmt.bindDouble(4, lngCGCS);
        }
        Double latCGCS = entity.getLatCGCS();
        if (latCGCS != null) {
            stmt.bindDouble(5, latCGCS);
        }
        Double lngGcj = entity.getLngGcj();
        if (lngGcj != null) {
            stmt.bindDouble(6, lngGcj);
        }
        Double latGcj = entity.getLatGcj();
        if (latGcj != null) {
            stmt.bindDouble(7, latGcj);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
        Boolean hasReport = entity.getHasReport();
        if (hasReport != null) {
            // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(9, hasReport ? 1L : 0L);
        }
    }

    /**
     * Wraps the plain SQLiteStatement and delegates, so both paths bind the same nine parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Track entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * offset is the cursor index of _id; a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Each column is checked with isNull before it is read, because getDouble returns 0.0 for
     * NULL. A fix with no stored coordinates therefore reads back as null rather than 0.0.
     */
    @Override
    public Track readEntity(Cursor cursor, int offset) {
        return new Track(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    /**
     * Same mapping as the constructor form, but it overwrites an existing object, so an instance
     * already held keeps its identity and gets the row's values.
     */
    @Override
    public void readEntity(Cursor cursor, Track entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setIcCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLngCGCS(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLatCGCS(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLngGcj(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLatGcj(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setHasReport(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    /**
     * For example, an insert that returns rowId 12 sets id to 12 and returns 12 as the key for the
     * identity scope.
     */
    @Override
    protected final Long updateKeyAfterInsert(Track entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and for a fix that has not been inserted yet.
     */
    @Override
    public Long getKey(Track entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * False until an insert or the caller sets the id.
     */
    @Override
    public boolean hasKey(Track entity) {
        return entity.getId() != null;
    }

    /**
     * true lets the base class write into existing Track objects, for example the key after an
     * insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
