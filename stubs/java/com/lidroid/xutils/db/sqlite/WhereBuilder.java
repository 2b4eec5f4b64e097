// Stand-in for xUtils 2 (com.lidroid.xutils): WhereBuilder, a WHERE condition for DbUtils.
// Supports the operators the app uses ("=", "<="); values are bound as parameters.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

	private final List<String> columns = new ArrayList<String>();
	private final List<String> ops = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		WhereBuilder builder = new WhereBuilder();
		builder.and(columnName, op, value);
		return builder;
	}

	/** Used by Selector.and. */
	WhereBuilder and(String columnName, String op, Object value) {
		if (!"=".equals(op) && !"<=".equals(op)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		columns.add(columnName);
		ops.add(op);
		values.add(value);
		return this;
	}

	/**
	 * Used by DbUtils (stand-in internals): the SQL condition, with a ? for each non-null value.
	 * Every column must be one of knownColumns.
	 */
	public String toSql(Collection<String> knownColumns) throws DbException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < columns.size(); i++) {
			String column = columns.get(i);
			if (!knownColumns.contains(column)) {
				throw new DbException("no such column: " + column);
			}
			if (i > 0) {
				sb.append(" AND ");
			}
			sb.append('"').append(column).append('"');
			Object value = values.get(i);
			if (value == null) {
				sb.append("=".equals(ops.get(i)) ? " IS NULL" : " " + ops.get(i) + " NULL");
			} else {
				sb.append(' ').append(ops.get(i)).append(" ?");
			}
		}
		return sb.toString();
	}

	/** Used by DbUtils (stand-in internals): the bound values, in the order of toSql's ?s. */
	public String[] getArgs() {
		List<String> args = new ArrayList<String>();
		for (Object value : values) {
			if (value == null) {
				continue;
			}
			if (value instanceof Boolean) {
				args.add(((Boolean) value) ? "1" : "0");
			} else if (value instanceof Date) {
				args.add(String.valueOf(((Date) value).getTime()));
			} else {
				args.add(String.valueOf(value));
			}
		}
		return args.toArray(new String[args.size()]);
	}
}
