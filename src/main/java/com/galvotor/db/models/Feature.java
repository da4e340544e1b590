/*
 * Adds nothing of its own; every member comes from BaseFeature.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseFeature;

public class Feature extends BaseFeature {
}
