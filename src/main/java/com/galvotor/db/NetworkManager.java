/*
 * Declares a type with no members.
 */
package com.galvotor.db;

/**
 * An empty interface: implementers supply nothing.
 */
public interface NetworkManager {
}
