package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseZMap;

/**
 * Declares no members of its own; everything comes from BaseZMap.
 */
public class ZMap extends BaseZMap {
}
