/*
 * Adds nothing of its own; every member comes from BaseAddress.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseAddress;

public class Address extends BaseAddress {
}
