/*
 * Maps Phrase objects to the two-column PHRASE table: an autoincrement _id and the phrase text.
 * bindValues writes statement parameters 1 and 2, readEntity reads cursor columns offset and
 * offset+1, and updateKeyAfterInsert copies the new row id into the entity. greenDAO's AbstractDao
 * calls these hooks; the column order in Properties, createTable, bindValues and readEntity must
 * stay the same.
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
 * DAO of table "PHRASE" (Phrase), written for the greenDAO 3.2.2 runtime.
 */
public class PhraseDao extends AbstractDao<Phrase, Long> {

    /**
     * Table name the base class puts into its SQL; it must match createTable and dropTable.
     */
    public static final String TABLENAME = "PHRASE";

    /**
     * Properties of entity Phrase; the ordinals are the column order.
     */
    public static class Properties {
        /**
         * Id is the only primary key; Phrase is stored in the PHRASE column and may be NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phrase = new Property(1, String.class, "phrase", false, "PHRASE");
    }

    public PhraseDao(DaoConfig config) {
        super(config);
    }

    public PhraseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, the call fails if PHRASE already exists; AUTOINCREMENT keeps ids of
     * deleted phrases from being reused.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHRASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PHRASE\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table is an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHRASE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Phrase entity) {
        // Needed because the statement is reused: a null phrase binds nothing, and without
        // clearing it would keep the last phrase's text instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String phrase = entity.getPhrase();
        if (phrase != null) {
            stmt.bindString(2, phrase);
        }
    }

    /**
     * Wraps the plain SQLiteStatement and delegates, so both paths bind the same two parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Phrase entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Phrase readEntity(Cursor cursor, int offset) {
        // A NULL id or phrase column gives null in the matching field.
        return new Phrase(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Overwrites an existing object in place, so holders of that instance see the row's current
     * text.
     */
    @Override
    public void readEntity(Cursor cursor, Phrase entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPhrase(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * For example, an insert that returns rowId 5 sets id to 5 and returns 5 as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Phrase entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Phrase entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * False until an insert or the caller sets the id.
     */
    @Override
    public boolean hasKey(Phrase entity) {
        return entity.getId() != null;
    }

    /**
     * true lets the base class write into existing Phrase objects, for example the key after an
     * insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
