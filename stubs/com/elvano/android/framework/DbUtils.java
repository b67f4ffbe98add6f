/*
 * Stand-in for the maker's Android library (com.elvano.android.framework): stores entities in SQLite,
 * one table a class (named after it), its instance fields as columns; an int or long field "id" is the
 * row key. Values always go in as parameters.
 */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
	/** Told when the stored version differs from the asked one. */
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final String ID = "id";
	private final SQLiteDatabase mDb;
	private final Set<Class<?>> mTables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		mDb = db;
	}

	public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		DbUtils db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
		int old = db.mDb.getVersion();
		if (old != dbVersion) {
			if (listener != null) {
				listener.onUpgrade(db, old, dbVersion);
			}
			db.mDb.setVersion(dbVersion);
		}
		return db;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == long.class || t == boolean.class;
	}

	private synchronized String table(Class<?> type) {
		String name = type.getSimpleName();
		if (mTables.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			sql.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(type)) {
				if (!ID.equals(f.getName())) {
					sql.append(", ").append(f.getName()).append(isInteger(f.getType()) ? " INTEGER" : " TEXT");
				}
			}
			mDb.execSQL(sql.append(')').toString());
		}
		return name;
	}

	private static long idOf(Object entity) throws DbException {
		try {
			Field f = entity.getClass().getDeclaredField(ID);
			f.setAccessible(true);
			return ((Number) f.get(entity)).longValue();
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static ContentValues values(Object entity) throws DbException {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				if (ID.equals(f.getName())) {
					continue;
				} else if (v == null) {
					cv.putNull(f.getName());
				} else if (v instanceof Boolean) {
					cv.put(f.getName(), (Boolean) v ? 1 : 0);
				} else if (v instanceof Number) {
					cv.put(f.getName(), ((Number) v).longValue());
				} else {
					cv.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		return cv;
	}

	public long count(Class<?> type) throws DbException {
		Cursor c = mDb.rawQuery("SELECT COUNT(*) FROM " + table(type), null);
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	/** The row with the lowest id, or null when the table is empty. */
	public <T> T findFirst(Class<T> type) throws DbException {
		Cursor c = mDb.query(table(type), null, null, null, null, null, ID, "1");
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			T entity = type.getDeclaredConstructor().newInstance();
			for (Field f : columns(type)) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0 || c.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				if (t == int.class) {
					f.setInt(entity, c.getInt(i));
				} else if (t == long.class) {
					f.setLong(entity, c.getLong(i));
				} else if (t == boolean.class) {
					f.setBoolean(entity, c.getInt(i) != 0);
				} else {
					f.set(entity, c.getString(i));
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			c.close();
		}
	}

	/** Inserts an entity without an id (and gives it the new one), else replaces its row. */
	public void saveOrUpdate(Object entity) throws DbException {
		long id = idOf(entity);
		if (id > 0) {
			update(entity);
			return;
		}
		long newId = mDb.insert(table(entity.getClass()), null, values(entity));
		try {
			Field f = entity.getClass().getDeclaredField(ID);
			f.setAccessible(true);
			if (f.getType() == int.class) {
				f.setInt(entity, (int) newId);
			} else {
				f.setLong(entity, newId);
			}
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	public void update(Object entity) throws DbException {
		mDb.update(table(entity.getClass()), values(entity), ID + "=?", new String[] { String.valueOf(idOf(entity)) });
	}

	public void delete(Object entity) throws DbException {
		mDb.delete(table(entity.getClass()), ID + "=?", new String[] { String.valueOf(idOf(entity)) });
	}
}
