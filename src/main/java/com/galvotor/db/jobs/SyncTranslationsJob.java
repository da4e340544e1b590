/*
 * Fetches every translation and writes it to a prefs store instead of the database. parse clears
 * the store, puts each key with its value, saves, and returns no operations, so execute's batch
 * gets nothing.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.TranslationDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;
import com.galvotor.db.prefs.Prefs;
import com.galvotor.dbext.models.helpers.Translation;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference's texts replace the prefs store Translation.BASE_PREFS_NAME + the conference's db
 * id, keyed by string resource name, where Config.t reads them.
 */
public class SyncTranslationsJob extends SyncJob<TranslationDTO> {

    public SyncTranslationsJob(AppConfig config) {
        super(config);
    }

    @Override
    protected List<TranslationDTO> fetch(GalvotorService service) throws Exception {
        return service.translations().body();
    }

    @Override
    protected List<DbOperation> parse(List<TranslationDTO> records) {
        // The store name ends in the database id, so each conference's database keeps its own
        // texts.
        Prefs prefs = getConfig().getPrefsManager().getPrefs(Translation.BASE_PREFS_NAME + getConfig().getDbHelper().getDbId());
        // Clearing first drops keys the server no longer sends; an empty list leaves the store
        // empty.
        prefs.clear();
        for (TranslationDTO translation : records) {
            prefs.putString(translation.key, translation.value);
        }
        prefs.save();
        return new ArrayList<DbOperation>();
    }
}
