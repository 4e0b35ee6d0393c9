/*
 * Checks score storage through FirebaseManager's native entry points. A saved score must land in
 * the player's record under "game" and be passed back to the native side. A signed-in player's
 * record must get its missing fields filled. The leaderboard must list the named records with the
 * most points. Each result is read from the newest entry of NativeGame.calls, written as a call
 * string.
 */
package com.games.tarneeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.games.tarneeb.firebase.FirebaseManager;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ScoreTest extends GameRun {

    /**
     * Uses the dd/MM/yyyy form that the expected lastseen value and callback strings carry.
     */
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    private final DatabaseReference game = FirebaseDatabase.getInstance().getReference("game");

    /**
     * Throws IndexOutOfBoundsException when no native call was made.
     */
    private static String last() {
        return NativeGame.calls.get(NativeGame.calls.size() - 1);
    }

    @Test
    public void savedScoreIsStoredAndHandedToThePlayer() {
        String uid = signInWithGoogle("Alice");
        FirebaseManager.nativeSaveScore(uid, 3, 2, 1, 40);
        idle();

        // containsAll on the entry sets checks only these four fields, so any other fields in the
        // record don't affect the result.
        assertTrue(record(uid).entrySet().containsAll(Map.of("win", 3, "lose", 2, "streak", 1, "points", 40).entrySet()));
        assertEquals("nativeSetDataCallback(3, 2, 1, 40, " + TODAY + ")", last());
    }

    @Test
    public void ownRecordGetsItsMissingFields() {
        String uid = signInWithGoogle("Alice");
        // Removes two fields after sign-in has created the record; the manager is expected to
        // write back 0 and today's date.
        game.child(uid).child("points").removeValue();
        game.child(uid).child("lastseen").removeValue();
        idle();
        Map<String, Object> filled = record(uid);
        assertEquals(0, filled.get("win"));
        assertEquals(0, filled.get("points"));
        assertEquals(TODAY, filled.get("lastseen"));
        assertEquals("nativeSetDataCallback(0, 0, 0, 0, " + TODAY + ")", last());

        // After the calls are cleared, a change to another player's record must produce no
        // nativeSetDataCallback, so only the signed-in player's data is handed over.
        NativeGame.calls.clear();
        game.child("someone-else").child("win").setValue(5);
        idle();
        assertFalse(NativeGame.calls.stream().anyMatch(call -> call.startsWith("nativeSetDataCallback")));
    }

    @Test
    public void leaderboardHoldsTheTenBestNamedRecords() {
        // Writes records p1 to p12 with i wins and i*10 points, for example p3 with 3 wins and 30
        // points.
        for (int i = 1; i <= 12; i++) {
            // p10 gets no username. The ten highest records, p3 to p12 with 30 to 120 points, lose
            // p10, which leaves the nine expected below.
            if (i != 10) {
                game.child("p" + i).child("username").setValue("P" + i);
            }
            FirebaseManager.nativeSaveScore("p" + i, i, 0, 0, i * 10);
        }
        idle();
        // Checked without idle(), so the callback is expected before this method returns.
        FirebaseManager.nativeGetTopScores();
        assertEquals("nativeTopScoresCallback([p3 P3 3 0 0 30, p4 P4 4 0 0 40, p5 P5 5 0 0 50, p6 P6 6 0 0 60, "
                + "p7 P7 7 0 0 70, p8 P8 8 0 0 80, p9 P9 9 0 0 90, p11 P11 11 0 0 110, p12 P12 12 0 0 120])", last());

        // Raising p1 to 1000 points makes the top ten p3 to p12 without p3, plus p1. With p10
        // still dropped, p1 comes last, so the list runs from fewest points to most.
        FirebaseManager.nativeSaveScore("p1", 1, 0, 0, 1000);
        idle();
        FirebaseManager.nativeGetTopScores();
        assertEquals("nativeTopScoresCallback([p4 P4 4 0 0 40, p5 P5 5 0 0 50, p6 P6 6 0 0 60, p7 P7 7 0 0 70, "
                + "p8 P8 8 0 0 80, p9 P9 9 0 0 90, p11 P11 11 0 0 110, p12 P12 12 0 0 120, p1 P1 1 0 0 1000])", last());
    }
}
