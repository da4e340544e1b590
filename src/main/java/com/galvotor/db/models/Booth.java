/*
 * Adds nothing of its own; every member comes from BaseBooth.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseBooth;

public class Booth extends BaseBooth {
}
