/*
 * Holds one player's user id, display name and win, lose, streak and points counts; the
 * no-argument constructor yields null strings and zero counts, and the five-argument one leaves
 * the name null.
 */
package com.games.tarneeb;

public class Game {

    public String userId;
    public String userName;
    public int win;
    public int lose;
    public int streak;
    public int points;

    public Game() {
        this(null, null, 0, 0, 0, 0);
    }

    public Game(String userId, int win, int lose, int streak, int points) {
        this(userId, null, win, lose, streak, points);
    }

    public Game(String userId, String userName, int win, int lose, int streak, int points) {
        this.userId = userId;
        this.userName = userName;
        this.win = win;
        this.lose = lose;
        this.streak = streak;
        this.points = points;
    }
}
