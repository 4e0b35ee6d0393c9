// Stand-in for the game's native (C++) side: Robolectric hands it FirebaseManager's native
// callbacks (robolectric.properties lists it as a shadow). It records each call, where a run
// can read it, and prints a line each.
package com.games.tarneeb;

import com.games.tarneeb.firebase.FirebaseManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(FirebaseManager.class)
public class NativeGame {

    public static final List<String> calls = new ArrayList<>();

    private static void record(String call) {
        System.out.println("native: " + call);
        calls.add(call);
    }

    @Implementation
    protected static void nativeFailCallback(int errorCode) {
        record("nativeFailCallback(" + errorCode + ")");
    }

    @Implementation
    protected static void nativeLoginCallback(String userId, String userName, String userPhoto) {
        record("nativeLoginCallback(" + userId + ", " + userName + ", " + userPhoto + ")");
    }

    @Implementation
    protected static void nativeSetDataCallback(int win, int lose, int streak, int points, String lastseen) {
        record("nativeSetDataCallback(" + win + ", " + lose + ", " + streak + ", " + points + ", " + lastseen + ")");
    }

    @Implementation
    protected static void nativeTopScoresCallback(ArrayList<Game> topScores) {
        List<String> games = new ArrayList<>();
        for (Game game : topScores) {
            games.add(game.userId + " " + game.userName + " " + game.win + " " + game.lose + " " + game.streak + " " + game.points);
        }
        record("nativeTopScoresCallback(" + games + ")");
    }
}
