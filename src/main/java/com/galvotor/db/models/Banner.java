/*
 * Adds nothing of its own; every member comes from BaseBanner.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseBanner;

public class Banner extends BaseBanner {
}
