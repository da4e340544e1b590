/*
 * Message-to-item model; declares nothing beyond what BaseMessageToItem provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BaseMessageToItem;

public class MessageToItem extends BaseMessageToItem {
}
