/*
 * Adds nothing of its own; every member comes from BaseConferenceDay.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseConferenceDay;

public class ConferenceDay extends BaseConferenceDay {
}
