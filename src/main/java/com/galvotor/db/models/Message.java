/*
 * Message model; declares nothing beyond what BaseMessage provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseMessage;

public class Message extends BaseMessage {
}
