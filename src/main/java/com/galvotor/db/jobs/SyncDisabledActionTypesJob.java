/*
 * Stores which action types are disabled as preference flags rather than database rows. parse
 * writes straight into a per-database prefs store and returns no operations.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.ActionTypeDisabledDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The action types the conference turned off replace the prefs store PREFS_NAME + the
 * conference's db id: true under each such type.
 */
public class SyncDisabledActionTypesJob extends SyncJob<ActionTypeDisabledDTO> {
    public static final String PREFS_NAME = "DISABLED_ACTION_TYPES_";

    public SyncDisabledActionTypesJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<ActionTypeDisabledDTO> fetch(GalvotorService service) throws Exception {
        return service.disabledActions().body();
    }

    @Override
    protected List<DbOperation> parse(List<ActionTypeDisabledDTO> records) {
        // For example, db id "42" opens the store "DISABLED_ACTION_TYPES_42".
        Prefs prefs = getConfig().getPrefsManager().getPrefs(PREFS_NAME + getConfig().getDbHelper().getDbId());
        // Clears the store first, so types the server no longer lists lose their flag.
        prefs.clear();
        for (ActionTypeDisabledDTO disabled : records) {
            // A type listed twice is simply set to true again.
            prefs.putBoolean(disabled.actionType, true);
        }
        prefs.save();
        // Returns an empty list, because everything this job writes went to prefs, not to the
        // database.
        return new ArrayList<DbOperation>();
    }
}
