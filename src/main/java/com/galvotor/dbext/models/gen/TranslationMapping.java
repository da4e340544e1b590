/*
 * Empty class with no fields or methods, so it holds no state and does nothing.
 */
package com.galvotor.dbext.models.gen;

public class TranslationMapping {
}
