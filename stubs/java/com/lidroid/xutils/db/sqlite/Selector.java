// Stand-in for xUtils 2 (com.lidroid.xutils): Selector, a query over one entity class for
// DbUtils.findAll / findFirst: from, where, and, orderBy.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private WhereBuilder whereBuilder;
	private String orderColumn;
	private boolean orderDesc;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		whereBuilder = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		if (whereBuilder == null) {
			whereBuilder = WhereBuilder.b(columnName, op, value);
		} else {
			whereBuilder.and(columnName, op, value);
		}
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderColumn = columnName;
		orderDesc = desc;
		return this;
	}

	/** Used by DbUtils (stand-in internals). */
	public Class<?> getEntityType() {
		return entityType;
	}

	/** Used by DbUtils (stand-in internals); null when there is no condition. */
	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}

	/** Used by DbUtils (stand-in internals); null when unordered. */
	public String getOrderColumn() {
		return orderColumn;
	}

	/** Used by DbUtils (stand-in internals). */
	public boolean isOrderDesc() {
		return orderDesc;
	}
}
