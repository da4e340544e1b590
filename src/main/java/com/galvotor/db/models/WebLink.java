package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseWebLink;

/**
 * Web link model; declares nothing beyond what BaseWebLink provides.
 */
public class WebLink extends BaseWebLink {
}
