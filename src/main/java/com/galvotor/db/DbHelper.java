package com.galvotor.db;

import com.galvotor.db.querybuilders.QueryBuilder;
import com.galvotor.db.querybuilders.SqlQuery;

import java.util.List;
import java.util.Map;

/**
 * Reads and writes one database (dbId): operations are applied as one batch, then the named tables
 * are notified.
 */
public interface DbHelper {
    String getDbId();

    ColumnValues newColumnValues();

    void batchProcess(List<DbOperation> dbOperations, String... notifyTables) throws Exception;

    void notifyChange(String... tables);

    long processInsertOperation(DbOperation dbOperation) throws Exception;

    /**
     * Single-operation form of batchProcess, with the same notify tables.
     */
    void processOperation(DbOperation dbOperation, String... notifyTables) throws Exception;

    DbRowSet query(QueryBuilder queryBuilder) throws Exception;

    DbRowSet query(SqlQuery sqlQuery) throws Exception;

    /**
     * Takes the arguments QueryBuilder.forTable takes.
     */
    DbRowSet query(String table, String[] projection, Map<String, Object> params) throws Exception;
}
