/*
 * Track model; declares nothing beyond what BaseTrack provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseTrack;

public class Track extends BaseTrack {
}
