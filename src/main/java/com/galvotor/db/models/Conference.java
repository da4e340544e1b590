package com.galvotor.db.models;

import com.galvotor.db.DbHelper;
import com.galvotor.db.models.gen.BaseConference;
import com.galvotor.db.querybuilders.ConferenceQueryBuilder;

import java.util.HashMap;
import java.util.Map;

public class Conference extends BaseConference {
    /**
     * The conference served at the host or with the subdomain; null when none is stored.
     */
    public static Conference findByHostOrSubdomain(DbHelper dbHelper, String host, String subdomain) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both keys are put even when null; either may match the stored conference.
        params.put(ConferenceQueryBuilder.HOST_PARAM, host);
        params.put(ConferenceQueryBuilder.SUBDOMAIN_PARAM, subdomain);
        return findByParams(dbHelper, params);
    }
}
