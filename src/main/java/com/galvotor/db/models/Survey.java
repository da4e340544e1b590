/*
 * Survey model; declares nothing beyond what BaseSurvey provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseSurvey;

public class Survey extends BaseSurvey {
}
