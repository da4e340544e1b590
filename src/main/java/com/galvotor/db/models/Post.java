/*
 * Post model; declares nothing beyond what BasePost provides.
 */
package com.galvotor.db.models;

import com.galvotor.db.models.gen.BasePost;

public class Post extends BasePost {
}
