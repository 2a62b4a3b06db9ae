/*
 * Maps Message objects to rows of the MESSAGE table through the hooks greenDAO's AbstractDao calls
 * for inserts, loads and updates. bindValues fills statement parameters 1 to 11, readEntity reads
 * cursor columns offset to offset+10, and both follow the order of Properties and createTable.
 * UNREAD_MESSAGE_COUNT is handled differently from every other column: it is declared NOT NULL,
 * bound without a null check and read without isNull. After an insert, updateKeyAfterInsert stores
 * the new row id in the entity so later updates and deletes find the row.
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
 * DAO of table "MESSAGE" (Message), written for the greenDAO 3.2.2 runtime.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Table name used by the base class in the SQL it builds; it must match createTable and
     * dropTable.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message; the ordinals are the column order.
     */
    public static class Properties {
        /**
         * UnreadMessageCount is declared with int.class; it is the only primitive property here,
         * and its column is NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecipientId = new Property(1, String.class, "recipientId", false, "RECIPIENT_ID");
        public final static Property RecipientName = new Property(2, String.class, "recipientName", false, "RECIPIENT_NAME");
        public final static Property SenderId = new Property(3, String.class, "senderId", false, "SENDER_ID");
        public final static Property SenderName = new Property(4, String.class, "senderName", false, "SENDER_NAME");
        public final static Property LatestMsgContent = new Property(5, String.class, "latestMsgContent", false, "LATEST_MSG_CONTENT");
        public final static Property CreateTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UnreadMessageCount = new Property(7, int.class, "unreadMessageCount", false, "UNREAD_MESSAGE_COUNT");
        public final static Property HasRead = new Property(8, Boolean.class, "hasRead", false, "HAS_READ");
        public final static Property LocalHeadIndex = new Property(9, Integer.class, "localHeadIndex", false, "LOCAL_HEAD_INDEX");
        public final static Property IcPhone = new Property(10, String.class, "icPhone", false, "IC_PHONE");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Only UNREAD_MESSAGE_COUNT carries NOT NULL; all other columns accept NULL. With ifNotExists
     * false, the call fails if MESSAGE already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"RECIPIENT_ID\" TEXT," +
                "\"RECIPIENT_NAME\" TEXT," +
                "\"SENDER_ID\" TEXT," +
                "\"SENDER_NAME\" TEXT," +
                "\"LATEST_MSG_CONTENT\" TEXT," +
                "\"CREATE_TIME\" INTEGER," +
                "\"UNREAD_MESSAGE_COUNT\" INTEGER NOT NULL," +
                "\"HAS_READ\" INTEGER," +
                "\"LOCAL_HEAD_INDEX\" INTEGER," +
                "\"IC_PHONE\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table is an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first makes every null field NULL; without it, a reused statement would keep
        // the previous message's value in that parameter.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recipientId = entity.getRecipientId();
        if (recipientId != null) {
            stmt.bindString(2, recipientId);
        }
        String recipientName = entity.getRecipientName();
        if (recipientName != null) {
            stmt.bindString(3, recipientName);
        }
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(5, senderName);
        }
        String latestMsgContent = entity.getLatestMsgContent();
        if (latestMsgContent != null) {
            stmt.bindString(6, latestMsgContent);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }
        // Bound unconditionally because an int has no null. If this step were skipped, the
        // parameter would be NULL after clearBindings and the NOT NULL column would make the
        // insert fail.
        stmt.bindLong(8, entity.getUnreadMessageCount());
        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            // true binds 1 and false binds 0; readEntity maps any nonzero value back to true.
            stmt.bindLong(9, hasRead ? 1L : 0L);
        }
        Integer localHeadIndex = entity.getLocalHeadIndex();
        if (localHeadIndex != null) {
            stmt.bindLong(10, localHeadIndex);
        }
        String icPhone = entity.getIcPhone();
        if (icPhone != null) {
            stmt.bindString(11, icPhone);
        }
    }

    /**
     * Wraps the plain SQLiteStatement and delegates, so both statement paths bind the same 11
     * parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of _id; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Column offset+7 is read with getInt and no isNull check, because NOT NULL guarantees a
     * value; a row with count 3 gives 3. The other columns check isNull first so that NULL becomes
     * null rather than 0.
     */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        return new Message(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
                cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0,
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Uses the same mapping as the constructor form but overwrites an existing object, so an
     * instance already held keeps its identity and gets the row's current values.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setRecipientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecipientName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSenderName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatestMsgContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUnreadMessageCount(cursor.getInt(offset + 7));
        entity.setHasRead(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setLocalHeadIndex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIcPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * For example, an insert that returns rowId 7 sets id to 7 and returns 7 as the key for the
     * identity scope.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(Message entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * False until an insert or the caller sets the id.
     */
    @Override
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    /**
     * true lets the base class change existing Message objects, for example by writing the new key
     * after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
