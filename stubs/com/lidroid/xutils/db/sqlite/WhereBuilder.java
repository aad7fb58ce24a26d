// Stand-in for xUtils 2 (com.lidroid.xutils): a WHERE clause for DbUtils; the value goes in as a "?" parameter.
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private static final List<String> OPERATORS = Arrays.asList("=", "==", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

    private final String sql;
    private final String[] args;

    private WhereBuilder(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    /** column op value, e.g. b("OrderID", "==", id); a null value with = or != tests IS (NOT) NULL. */
    public static WhereBuilder b(String column, String op, Object value) {
        String o = op.trim().toUpperCase();
        if (!OPERATORS.contains(o)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        String col = "\"" + column + "\"";
        if (value == null) {
            if (o.equals("=") || o.equals("==")) {
                return new WhereBuilder(col + " IS NULL", new String[0]);
            }
            if (o.equals("!=") || o.equals("<>")) {
                return new WhereBuilder(col + " IS NOT NULL", new String[0]);
            }
        }
        return new WhereBuilder(col + " " + o + " ?", new String[] {toArg(value)});
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args;
    }

    /** A value as DbUtils stores it: dates as milliseconds, booleans as 1/0. */
    public static String toArg(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
