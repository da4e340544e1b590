package com.galvotor.db;

/**
 * Callers must check getUserId for null before unboxing.
 */
public interface Session {
    /**
     * The signed-in user's id, or null for an anonymous user.
     */
    Long getUserId();
}
