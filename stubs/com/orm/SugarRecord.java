// Stand-in for Sugar ORM's SugarRecord: one table per record class (name in UPPER_SNAKE), one
// column per plain field, and a record-typed field kept as that record's ID (save it first).
// Values always go to SQLite as parameters.
package com.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SugarRecord {
    private static final Set<String> tables = new HashSet<>();
    protected Long id;

    public Long getId() {
        return id;
    }

    public long save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                if (v instanceof SugarRecord) {
                    v = ((SugarRecord) v).id;
                }
                if (v == null) {
                    values.putNull(column(f.getName()));
                } else if (v instanceof Boolean) {
                    values.put(column(f.getName()), (Boolean) v ? 1 : 0);
                } else {
                    values.put(column(f.getName()), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (id != null) {
            values.put("ID", id);
        }
        id = db.insertWithOnConflict(column(getClass().getSimpleName()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return id;
    }

    public boolean delete() {
        return id != null && table(getClass()).delete(column(getClass().getSimpleName()), "ID = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public static <T extends SugarRecord> T findById(Class<T> type, Long id) {
        List<T> list = find(type, "ID = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T extends SugarRecord> List<T> listAll(Class<T> type) {
        return find(type, null);
    }

    public static <T extends SugarRecord> List<T> find(Class<T> type, String whereClause, String... whereArgs) {
        List<T> list = new ArrayList<>();
        Cursor c = table(type).query(column(type.getSimpleName()), null, whereClause, whereArgs, null, null, "ID");
        try {
            while (c.moveToNext()) {
                T record = type.getDeclaredConstructor().newInstance();
                record.id = c.getLong(c.getColumnIndexOrThrow("ID"));
                for (Field f : fields(type)) {
                    int i = c.getColumnIndexOrThrow(column(f.getName()));
                    Class<?> t = f.getType();
                    if (c.isNull(i)) {
                        continue;
                    } else if (SugarRecord.class.isAssignableFrom(t)) {
                        f.set(record, findById(t.asSubclass(SugarRecord.class), c.getLong(i)));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(record, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(record, c.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(record, c.getInt(i) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(record, c.getFloat(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(record, c.getDouble(i));
                    } else {
                        f.set(record, c.getString(i));
                    }
                }
                list.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private static SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = SugarContext.getDatabase();
        String name = column(type.getSimpleName());
        synchronized (tables) {
            if (!tables.contains(db.getPath() + name)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                        .append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : fields(type)) {
                    sql.append(", ").append(column(f.getName())).append(sqlType(f.getType()));
                }
                db.execSQL(sql.append(")").toString());
                tables.add(db.getPath() + name);
            }
        }
        return db;
    }

    /** Fields kept in the table: instance fields of plain or record type, not transient. */
    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != SugarRecord.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                        && (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t)
                        || t == Boolean.class || SugarRecord.class.isAssignableFrom(t))) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return " REAL";
        }
        return t == String.class ? " TEXT" : " INTEGER";
    }

    /** camelCase to UPPER_SNAKE: pubId is PUB_ID, PushMsgData is PUSH_MSG_DATA. */
    private static String column(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(java.util.Locale.US);
    }
}
