package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseAction;

/**
 * A queued user action; state tells whether it still waits to be sent.
 */
public class Action extends BaseAction {
    public static final int STATE_PENDING = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = 2;
}
