// Stand-in for xUtils 2 (com.lidroid.xutils): DbUtils stores entity beans in SQLite
// (android.database.sqlite). One table per entity class, named after the class; one column per
// non-static, non-transient field of a simple type (numbers, boolean, char, String, Date, byte[]),
// found by reflection. A field named "id" (or "_id") is the primary key: an int/long key that is 0
// gets a new row id on save, which is written back into the bean. Values are bound as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	/** Reflection view of one entity class. */
	private static final class Entity {
		final Class<?> type;
		final String table;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
		Field id;

		Entity(Class<?> type) {
			this.type = type;
			this.table = type.getName().replace('.', '_').replace('$', '_');
			List<Class<?>> chain = new ArrayList<Class<?>>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				chain.add(0, c);
			}
			for (Class<?> c : chain) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
							|| sqlType(f.getType()) == null || columns.containsKey(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					columns.put(f.getName(), f);
					if (id == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
						id = f;
					}
				}
			}
		}

		boolean autoId() {
			if (id == null) {
				return false;
			}
			Class<?> t = id.getType();
			return t == int.class || t == Integer.class || t == long.class || t == Long.class;
		}

		String createSql() {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(table)).append(" (");
			boolean first = true;
			for (Field f : columns.values()) {
				if (!first) {
					sb.append(", ");
				}
				first = false;
				sb.append(q(f.getName())).append(' ').append(sqlType(f.getType()));
				if (f == id) {
					sb.append(autoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			return sb.append(')').toString();
		}
	}

	private static final Map<Class<?>, Entity> ENTITIES = new HashMap<Class<?>, Entity>();

	private final SQLiteDatabase db;
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public synchronized void saveOrUpdate(Object entity) throws DbException {
		if (entity == null) {
			return;
		}
		try {
			save(entity);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			if (allowTransaction) {
				db.beginTransaction();
			}
			try {
				for (Object entity : entities) {
					if (entity != null) {
						save(entity);
					}
				}
				if (allowTransaction) {
					db.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					db.endTransaction();
				}
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/**
	 * xUtils' findAll gives null when the entity's table does not exist yet; this stub creates the
	 * table instead and returns an empty list.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		try {
			return (List<T>) query(selector, false);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		try {
			List<Object> rows = query(selector, true);
			return rows.isEmpty() ? null : (T) rows.get(0);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		try {
			Entity entity = entity(entityType);
			db.delete(q(entity.table), null, null);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		try {
			Entity entity = entity(entityType);
			if (whereBuilder == null) {
				db.delete(q(entity.table), null, null);
			} else {
				db.delete(q(entity.table), whereBuilder.toSql(entity.columns.keySet()), whereBuilder.getArgs());
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void dropTable(Class<?> entityType) throws DbException {
		try {
			db.execSQL("DROP TABLE IF EXISTS " + q(describe(entityType).table));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	// ---- internals ----

	private static synchronized Entity describe(Class<?> type) throws DbException {
		if (type == null) {
			throw new DbException("entity type is null");
		}
		Entity entity = ENTITIES.get(type);
		if (entity == null) {
			entity = new Entity(type);
			if (entity.columns.isEmpty()) {
				throw new DbException("no storable fields in " + type.getName());
			}
			ENTITIES.put(type, entity);
		}
		return entity;
	}

	/** The entity's description, with its table created if missing. */
	private Entity entity(Class<?> type) throws DbException {
		Entity entity = describe(type);
		db.execSQL(entity.createSql());
		return entity;
	}

	private void save(Object bean) throws Exception {
		Entity entity = entity(bean.getClass());
		ContentValues values = new ContentValues();
		for (Field f : entity.columns.values()) {
			// keys are quoted: SQLiteDatabase writes them into the SQL as they are
			put(values, q(f.getName()), f.get(bean));
		}
		if (entity.autoId()) {
			Object key = entity.id.get(bean);
			if (key == null || ((Number) key).longValue() == 0) {
				values.remove(q(entity.id.getName()));
				long rowId = db.insertOrThrow(q(entity.table), null, values);
				Class<?> t = entity.id.getType();
				if (t == int.class || t == Integer.class) {
					entity.id.set(bean, (int) rowId);
				} else {
					entity.id.set(bean, rowId);
				}
				return;
			}
		}
		if (entity.id != null) {
			db.replaceOrThrow(q(entity.table), null, values);
		} else {
			db.insertOrThrow(q(entity.table), null, values);
		}
	}

	private List<Object> query(Selector selector, boolean firstOnly) throws Exception {
		Entity entity = entity(selector.getEntityType());
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(q(entity.table));
		String[] args = null;
		WhereBuilder where = selector.getWhereBuilder();
		if (where != null) {
			sql.append(" WHERE ").append(where.toSql(entity.columns.keySet()));
			args = where.getArgs();
		}
		String order = selector.getOrderColumn();
		if (order != null) {
			if (!entity.columns.containsKey(order)) {
				throw new DbException("no such column: " + order);
			}
			sql.append(" ORDER BY ").append(q(order)).append(selector.isOrderDesc() ? " DESC" : " ASC");
		}
		if (firstOnly) {
			sql.append(" LIMIT 1");
		}
		List<Object> result = new ArrayList<Object>();
		Cursor cursor = db.rawQuery(sql.toString(), args);
		try {
			Constructor<?> ctor = entity.type.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (cursor.moveToNext()) {
				Object bean = ctor.newInstance();
				for (Field f : entity.columns.values()) {
					int index = cursor.getColumnIndex(f.getName());
					if (index >= 0) {
						read(cursor, index, bean, f);
					}
				}
				result.add(bean);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == byte.class || t == Byte.class
				|| t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		if (t == String.class || t == char.class || t == Character.class) {
			return "TEXT";
		}
		if (t == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	private static void put(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Integer) {
			values.put(key, (Integer) value);
		} else if (value instanceof Long) {
			values.put(key, (Long) value);
		} else if (value instanceof Short) {
			values.put(key, (Short) value);
		} else if (value instanceof Byte) {
			values.put(key, (Byte) value);
		} else if (value instanceof Boolean) {
			values.put(key, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Double) {
			values.put(key, (Double) value);
		} else if (value instanceof Float) {
			values.put(key, (Float) value);
		} else if (value instanceof Date) {
			values.put(key, ((Date) value).getTime());
		} else if (value instanceof byte[]) {
			values.put(key, (byte[]) value);
		} else {
			values.put(key, String.valueOf(value));
		}
	}

	private static void read(Cursor cursor, int index, Object bean, Field f) throws Exception {
		Class<?> t = f.getType();
		if (cursor.isNull(index)) {
			if (!t.isPrimitive()) {
				f.set(bean, null);
			}
			return;
		}
		if (t == int.class || t == Integer.class) {
			f.set(bean, cursor.getInt(index));
		} else if (t == long.class || t == Long.class) {
			f.set(bean, cursor.getLong(index));
		} else if (t == short.class || t == Short.class) {
			f.set(bean, cursor.getShort(index));
		} else if (t == byte.class || t == Byte.class) {
			f.set(bean, (byte) cursor.getInt(index));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(bean, cursor.getInt(index) != 0);
		} else if (t == double.class || t == Double.class) {
			f.set(bean, cursor.getDouble(index));
		} else if (t == float.class || t == Float.class) {
			f.set(bean, cursor.getFloat(index));
		} else if (t == char.class || t == Character.class) {
			String s = cursor.getString(index);
			if (s != null && !s.isEmpty()) {
				f.set(bean, s.charAt(0));
			}
		} else if (t == String.class) {
			f.set(bean, cursor.getString(index));
		} else if (t == byte[].class) {
			f.set(bean, cursor.getBlob(index));
		} else if (Date.class.isAssignableFrom(t)) {
			long millis = cursor.getLong(index);
			f.set(bean, t == java.sql.Date.class ? new java.sql.Date(millis) : new Date(millis));
		}
	}

	private static String q(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}
}
