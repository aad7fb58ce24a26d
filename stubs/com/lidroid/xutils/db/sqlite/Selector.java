// Stand-in for xUtils 2 (com.lidroid.xutils): a query for DbUtils.findAll: the bean class, an optional WHERE,
// ORDER BY and LIMIT.
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;
    private boolean desc;
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        this.where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        this.orderBy = column;
        this.desc = desc;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT for the given table; its parameters are getArgs(). */
    public String toSql(String table) {
        // Unlike xUtils, which writes WHERE values into the SQL text, this stub leaves each one as
        // a ? placeholder, so the string must be run with getArgs() bound to it.
        StringBuilder sb = new StringBuilder("SELECT * FROM \"").append(table).append('"');
        if (where != null) {
            sb.append(" WHERE ").append(where.getSql());
        }
        if (orderBy != null) {
            sb.append(" ORDER BY \"").append(orderBy).append('"').append(desc ? " DESC" : " ASC");
        }
        if (limit >= 0) {
            sb.append(" LIMIT ").append(limit);
        }
        return sb.toString();
    }

    public String[] getArgs() {
        return where != null ? where.getArgs() : new String[0];
    }
}
