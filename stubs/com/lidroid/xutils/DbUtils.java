// Stand-in for xUtils (com.lidroid.xutils.DbUtils): a small object store on Android's SQLite.
// create(context, name) opens the app database file of that name. Each entity class gets its own
// table (class name with '.' -> '_'), one column per instance field of type String, int, long,
// boolean, float or double (boxed too). A field named "id" (or "_id") of int/long type is the
// auto-increment primary key: save() fills it in, update() and delete() find the row by it.
// findAll() returns the rows in the order they were saved (an empty list when there are none).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /**
     * Writes the new row id back into the id field, which xUtils does only in saveBindingId and
     * not in save.
     */
    public void save(Object entity) throws DbException {
        Table table = createTableIfNotExist(entity.getClass());
        try {
            long rowId = db.insertOrThrow(table.name, null, table.values(entity));
            if (table.id != null) {
                if (table.id.getType() == int.class || table.id.getType() == Integer.class) {
                    table.id.set(entity, (int) rowId);
                } else {
                    table.id.set(entity, rowId);
                }
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * Creates the table and returns an empty list when nothing is stored, whereas xUtils returns
     * null when the table does not exist yet.
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        Table table = createTableIfNotExist(entityType);
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(table.name, null, null, null, null, null, "rowid");
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : table.fields) {
                    table.read(cursor, field, entity);
                }
                list.add(entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void update(Object entity) throws DbException {
        Table table = createTableIfNotExist(entity.getClass());
        try {
            db.update(table.name, table.values(entity), quote(table.id()) + "=?", new String[]{table.idValue(entity)});
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        Table table = createTableIfNotExist(entity.getClass());
        try {
            db.delete(table.name, quote(table.id()) + "=?", new String[]{table.idValue(entity)});
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        Table table = createTableIfNotExist(entityType);
        try {
            db.delete(table.name, null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private Table createTableIfNotExist(Class<?> entityType) throws DbException {
        Table table = new Table(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(field.getName())).append(' ');
            if (field == table.id) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(columnType(field.getType()));
            }
        }
        sql.append(")");
        try {
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return table;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /**
     * Only these six kinds, boxed or not, get a column; any other field type, such as Date or
     * byte[], makes the table build throw, though xUtils maps those through its column converters.
     */
    private static String columnType(Class<?> type) throws DbException {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        throw new DbException("不支持的字段类型: " + type.getName());
    }

    /** The table of one entity class: its name, its columns (fields) and its id field. */
    private static class Table {

        final String name;
        final List<Field> fields = new ArrayList<>();
        Field id;

        Table(Class<?> entityType) {
            name = entityType.getName().replace('.', '_');
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    Class<?> type = field.getType();
                    if (id == null && (field.getName().equals("id") || field.getName().equals("_id"))
                            && (type == int.class || type == Integer.class || type == long.class || type == Long.class)) {
                        id = field;
                    }
                }
            }
        }

        String id() throws DbException {
            if (id == null) {
                throw new DbException(name + " 没有id字段");
            }
            return id.getName();
        }

        String idValue(Object entity) throws DbException, IllegalAccessException {
            id();
            return String.valueOf(id.get(entity));
        }

        /** Every column but the id, which SQLite numbers itself. */
        ContentValues values(Object entity) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                if (field == id) {
                    continue;
                }
                Object value = field.get(entity);
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                }
            }
            return values;
        }

        void read(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0) {
                return;
            }
            Class<?> type = field.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
            } else if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            }
        }
    }
}
