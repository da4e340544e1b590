package com.galvotor.db.models;

import com.galvotor.db.AppConfig;
import com.galvotor.db.models.gen.BaseNotification;

import java.util.List;

/**
 * A synced notification; the subclass named after its type and scope processes it against the
 * config it was given.
 */
public abstract class Notification extends BaseNotification {
    private AppConfig config;
    private List<Long> targetIds;

    public abstract void process() throws Exception;

    public AppConfig getConfig() {
        return config;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public List<Long> getTargetIds() {
        return targetIds;
    }

    public void setTargetIds(List<Long> targetIds) {
        this.targetIds = targetIds;
    }
}
