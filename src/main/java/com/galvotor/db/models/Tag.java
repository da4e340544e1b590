/*
 * Tag model; declares nothing beyond what BaseTag provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseTag;

public class Tag extends BaseTag {
}
