package com.galvotor.api.dto;

public class LeaderboardDTO {
}
