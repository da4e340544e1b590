/*
 * Builds a delete of one user's user_client_ids rows, then one replace per client id string, each
 * keyed by that user's id.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.UserDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces a user's client ids (user_client_ids).
 */
public class UserClientIdReader extends BaseReader {

    public UserClientIdReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(UserDTO user) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        DbOperation delOp = newDeleteOperation("user_client_ids");
        // The user id is bound as the single string argument for the placeholder, so only this
        // user's rows are removed.
        delOp.setSelection("user_id = ?", String.valueOf(user.id));
        operations.add(delOp);
        // A null list still returns the delete, so the user ends up with no client ids, just as
        // with an empty list.
        if (user.clientIds == null) {
            return operations;
        }

        for (String clientId : user.clientIds) {
            ColumnValues values = newColumnValues();
            values.put("user_id", Long.valueOf(user.id));
            values.put("client_id", clientId);
            DbOperation insertOpera = newReplaceOperation("user_client_ids");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
