/*
 * Turns each exhibitor into replace operations, in this order: its sponsorships row if it has one,
 * the exhibitors row, an items row from ItemReader, and the tag operations from ItemTagReader. The
 * items row and the tags both use type id 3. Every exhibitor's operations are appended to one
 * list.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces exhibitors with their items row, sponsorship and tags.
 */
public class ExhibitorReader extends BaseReader {

    public ExhibitorReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Example: an exhibitor with a sponsorship and two tags adds 1 sponsorship + 1 exhibitor + 1
     * item + (1 delete + 2 × 2 tag operations) = 8 operations. An empty list gives none, and a
     * null list throws in the loop.
     */
    public List<DbOperation> parse(List<ExhibitorDTO> exhibitors) {
        List<DbOperation> operations = new ArrayList<DbOperation>();

        for (ExhibitorDTO exhibitor : exhibitors) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(exhibitor.id));
            values.put("name", exhibitor.name);
            values.put("icon_uri", exhibitor.iconUri);
            // The boolean is stored as 1 or 0.
            values.put("sponsor", Integer.valueOf(exhibitor.sponsor ? 1 : 0));

            // Without a sponsorship, the column is written as NULL and no sponsorships row is
            // produced.
            if (exhibitor.sponsorship == null) {
                values.putNull("sponsorship_id");
            } else {
                values.put("sponsorship_id", Long.valueOf(exhibitor.sponsorship.id));
                ColumnValues sponsorshipValues = newColumnValues();
                sponsorshipValues.put("_id", Long.valueOf(exhibitor.sponsorship.id));
                sponsorshipValues.put("name", exhibitor.sponsorship.name);
                // The sponsorship row goes into the list ahead of the exhibitor row that points to
                // it through sponsorship_id.
                DbOperation sponsorshipOp = newReplaceOperation("sponsorships");
                sponsorshipOp.setColumnValues(sponsorshipValues);
                operations.add(sponsorshipOp);
            }

            DbOperation insertOpera = newReplaceOperation("exhibitors");
            insertOpera.setColumnValues(values);
            operations.add(insertOpera);

            // The items row and the tag links reuse the exhibitor's id with the same type id 3, so
            // the two calls must agree. The icon is written both here and to the exhibitors row.
            operations.add(new ItemReader(getDbHelper()).parse(exhibitor.id, 3, exhibitor.name, exhibitor.iconUri));
            operations.addAll(new ItemTagReader(getDbHelper()).parse(exhibitor.id, 3, exhibitor.tags));
        }
        return operations;
    }
}
