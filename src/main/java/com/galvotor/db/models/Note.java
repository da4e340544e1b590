/*
 * Note model; declares nothing beyond what BaseNote provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseNote;

public class Note extends BaseNote {
}
