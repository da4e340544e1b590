/*
 * Pending survey target model; declares nothing beyond BasePendingSurveyTarget.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BasePendingSurveyTarget;

public class PendingSurveyTarget extends BasePendingSurveyTarget {
}
