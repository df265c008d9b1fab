/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: query on one entity table, read by DbUtils.findAll / findFirst. */
package com.lidroid.xutils.db.sqlite;

public class Selector<T> {

	private final Class<T> entityType;
	private WhereBuilder where;

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	/** A query on the table of entityType (all rows until where is called). */
	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	/** Keeps the rows where "column op value". */
	public Selector<T> where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	/** Also keeps only the rows where "column op value". */
	public Selector<T> and(String column, String op, Object value) {
		where.and(column, op, value);
		return this;
	}

	/** The entity class (used by DbUtils). */
	public Class<T> getEntityType() {
		return entityType;
	}

	/** The condition, or null for all rows (used by DbUtils). */
	public WhereBuilder getWhereBuilder() {
		return where;
	}
}
