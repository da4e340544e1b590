/*
 * Holds a finished SELECT and its arguments, and its Builder assembles one from parts gathered in
 * any order. build() writes them in SQL order: optional DISTINCT, the mapped projection, the
 * table, joins in call order, each where clause in parentheses joined by AND, then ORDER BY and
 * LIMIT. The arguments keep the order of the where calls, which is the order of their placeholders
 * in the text.
 */
package com.galvotor.db.querybuilders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A SELECT statement and the values bound to its placeholders, in order; a bound value may be null.
 */
public class SqlQuery {
    private final String sql;
    private final String[] args;

    public SqlQuery(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args;
    }

    /**
     * Collects the parts of a query through chained setters; calling build() more than once gives
     * the same text and arguments again.
     */
    public static class Builder {
        private String tableName;
        private String[] projection;
        private Map<String, String> projectionMap;
        private List<String> joins = new ArrayList<String>();
        private List<String> wheres = new ArrayList<String>();
        private List<String> args = new ArrayList<String>();
        private String order;
        /**
         * A negative limit, the default, leaves out LIMIT entirely; zero is written as LIMIT 0.
         */
        private int limit = -1;
        private boolean distinct;

        public Builder(String tableName) {
            this.tableName = tableName;
        }

        public String getTableName() {
            return tableName;
        }

        public String[] getProjection() {
            return projection;
        }

        public Builder projection(String[] projection) {
            this.projection = projection;
            return this;
        }

        /**
         * Maps a projection column to the expression selected for it ("items.title AS title");
         * columns missing from the map are selected as written.
         */
        public Builder setProjectionMap(Map<String, String> projectionMap) {
            this.projectionMap = projectionMap;
            return this;
        }

        public Builder order(String order) {
            this.order = order;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setDistinct(boolean distinct) {
            this.distinct = distinct;
            return this;
        }

        /**
         * Joins are added in call order, after the table.
         */
        public Builder joins(String join) {
            joins.add(join);
            return this;
        }

        /**
         * Each selection is put in parentheses and ANDed with the others; its args bind its
         * placeholders.
         */
        public Builder where(String selection, String... selectionArgs) {
            wheres.add(selection);
            for (String arg : selectionArgs) {
                args.add(arg);
            }
            return this;
        }

        public SqlQuery build() {
            StringBuilder sql = new StringBuilder("SELECT ");
            if (distinct) {
                sql.append("DISTINCT ");
            }
            // projection must be set before build(); a null array throws NullPointerException
            // here.
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // Without a map, or for a column the map lacks, the column name is used as
                // written.
                if (projectionMap != null && projectionMap.containsKey(column)) {
                    column = projectionMap.get(column);
                }
                sql.append(i == 0 ? "" : ", ").append(column);
            }
            sql.append(" FROM ").append(tableName);
            for (String join : joins) {
                sql.append(' ').append(join);
            }
            for (int i = 0; i < wheres.size(); i++) {
                // For where("a = ?", "1") then where("b = ? OR c = ?", "2", "3") this writes "
                // WHERE (a = ?) AND (b = ? OR c = ?)" with args 1, 2, 3; the parentheses stop the
                // OR from spreading over the other clause. With no where calls, no WHERE is
                // written.
                sql.append(i == 0 ? " WHERE (" : " AND (").append(wheres.get(i)).append(')');
            }
            if (order != null) {
                sql.append(" ORDER BY ").append(order);
            }
            // A null order leaves out ORDER BY; the order text is used unchanged.
            if (limit >= 0) {
                sql.append(" LIMIT ").append(limit);
            }
            // Arguments go in the order the where calls were made, matching the placeholders as
            // they appear in the text.
            return new SqlQuery(sql.toString(), args.toArray(new String[args.size()]));
        }
    }
}
