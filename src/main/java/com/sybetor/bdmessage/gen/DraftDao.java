/*
 * Maps Draft objects to rows of the DRAFT table through the hooks greenDAO's AbstractDao calls
 * when it inserts, loads, updates and deletes. bindValues writes an entity's fields into statement
 * parameters 1 to 10, and readEntity reads cursor columns offset to offset+9 back. Both follow the
 * column order of Properties and createTable, so those four places must change together. After an
 * insert, the base class calls updateKeyAfterInsert to store the new row id in the entity, and it
 * uses getKey and hasKey to tell new drafts from stored ones.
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
 * DAO of table "DRAFT" (Draft), written for the greenDAO 3.2.2 runtime.
 */
public class DraftDao extends AbstractDao<Draft, Long> {

    /**
     * Table name used by the base class when it builds its SQL; it must match the name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "DRAFT";

    /**
     * Properties of entity Draft; the ordinals are the column order.
     */
    public static class Properties {
        /**
         * Each Property gives the column index, the Java type, the field name, whether the column
         * is the primary key, and the column name; _id is the only key column. Query builders use
         * these constants in where and order clauses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property HasSend = new Property(2, Boolean.class, "hasSend", false, "HAS_SEND");
        public final static Property SenderId = new Property(3, String.class, "senderId", false, "SENDER_ID");
        public final static Property SenderName = new Property(4, String.class, "senderName", false, "SENDER_NAME");
        public final static Property RecipientId = new Property(5, String.class, "recipientId", false, "RECIPIENT_ID");
        public final static Property RecipientName = new Property(6, String.class, "recipientName", false, "RECIPIENT_NAME");
        public final static Property LocalHeadIndex = new Property(7, Integer.class, "localHeadIndex", false, "LOCAL_HEAD_INDEX");
        public final static Property IcPhone = new Property(8, String.class, "icPhone", false, "IC_PHONE");
        public final static Property DraftContent = new Property(9, String.class, "draftContent", false, "DRAFT_CONTENT");
    }

    public DraftDao(DaoConfig config) {
        super(config);
    }

    public DraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement adds IF NOT EXISTS, so calling it on an existing table
     * does nothing; with false, SQLite raises an error if DRAFT already exists. AUTOINCREMENT on
     * _id keeps SQLite from reusing the ids of deleted rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CREATE_TIME\" INTEGER," +
                "\"HAS_SEND\" INTEGER," +
                "\"SENDER_ID\" TEXT," +
                "\"SENDER_NAME\" TEXT," +
                "\"RECIPIENT_ID\" TEXT," +
                "\"RECIPIENT_NAME\" TEXT," +
                "\"LOCAL_HEAD_INDEX\" INTEGER," +
                "\"IC_PHONE\" TEXT," +
                "\"DRAFT_CONTENT\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table is an SQL error; with true, it is a no-op.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Draft entity) {
        // The statement is reused across entities, and a null field binds nothing. Without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which means NULL, so SQLite picks the next _id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
        Boolean hasSend = entity.getHasSend();
        if (hasSend != null) {
            // A Boolean becomes 1L or 0L, for example hasSend true binds 1; readEntity turns any
            // nonzero value back into true.
            stmt.bindLong(3, hasSend ? 1L : 0L);
        }
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(5, senderName);
        }
        String recipientId = entity.getRecipientId();
        if (recipientId != null) {
            stmt.bindString(6, recipientId);
        }
        String recipientName = entity.getRecipientName();
        if (recipientName != null) {
            stmt.bindString(7, recipientName);
        }
        Integer localHeadIndex = entity.getLocalHeadIndex();
        if (localHeadIndex != null) {
            stmt.bindLong(8, localHeadIndex);
        }
        String icPhone = entity.getIcPhone();
        if (icPhone != null) {
            stmt.bindString(9, icPhone);
        }
        String draftContent = entity.getDraftContent();
        if (draftContent != null) {
            stmt.bindString(10, draftContent);
        }
    }

    /**
     * Path for a plain SQLiteStatement: it wraps the statement and delegates, so both paths bind
     * exactly the same parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Draft entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * offset is the cursor index of the _id column; a NULL there gives a null key, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Each column is checked with isNull before it is read, because getLong and getInt return 0
     * for NULL. For example, a NULL CREATE_TIME gives a null createTime instead of 0, and HAS_SEND
     * is read as a short where nonzero means true.
     */
    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        return new Draft(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0,
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * Same column mapping as the constructor form, but it overwrites the fields of an existing
     * object, so code that already holds that instance sees the values read from the row.
     */
    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHasSend(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setSenderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSenderName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecipientId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecipientName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalHeadIndex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIcPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDraftContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * SQLite's row id is the _id here. For example, an insert that returns rowId 42 sets the
     * draft's id to 42 and hands 42 back as the key under which the identity scope caches the
     * draft.
     */
    @Override
    protected final Long updateKeyAfterInsert(Draft entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity as well as for one that has not been inserted yet.
     */
    @Override
    public Long getKey(Draft entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * False until an insert sets the id or the caller assigns one.
     */
    @Override
    public boolean hasKey(Draft entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows the base class to write values into existing Draft objects, such as
     * the new key after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
