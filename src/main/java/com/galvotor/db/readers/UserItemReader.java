/*
 * Builds a delete of one user's user_items rows, then one replace per followed item. Each replace
 * holds the item's id and the type id that DbConstants.TYPES gives for the follow's type.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.FollowDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbConstants;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the items a user follows (user_items).
 */
public class UserItemReader extends BaseReader {

    public UserItemReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(UserDTO user) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        DbOperation delOp = newDeleteOperation("user_items");
        // Only this user's rows are cleared; other users' follows stay.
        delOp.setSelection("user_id = ?", String.valueOf(user.id));
        operations.add(delOp);
        // With null follows, only the delete is returned, so the user follows nothing afterwards.
        if (user.follows == null) {
            return operations;
        }

        for (FollowDTO follow : user.follows) {
            ColumnValues values = newColumnValues();
            values.put("user_id", Long.valueOf(user.id));
            values.put("z_id", Long.valueOf(follow.id));
            // Uses the same string-to-type lookup as MessageReader and SurveyReader, so a given
            // type gets the same z_type_id in all of these tables.
            values.put("z_type_id", DbConstants.TYPES.get(follow.type));
            DbOperation insertOpera = newReplaceOperation("user_items");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);
        }
        return operations;
    }
}
