package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseZSyncResult;

public class ZSyncResult extends BaseZSyncResult {
}
