package com.galvotor.db;

public interface Session {
}
