/*
 * Maps Contact objects to rows of the CONTACT table and back for the AbstractDao base class, which
 * calls these hooks during inserts, updates, loads and deletes. One column order is shared by
 * Properties, the CREATE TABLE text, the 1-based bind slots and the cursor offsets, so all of them
 * must change together. The key is the _id column: an entity without an id is inserted, and the
 * new row id is then written back into it, after which it counts as stored.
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
 * DAO of table "CONTACT" (Contact), written for the greenDAO 3.2.2 runtime.
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact; the ordinals are the column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to _id. The ordinals also serve as cursor offsets
         * from the start of the row, so they must match the CREATE TABLE column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecipientId = new Property(1, String.class, "recipientId", false, "RECIPIENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property CardNum = new Property(3, String.class, "cardNum", false, "CARD_NUM");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property HasAddToBook = new Property(5, Boolean.class, "hasAddToBook", false, "HAS_ADD_TO_BOOK");
        public final static Property LocalHeadIndex = new Property(6, Integer.class, "localHeadIndex", false, "LOCAL_HEAD_INDEX");
    }

    public ContactDao(DaoConfig config) {
        super(config);
    }

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CONTACT" (...), so
        // it does nothing on an existing table; with false it fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"RECIPIENT_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"CARD_NUM\" TEXT," +
                "\"TYPE\" INTEGER," +
                "\"HAS_ADD_TO_BOOK\" INTEGER," +
                "\"LOCAL_HEAD_INDEX\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Clearing first matters because a statement may be reused: a field that is null now
        // leaves its slot unbound, which stores NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so the AUTOINCREMENT key assigns a new row id on
            // insert.
            stmt.bindLong(1, id);
        }
        String recipientId = entity.getRecipientId();
        if (recipientId != null) {
            stmt.bindString(2, recipientId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String cardNum = entity.getCardNum();
        if (cardNum != null) {
            stmt.bindString(4, cardNum);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
        Boolean hasAddToBook = entity.getHasAddToBook();
        if (hasAddToBook != null) {
            // Booleans are stored as INTEGER 1 or 0, so true binds 1.
            stmt.bindLong(6, hasAddToBook ? 1L : 0L);
        }
        Integer localHeadIndex = entity.getLocalHeadIndex();
        if (localHeadIndex != null) {
            stmt.bindLong(7, localHeadIndex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        // Wraps the raw SQLite statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, checking for NULL first so that empty
        // columns become null rather than 0. With offset 7, the name is read at 9.
        return new Contact(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Refills an existing entity in place, using the same offsets and NULL checks as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setRecipientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCardNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Any nonzero stored value reads as true, which matches the 1 or 0 that bindValues writes.
        entity.setHasAddToBook(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setLocalHeadIndex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Writes the new row id back into the entity, so later updates and deletes find the row by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Contact entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Contact entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities of this table as updatable by the base class.
        return true;
    }
}
