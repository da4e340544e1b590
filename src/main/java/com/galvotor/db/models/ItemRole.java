/*
 * Adds nothing of its own; every member comes from BaseItemRole.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseItemRole;

public class ItemRole extends BaseItemRole {
}
