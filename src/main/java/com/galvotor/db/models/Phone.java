/*
 * Phone model; declares nothing beyond what BasePhone provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BasePhone;

public class Phone extends BasePhone {
}
