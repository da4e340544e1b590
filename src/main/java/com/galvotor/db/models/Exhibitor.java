/*
 * Adds nothing of its own; every member comes from BaseExhibitor.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseExhibitor;

public class Exhibitor extends BaseExhibitor {
}
