/*
 * Adds nothing of its own; every member comes from BaseJanrainProvider.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseJanrainProvider;

public class JanrainProvider extends BaseJanrainProvider {
}
