/*
 * Opens valnonor.db and owns the login table, keyed by username so each account has one row.
 * Raising the version past 1 runs onUpgrade, which drops the table and recreates it, so every
 * saved row is lost.
 */
package com.valnonor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * description：数据库管理器
 */
public class LoginDbHelper extends SQLiteOpenHelper {

    // 数据库名称 valnonor.db，默认游标工厂，版本号 1
    public LoginDbHelper(Context context) {
        super(context, "valnonor.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //登录数据表
        String sql_login = "CREATE TABLE login (username TEXT PRIMARY KEY," +//用户名，主键
                "password TEXT," +//密码
                "time TEXT)";//使用时间
        // SQLiteOpenHelper runs this once, when the database file is first created.
        db.execSQL(sql_login);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //删除旧表
        db.execSQL("DROP TABLE IF EXISTS login");

        //创建新表
        onCreate(db);
    }

}
