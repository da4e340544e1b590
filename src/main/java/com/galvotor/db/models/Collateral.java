/*
 * Adds nothing of its own; every member comes from BaseCollateral.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseCollateral;

public class Collateral extends BaseCollateral {
}
