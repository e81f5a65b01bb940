package cn.pririrex.www.entities;

import com.google.gson.JsonObject;

/**
 * The latest draws of every game for the result lobby: "digit" maps each number game to its draw,
 * "sporttery" each sports game. Kept as JSON, as the lobby pages read them by key.
 */
public class ResultLobbyInfo {

    private JsonObject digit;
    private JsonObject sporttery;

    public JsonObject getDigit() {
        return digit;
    }

    public JsonObject getSporttery() {
        return sporttery;
    }
}
