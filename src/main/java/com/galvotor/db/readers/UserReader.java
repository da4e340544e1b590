/*
 * Builds the operations that store users. Each user yields a replace of its own row in the users
 * table, followed by the operations of six child readers: item tags, user items, web links,
 * addresses, phones and client ids. The list form runs the single-user form for each user except
 * the one matched against mainUserId and joins the results in list order. Every child reader is
 * created on the same DbHelper as this reader.
 */
package com.galvotor.db.readers;

import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.EmployeeDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

public class UserReader extends BaseReader {
    private Long mainUserId = null;

    public UserReader(DbHelper dbHelper, Long mainUserId) {
        super(dbHelper);
        this.mainUserId = mainUserId;
    }

    public List<DbOperation> parse(List<UserDTO> users) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        for (UserDTO currUser : users) {
            // The user that passes this test against mainUserId is left out of the batch entirely,
            // child rows included.
            if (currUser.id == mainUserId)
                continue;
            operations.addAll(parse(currUser));
        }
        return operations;
    }

    public List<DbOperation> parse(UserDTO user) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        List<DbOperation> tmpOperations;

        DbOperation insertOpera = newReplaceOperation("users");
        insertOpera.setColumnValues(getValues(user));
        operations.add(insertOpera);

        // Tags, web links, addresses and phones are keyed by the user's id together with the
        // constant 2, while the user item and client id readers take the whole DTO.
        ItemTagReader itemTagReader = new ItemTagReader(getDbHelper());
        tmpOperations = itemTagReader.parse(user.id, 2,
                user.tags);
        operations.addAll(tmpOperations);

        UserItemReader userFollowReader = new UserItemReader(getDbHelper());
        tmpOperations = userFollowReader.parse(user);
        operations.addAll(tmpOperations);

        WebLinkReader webLinkReader = new WebLinkReader(getDbHelper());
        tmpOperations = webLinkReader.parse(user.id, 2,
                user.webLinks);
        operations.addAll(tmpOperations);

        AddressReader addrReader = new AddressReader(getDbHelper());
        tmpOperations = addrReader.parse(user.id, 2,
                user.addresses);
        operations.addAll(tmpOperations);

        PhoneReader phoneReader = new PhoneReader(getDbHelper());
        tmpOperations = phoneReader.parse(user.id, 2,
                user.phones);
        operations.addAll(tmpOperations);

        UserClientIdReader clientIdReader = new UserClientIdReader(getDbHelper());
        tmpOperations = clientIdReader.parse(user);
        operations.addAll(tmpOperations);

        return operations;
    }

    public ColumnValues getValues(UserDTO user) {
        ColumnValues values = newColumnValues();

        values.put("_id", Long.valueOf(user.id));
        values.put("first_name", user.firstName);

        String lastName = user.lastName;
        // A last name that StringUtils.isEmpty judges empty is written as an empty string instead.
        if (StringUtils.isEmpty(lastName)) {
            lastName = "";
        }
        values.put("last_name", lastName);
        values.put("salutation", user.salutation);
        values.put("suffix", user.suffix);

        EmployeeDTO employment = user.employee;

        // Without an employee record, position and organization are written as explicit nulls
        // rather than left out of the values.
        if (employment == null) {
            values.putNull("position");
            values.putNull("organization");
        } else {
            values.put("position", user.employee.position);
            values.put("organization", user.employee.organization);
        }
        values.put("current_state", user.currentState);

        // The whole DTO is also kept as JSON, serialized with Galvotor.GSON.
        values.put("json", Galvotor.GSON.toJson(user));

        return values;
    }

}
