package com.galvotor.db.readers;

import com.galvotor.api.dto.MapDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces maps; their tiles are files (SyncMapTilesJob).
 */
public class MapReader extends BaseReader {

    public MapReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<MapDTO> maps) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        for (MapDTO map : maps) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(map.id));
            values.put("name", map.name);
            operations.add(newReplaceOperation("maps", values));
        }
        return operations;
    }
}
