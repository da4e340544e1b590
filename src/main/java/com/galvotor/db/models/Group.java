/*
 * Adds nothing of its own; every member comes from BaseGroup.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseGroup;

public class Group extends BaseGroup {
}
