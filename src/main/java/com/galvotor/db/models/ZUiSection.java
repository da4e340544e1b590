package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseZUiSection;

/**
 * Declares no members of its own; everything comes from BaseZUiSection.
 */
public class ZUiSection extends BaseZUiSection {
}
