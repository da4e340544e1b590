package com.galvotor.db;

/**
 * One write on a table: insert, replace (insert over a row with the same key), update or delete.
 * Update and delete touch the rows the selection matches, or every row without one.
 */
public class DbOperation {
    public static final int INSERT = 1;
    public static final int REPLACE = 2;
    public static final int UPDATE = 3;
    public static final int DELETE = 4;

    /**
     * One of the constants above; nothing here checks the value.
     */
    private int type;
    private String table;
    private ColumnValues values;
    private String selection;
    private String[] selectionArgs;

    public DbOperation(int type, String table) {
        this.type = type;
        this.table = table;
    }

    public int getType() {
        return type;
    }

    public String getTable() {
        return table;
    }

    public ColumnValues getValues() {
        return values;
    }

    public void setColumnValues(ColumnValues values) {
        this.values = values;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    /**
     * The args fill the ? placeholders in order; called with none, selectionArgs is an empty
     * array, not null.
     */
    public void setSelection(String selection, String... selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
