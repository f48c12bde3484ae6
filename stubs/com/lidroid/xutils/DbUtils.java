/*
 * Stand-in for xUtils' DbUtils (not served): save(entity) keeps the entity's fields as one row
 * of an SQLite table named after its class, keyed by its @Id field; values go in as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.SQLException;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DbUtils {

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) throws DbException {
        String table = entity.getClass().getName().replace('.', '_');
        StringBuilder columns = new StringBuilder();
        ContentValues values = new ContentValues();
        try {
            for (Field field : entity.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(entity);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
                columns.append(columns.length() == 0 ? "" : ", ").append('"').append(field.getName())
                        .append(field.isAnnotationPresent(Id.class) ? "\" TEXT PRIMARY KEY" : "\" TEXT");
            }
            // Every column is created as TEXT, and a row with the same key replaces the old one.
            // xUtils gives columns types from the field types, and its save inserts, throwing
            // DbException when the id already exists.
            db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (" + columns + ")");
            db.replaceOrThrow(table, null, values);
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException(e);
        }
    }
}
