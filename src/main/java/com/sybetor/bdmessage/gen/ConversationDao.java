/*
 * Converts Conversation objects to and from rows of the CONVERSATION table for the AbstractDao
 * base class, which drives these hooks during inserts, updates, loads and deletes. The sixteen
 * columns share one order across Properties, the CREATE TABLE text, bind slots 1 to 16, cursor
 * offsets 0 to 15 and the Conversation constructor, so every one of these must change together.
 * The _id key is left to the database on insert and written back into the entity afterwards, after
 * which the entity counts as stored.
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
 * DAO of table "CONVERSATION" (Conversation), written for the greenDAO 3.2.2 runtime.
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * The table name that the base class works with; the SQL text below spells the name out
     * literally, so the two must agree.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation; the ordinals are the column order.
     */
    public static class Properties {
        /**
         * Each Property names the Java field, its column and its position. Only Id is the primary
         * key, and it maps to the _id column rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property IsSend = new Property(3, Integer.class, "isSend", false, "IS_SEND");
        public final static Property SendStatus = new Property(4, Integer.class, "sendStatus", false, "SEND_STATUS");
        /**
         * The three time columns are plain INTEGER columns holding whatever Long the entity
         * carried.
         */
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property SentTime = new Property(6, Long.class, "sentTime", false, "SENT_TIME");
        public final static Property ReceivedTime = new Property(7, Long.class, "receivedTime", false, "RECEIVED_TIME");
        public final static Property SenderUserId = new Property(8, String.class, "senderUserId", false, "SENDER_USER_ID");
        public final static Property SenderUserName = new Property(9, String.class, "senderUserName", false, "SENDER_USER_NAME");
        public final static Property RecipientId = new Property(10, String.class, "recipientId", false, "RECIPIENT_ID");
        public final static Property RecipientName = new Property(11, String.class, "recipientName", false, "RECIPIENT_NAME");
        public final static Property LocalHeadIndex = new Property(12, Integer.class, "localHeadIndex", false, "LOCAL_HEAD_INDEX");
        public final static Property IcPhone = new Property(13, String.class, "icPhone", false, "IC_PHONE");
        /**
         * HasRead is Boolean in Java but INTEGER in SQL, and bindValues and readEntity convert
         * between the two.
         */
        public final static Property HasRead = new Property(14, Boolean.class, "hasRead", false, "HAS_READ");
        public final static Property MsgPos = new Property(15, String.class, "msgPos", false, "MSG_POS");
    }

    public ConversationDao(DaoConfig config) {
        super(config);
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so this can run on a database that already has the
        // table; DaoMaster.OpenHelper passes false for a new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns carry no NOT NULL or default constraints, so any field may be stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"SESSION_ID\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"IS_SEND\" INTEGER," +
                "\"SEND_STATUS\" INTEGER," +
                "\"CREATE_TIME\" INTEGER," +
                "\"SENT_TIME\" INTEGER," +
                "\"RECEIVED_TIME\" INTEGER," +
                "\"SENDER_USER_ID\" TEXT," +
                "\"SENDER_USER_NAME\" TEXT," +
                "\"RECIPIENT_ID\" TEXT," +
                "\"RECIPIENT_NAME\" TEXT," +
                "\"LOCAL_HEAD_INDEX\" INTEGER," +
                "\"IC_PHONE\" TEXT," +
                "\"HAS_READ\" INTEGER," +
                "\"MSG_POS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored message; with ifExists false, dropping a table that does
        // not exist is an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Bindings are cleared first so that slots skipped for null fields read as NULL, not as a
        // value left over from an earlier bind on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // Slot numbers are 1-based while Property ordinals are 0-based, so slot n holds ordinal n
        // - 1: id goes in slot 1 and msgPos in slot 16. A null id leaves slot 1 NULL, and the
        // database then assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        Integer isSend = entity.getIsSend();
        if (isSend != null) {
            // Integers bind through bindLong, since SQLite stores all integer widths alike.
            stmt.bindLong(4, isSend);
        }
        Integer sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(5, sendStatus);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
        Long sentTime = entity.getSentTime();
        if (sentTime != null) {
            stmt.bindLong(7, sentTime);
        }
        Long receivedTime = entity.getReceivedTime();
        if (receivedTime != null) {
            stmt.bindLong(8, receivedTime);
        }
        String senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindString(9, senderUserId);
        }
        String senderUserName = entity.getSenderUserName();
        if (senderUserName != null) {
            stmt.bindString(10, senderUserName);
        }
        String recipientId = entity.getRecipientId();
        if (recipientId != null) {
            stmt.bindString(11, recipientId);
        }
        String recipientName = entity.getRecipientName();
        if (recipientName != null) {
            stmt.bindString(12, recipientName);
        }
        Integer localHeadIndex = entity.getLocalHeadIndex();
        if (localHeadIndex != null) {
            stmt.bindLong(13, localHeadIndex);
        }
        String icPhone = entity.getIcPhone();
        if (icPhone != null) {
            stmt.bindString(14, icPhone);
        }
        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            // true binds 1 and false binds 0. A null hasRead leaves slot 15 NULL, which reads back
            // as null, not false.
            stmt.bindLong(15, hasRead ? 1L : 0L);
        }
        String msgPos = entity.getMsgPos();
        if (msgPos != null) {
            stmt.bindString(16, msgPos);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Wraps the platform statement so this overload reuses the DatabaseStatement binding
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row and is read as null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal with a NULL check first, because getInt and
        // getLong give 0 for NULL and would turn a missing value into zero. With offset 0,
        // recipientName is read at 11.
        return new Conversation(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0,
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Fills an existing entity in place instead of allocating a new one, using the same
        // offsets and NULL checks as the constructing readEntity.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSend(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSendStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSentTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setReceivedTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSenderUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSenderUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecipientId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRecipientName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocalHeadIndex(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIcPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // The != 0 test makes any nonzero stored value true, so 1 and 2 both read as true.
        entity.setHasRead(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setMsgPos(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // Writes the database row id into the entity after the insert, so a later update or delete
        // uses the right key. The first insert into a new table gives id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Conversation entity) {
        // An entity with an id is treated as already stored, whether or not its row still exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities of this table as updatable by the base class.
        return true;
    }
}
