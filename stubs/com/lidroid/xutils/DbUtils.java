// Stand-in for xUtils 2 (com.lidroid.xutils): stores beans in SQLite. A bean class is a table (@Table), its
// @Column fields are columns and its @Id field (else a field named id or _id) is the primary key; an int/long id is
// numbered by SQLite. Tables are made on first use; dates are kept as milliseconds.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {

    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> created = ConcurrentHashMap.newKeySet();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** The database dbName in the app's database directory. */
    public static DbUtils create(Context context, String dbName) {
        // Each call opens a new instance in this stub. xUtils keeps one DbUtils per database and
        // returns that same instance on later calls.
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** The database dbName in the directory dbDir. */
    public static DbUtils create(Context context, String dbDir, String dbName) {
        File dir = new File(dbDir);
        dir.mkdirs();
        return new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null));
    }

    /** Inserts entity; a zero int/long id is left to SQLite and the new id is set on entity. */
    public void save(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        try {
            ContentValues values = t.values(entity, t.autoId(entity));
            long rowId = db.insertOrThrow(quote(t.name), null, values);
            if (t.autoId(entity)) {
                t.setAutoId(entity, rowId);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes every column of entity into the row with its id. */
    public void update(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        try {
            ContentValues values = t.values(entity, true);
            db.update(quote(t.name), values, quote(t.idName()) + " = ?", new String[] {t.idArg(entity)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The row whose id is idValue, or null. */
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo t = table(entityType);
        List<T> found = query(t, "SELECT * FROM " + quote(t.name) + " WHERE " + quote(t.idName()) + " = ? LIMIT 1",
                new String[] {WhereBuilder.toArg(idValue)});
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo t = table(selector.getEntityType());
        return query(t, selector.toSql(t.name), selector.getArgs());
    }

    /** Deletes the row with entity's id. */
    public void delete(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        try {
            db.delete(quote(t.name), quote(t.idName()) + " = ?", new String[] {t.idArg(entity)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo t = table(entityType);
        try {
            db.delete(quote(t.name), where.getSql(), where.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        TableInfo t = table(entityType);
        try {
            db.delete(quote(t.name), null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(TableInfo t, String sql, String[] args) throws DbException {
        List<T> list = new ArrayList<T>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add((T) t.read(c));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return list;
    }

    /** The mapping of entityType, with its table made if this database lacks it. */
    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo t = TABLES.get(entityType);
        if (t == null) {
            t = new TableInfo(entityType);
            TABLES.put(entityType, t);
        }
        if (!created.contains(entityType)) {
            try {
                db.execSQL(t.createSql());
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            created.add(entityType);
        }
        return t;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** A bean class read as a table: its name, id field and column fields. */
    private static final class TableInfo {
        final String name;
        final Constructor<?> constructor;
        final Field id;
        final List<Field> columns = new ArrayList<Field>();

        TableInfo(Class<?> type) throws DbException {
            Table table = type.getAnnotation(Table.class);
            // An empty @Table name is used as it is in this stub. xUtils falls back to the class
            // name when the name is empty.
            name = table != null ? table.name() : type.getName().replace('.', '_');
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            Field idField = null;
            Field namedId = null;
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    if (f.getName().equals("id") || f.getName().equals("_id")) {
                        namedId = f;
                    }
                    if (f.isAnnotationPresent(Id.class)) {
                        idField = f;
                    } else if (f.isAnnotationPresent(Column.class)) {
                        columns.add(f);
                    }
                }
            }
            id = idField != null ? idField : namedId;
            columns.remove(id);
            if (id != null) {
                id.setAccessible(true);
            }
            for (Field f : columns) {
                f.setAccessible(true);
                sqlType(f.getType());
            }
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(type.getName() + " has no constructor without arguments");
            }
        }

        String createSql() throws DbException {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            if (id != null) {
                sb.append(quote(idName())).append(' ').append(sqlType(id.getType()));
                sb.append(isNumberId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            for (Field f : columns) {
                if (sb.charAt(sb.length() - 1) != '(') {
                    sb.append(", ");
                }
                sb.append(quote(columnName(f))).append(' ').append(sqlType(f.getType()));
            }
            return sb.append(')').toString();
        }

        String idName() throws DbException {
            if (id == null) {
                throw new DbException(name + " has no id column");
            }
            return columnName(id);
        }

        String idArg(Object entity) throws DbException {
            idName();
            Object value = get(id, entity);
            if (value == null) {
                throw new DbException("the id of this " + name + " row is null");
            }
            return WhereBuilder.toArg(value);
        }

        boolean isNumberId() {
            Class<?> c = id.getType();
            return c == int.class || c == Integer.class || c == long.class || c == Long.class;
        }

        /** Whether saving entity leaves the id to SQLite: a number id that is null or 0. */
        boolean autoId(Object entity) throws DbException {
            if (id == null || !isNumberId()) {
                return false;
            }
            Object value = get(id, entity);
            return value == null || ((Number) value).longValue() == 0;
        }

        void setAutoId(Object entity, long rowId) throws DbException {
            Class<?> c = id.getType();
            if (c == int.class || c == Integer.class) {
                set(id, entity, (int) rowId);
            } else {
                set(id, entity, rowId);
            }
        }

        ContentValues values(Object entity, boolean withoutId) throws DbException {
            ContentValues values = new ContentValues();
            if (id != null && !withoutId) {
                put(values, columnName(id), get(id, entity));
            }
            for (Field f : columns) {
                put(values, columnName(f), get(f, entity));
            }
            return values;
        }

        Object read(Cursor c) throws DbException {
            Object entity;
            try {
                entity = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new DbException(e);
            }
            if (id != null) {
                readField(c, id, entity);
            }
            for (Field f : columns) {
                readField(c, f, entity);
            }
            return entity;
        }

        private static void readField(Cursor c, Field f, Object entity) throws DbException {
            int i = c.getColumnIndex(columnName(f));
            if (i < 0) {
                return;
            }
            Class<?> type = f.getType();
            if (c.isNull(i)) {
                if (!type.isPrimitive()) {
                    set(f, entity, null);
                }
                return;
            }
            Object value;
            if (type == String.class) {
                value = c.getString(i);
            } else if (type == int.class || type == Integer.class) {
                value = c.getInt(i);
            } else if (type == long.class || type == Long.class) {
                value = c.getLong(i);
            } else if (type == boolean.class || type == Boolean.class) {
                value = c.getInt(i) != 0;
            } else if (type == float.class || type == Float.class) {
                value = c.getFloat(i);
            } else if (type == double.class || type == Double.class) {
                value = c.getDouble(i);
            } else {
                value = new Date(c.getLong(i));
            }
            set(f, entity, value);
        }

        private static void put(ContentValues values, String column, Object value) {
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Float) {
                values.put(column, (Float) value);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else {
                values.put(column, value.toString());
            }
        }

        private static String sqlType(Class<?> type) throws DbException {
            if (type == String.class) {
                return "TEXT";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
                return "INTEGER";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            // This stub knows fewer types than xUtils. xUtils also stores byte, short, char and
            // byte[] fields, which throw here.
            throw new DbException("no column type for " + type.getName());
        }

        private static String columnName(Field f) {
            Column column = f.getAnnotation(Column.class);
            // An empty column name in @Column is taken as it is in this stub. xUtils uses the
            // field name in that case.
            return column != null ? column.column() : f.getName();
        }

        private static Object get(Field f, Object entity) throws DbException {
            try {
                return f.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        private static void set(Field f, Object entity, Object value) throws DbException {
            try {
                f.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }
}
