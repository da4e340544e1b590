/*
 * Poster model; declares nothing beyond what BasePoster provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BasePoster;

public class Poster extends BasePoster {
}
