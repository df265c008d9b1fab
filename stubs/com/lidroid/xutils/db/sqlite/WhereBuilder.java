/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: WHERE clause with bound values, used by DbUtils and Selector. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {

	private static final List<String> OPS = Arrays.asList("=", "!=", "<", ">", "<=", ">=", "like");

	private final StringBuilder clause = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	/** Starts a clause "column op ?" with value bound. */
	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().append(null, column, op, value);
	}

	/** Adds "AND column op ?". */
	public WhereBuilder and(String column, String op, Object value) {
		return append("AND", column, op, value);
	}

	/** The SQL text, with a ? for each value (used by DbUtils). */
	public String getWhereClause() {
		return clause.toString();
	}

	/** The values bound to the ?s, in order (used by DbUtils). */
	public String[] getWhereArgs() {
		return args.toArray(new String[args.size()]);
	}

	private WhereBuilder append(String joiner, String column, String op, Object value) {
		String o = op.trim().toLowerCase();
		if (!OPS.contains(o)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		if (joiner != null) {
			clause.append(' ').append(joiner).append(' ');
		}
		clause.append(quote(column));
		if (value == null && o.equals("=")) {
			clause.append(" IS NULL");
		} else if (value == null && o.equals("!=")) {
			clause.append(" IS NOT NULL");
		} else {
			clause.append(' ').append(o.equals("like") ? "LIKE" : o).append(" ?");
			args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
		}
		return this;
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
