/*
 * Holds two independent builders. parse gives one maps replace per map, and parseLocations gives
 * one features replace per location along with its map_id. Neither one deletes first, so rows the
 * server no longer sends stay in place.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.FeatureDTO;
import com.galvotor.api.dto.MapDTO;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces maps (their tiles are files, SyncMapTilesJob) and locations on them (the features
 * table events join on location_id).
 */
public class MapReader extends BaseReader {

    public MapReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Uses the newReplaceOperation overload that takes the values directly. An empty list gives no
     * operations, and a null list throws.
     */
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

    public List<DbOperation> parseLocations(List<FeatureDTO> locations) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        for (FeatureDTO location : locations) {
            ColumnValues values = newColumnValues();
            values.put("_id", Long.valueOf(location.id));
            values.put("name", location.name);
            // map_id links the location to a maps row. The two lists are built separately, so
            // nothing here checks that the map exists.
            values.put("map_id", location.mapId);
            operations.add(newReplaceOperation("features", values));
        }
        return operations;
    }
}
