/*
 * Adds nothing of its own; every member comes from BaseJanrainAuth.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseJanrainAuth;

public class JanrainAuth extends BaseJanrainAuth {
}
