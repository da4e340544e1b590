/*
 * For each message, replaces its messages row, then deletes its message_to_items rows by
 * message_id. It then replaces one link row per item, holding the item's id and the numeric type
 * looked up in DbConstants.TYPES. Messages that are not sent are left untouched.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.dto.MessageDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbConstants;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces messages with the items each one is between (message_to_items).
 */
public class MessageReader extends BaseReader {

    public MessageReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<MessageDTO> messages) {
        List<DbOperation> operations = new ArrayList<DbOperation>();

        for (MessageDTO message : messages) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(message.id));
            values.put("content", message.content);
            operations.add(newReplaceOperation("messages", values));

            // The delete is limited to this message and sits after its row but before its links. A
            // message re-sent with fewer items therefore loses the old links, and one with null
            // items ends up with none.
            DbOperation delOp = newDeleteOperation("message_to_items");
            delOp.setSelection("message_id = ?", String.valueOf(message.id));
            operations.add(delOp);
            if (message.items == null) {
                continue;
            }
            for (ItemDTO item : message.items) {
                ColumnValues itemValues = newColumnValues();
                itemValues.put("message_id", Long.valueOf(message.id));
                itemValues.put("z_id", Long.valueOf(item.id));
                // The item's type string is mapped to a z_type_id through DbConstants.TYPES, the
                // same lookup used by SurveyReader and UserItemReader.
                itemValues.put("z_type_id", DbConstants.TYPES.get(item.type));
                operations.add(newReplaceOperation("message_to_items", itemValues));
            }
        }
        return operations;
    }
}
