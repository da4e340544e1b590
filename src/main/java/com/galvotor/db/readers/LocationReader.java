package com.galvotor.db.readers;

import com.galvotor.api.dto.FeatureDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces locations (the features table events join on location_id).
 */
public class LocationReader extends BaseReader {

    public LocationReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<FeatureDTO> locations) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        for (FeatureDTO location : locations) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(location.id));
            values.put("name", location.name);
            values.put("map_id", location.mapId);
            operations.add(newReplaceOperation("features", values));
        }
        return operations;
    }
}
