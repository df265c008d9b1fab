/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: stores plain entity objects in an SQLite database. */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Table name = simple class name. Columns = the non-static, non-transient fields of the class and
 * its superclasses, named after the field. A field "id" of type int/long (or Integer/Long) is the
 * INTEGER PRIMARY KEY AUTOINCREMENT; it is left out of inserts and set back on the object.
 */
public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Opens (or creates) the database dbName in the app's database directory. When its stored
	 * version (PRAGMA user_version) is not dbVersion, listener.onUpgrade is called before this
	 * returns and the version is then set to dbVersion.
	 */
	public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		DbUtils db = new DbUtils(database);
		int oldVersion = database.getVersion();
		if (oldVersion != dbVersion) {
			if (listener != null) {
				listener.onUpgrade(db, oldVersion, dbVersion);
			}
			database.setVersion(dbVersion);
		}
		return db;
	}

	public void close() {
		database.close();
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(entityType.getSimpleName())).append(" (");
		List<Field> fields = columns(entityType);
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			sql.append(i == 0 ? "" : ", ").append(quote(f.getName())).append(' ');
			sql.append(isId(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
		}
		sql.append(')');
		try {
			database.execSQL(sql.toString());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Inserts entity (creating its table if needed) and sets its id. */
	public void save(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		insert(entity, false);
	}

	public void saveAll(List<?> entities) throws DbException {
		saveEach(entities, false);
	}

	/** Saves (or, with update, saves or updates) each entity in one transaction. */
	private void saveEach(List<?> entities, boolean update) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		createTableIfNotExist(entities.get(0).getClass());
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				if (update) {
					saveOrUpdate(entity);
				} else {
					save(entity);
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/** Replaces the row with the entity's id when the id is set (non-zero), otherwise inserts it. */
	public void saveOrUpdate(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		Field id = idField(entity.getClass());
		Number idValue = id == null ? null : (Number) get(id, entity);
		insert(entity, idValue != null && idValue.longValue() != 0);
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		saveEach(entities, true);
	}

	/** All rows of the entity's table, in table order; an empty list if the table does not exist. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, null, null);
	}

	/** The rows the selector keeps; an empty list if the table does not exist. */
	public <T> List<T> findAll(Selector<T> selector) throws DbException {
		WhereBuilder where = selector.getWhereBuilder();
		return query(selector.getEntityType(), where, null);
	}

	/** The first row the selector keeps, or null. */
	public <T> T findFirst(Selector<T> selector) throws DbException {
		List<T> list = query(selector.getEntityType(), selector.getWhereBuilder(), "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** Deletes the rows of entityType's table matching where; nothing if the table does not exist. */
	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		if (!tableExists(entityType)) {
			return;
		}
		try {
			database.delete(quote(entityType.getSimpleName()), where == null ? null : where.getWhereClause(),
					where == null ? null : where.getWhereArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Deletes every row of entityType's table; nothing if the table does not exist. */
	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	/** Deletes the rows of these entities, matched by id. Entities without an id set are skipped. */
	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty() || !tableExists(entities.get(0).getClass())) {
			return;
		}
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				Field id = idField(entity.getClass());
				if (id == null) {
					throw new DbException("no id column in " + entity.getClass().getName());
				}
				Number idValue = (Number) get(id, entity);
				if (idValue == null || idValue.longValue() == 0) {
					continue;
				}
				database.delete(quote(entity.getClass().getSimpleName()), "\"id\" = ?",
						new String[] { String.valueOf(idValue.longValue()) });
			}
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	private void insert(Object entity, boolean withId) throws DbException {
		Class<?> type = entity.getClass();
		ContentValues values = new ContentValues();
		Field id = null;
		for (Field f : columns(type)) {
			if (isId(f)) {
				id = f;
				if (!withId) {
					continue;
				}
			}
			put(values, quote(f.getName()), get(f, entity));
		}
		long rowId;
		try {
			rowId = database.insertWithOnConflict(quote(type.getSimpleName()), null, values,
					withId ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
		} catch (SQLException e) {
			throw new DbException(e);
		}
		if (rowId == -1) {
			throw new DbException("insert into " + type.getSimpleName() + " failed");
		}
		if (id != null && !withId) {
			Class<?> t = id.getType();
			set(id, entity, (t == int.class || t == Integer.class) ? (Object) (int) rowId : (Object) rowId);
		}
	}

	private <T> List<T> query(Class<T> entityType, WhereBuilder where, String limit) throws DbException {
		List<T> result = new ArrayList<T>();
		if (!tableExists(entityType)) {
			return result;
		}
		List<Field> fields = columns(entityType);
		Cursor cursor = null;
		try {
			cursor = database.query(quote(entityType.getSimpleName()), null, where == null ? null : where.getWhereClause(),
					where == null ? null : where.getWhereArgs(), null, null, null, limit);
			while (cursor.moveToNext()) {
				T entity = newInstance(entityType);
				for (Field f : fields) {
					int index = cursor.getColumnIndex(f.getName());
					if (index >= 0) {
						read(cursor, index, f, entity);
					}
				}
				result.add(entity);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private boolean tableExists(Class<?> entityType) throws DbException {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { entityType.getSimpleName() });
			return cursor.moveToFirst();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		List<String> names = new ArrayList<String>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || names.contains(f.getName())) {
					continue;
				}
				f.setAccessible(true);
				fields.add(f);
				names.add(f.getName());
			}
		}
		return fields;
	}

	private static Field idField(Class<?> type) {
		for (Field f : columns(type)) {
			if (isId(f)) {
				return f;
			}
		}
		return null;
	}

	private static boolean isId(Field f) {
		Class<?> t = f.getType();
		return f.getName().equals("id") && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static void put(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Integer) {
			values.put(key, (Integer) value);
		} else if (value instanceof Long) {
			values.put(key, (Long) value);
		} else if (value instanceof Boolean) {
			values.put(key, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Float) {
			values.put(key, (Float) value);
		} else if (value instanceof Double) {
			values.put(key, (Double) value);
		} else {
			values.put(key, value.toString());
		}
	}

	private static void read(Cursor cursor, int index, Field f, Object entity) throws DbException {
		Class<?> t = f.getType();
		if (cursor.isNull(index)) {
			if (!t.isPrimitive()) {
				set(f, entity, null);
			}
		} else if (t == int.class || t == Integer.class) {
			set(f, entity, cursor.getInt(index));
		} else if (t == long.class || t == Long.class) {
			set(f, entity, cursor.getLong(index));
		} else if (t == boolean.class || t == Boolean.class) {
			set(f, entity, cursor.getInt(index) != 0);
		} else if (t == float.class || t == Float.class) {
			set(f, entity, cursor.getFloat(index));
		} else if (t == double.class || t == Double.class) {
			set(f, entity, cursor.getDouble(index));
		} else if (t.isAssignableFrom(String.class)) {
			set(f, entity, cursor.getString(index));
		}
		// Other field types are stored as text but cannot be rebuilt from it; they keep their default.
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

	private static <T> T newInstance(Class<T> type) throws DbException {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
