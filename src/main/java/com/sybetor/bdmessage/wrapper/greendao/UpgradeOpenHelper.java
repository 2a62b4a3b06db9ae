package com.sybetor.bdmessage.wrapper.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sybetor.bdmessage.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens one of the app's database files. An upgrade keeps the data: it creates the tables that
 * are missing and leaves the others as they are.
 */
public class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
