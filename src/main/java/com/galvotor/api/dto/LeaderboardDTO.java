/*
 * One leaderboard row: a user's id, rank and points.
 */
package com.galvotor.api.dto;

public class LeaderboardDTO {
    public long id;
    public long userId;
    public int rank;
    public int points;
}
