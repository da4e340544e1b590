/*
 * Meeting time slot model; declares nothing beyond what BaseMeetingTimeSlot provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseMeetingTimeSlot;

public class MeetingTimeSlot extends BaseMeetingTimeSlot {
}
