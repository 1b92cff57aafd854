/*
 * Saves the accounts that log in on this device in the login table. saveLogin first inserts a row;
 * when the insert returns -1 because the username key already exists, it updates that row instead.
 * insertLogin and updateLogin work on whatever handle their caller passes and leave closing it to
 * that caller.
 */
package com.valnonor.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valnonor.sdk.util.Logger;

/**
 * description：最近登录账号DAO类
 */
public class LoginDao {

    public LoginDbHelper dbHelper;

    public LoginDao(Context context) {
        dbHelper = new LoginDbHelper(context);
    }

    // 插入User
    public long insertLogin(SQLiteDatabase db, String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        values.put("time", System.currentTimeMillis());
        // insert logs a constraint failure and returns -1 rather than throwing, and saveLogin
        // relies on that return value.
        return db.insert("login", null, values);
    }

    // 修改登录
    public int updateLogin(SQLiteDatabase db, String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        values.put("time", System.currentTimeMillis());
        // Returns the number of rows changed: 1 for an existing username, 0 when none matched.
        return db.update("login", values, "username = ?", new String[]{username});
    }

    /**
     * 保存登录账号，已存在时更新
     * @param user
     * @param pwd
     */
    public void saveLogin(String user, String pwd) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The password is not kept: nothing reads it back, and the file must not hold it readable.
        long result = insertLogin(db, user, null);// 插入
        if (result == -1) {
            result = updateLogin(db, user, null);
            Logger.msg("更新用户："+result+" "+user);
        }else{
            Logger.msg("增加账号："+user);
        }

        // Closing here means the next save opens a fresh connection through the helper.
        dbHelper.close();
    }

}
