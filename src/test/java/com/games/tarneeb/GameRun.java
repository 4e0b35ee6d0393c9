/*
 * Base for the Robolectric tests. Firebase callbacks are posted to the main looper, so after an
 * action a test calls idle() before it checks results. The helpers drive Google sign-in by handing
 * back the result of the screen the app started, and they read a player's record back from the
 * "game" tree.
 */
package com.games.tarneeb;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.games.tarneeb.firebase.FirebaseManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

// A run of the game: AppActivity launched as the host does, with an empty database and nobody signed in.
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {

    ActivityController<AppActivity> app;
    AppActivity activity;

    @Before
    public void launch() {
        // Clears the sign-in and the stored records before launch, so every test starts with
        // nobody signed in and no records.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference("game").removeValue();
        app = Robolectric.buildActivity(AppActivity.class).setup();
        activity = app.get();
        // Runs the callbacks that launch posted, then drops the native calls they made, so each
        // test sees only its own calls.
        idle();
        NativeGame.calls.clear();
    }

    @After
    public void close() {
        // Skips teardown when the test has already destroyed the activity itself, as
        // AppActivityTest does.
        if (!activity.isDestroyed()) {
            app.pause().stop().destroy();
        }
    }

    /**
     * Runs the tasks due now on the main looper without moving the clock, so delayed tasks such as
     * the one-second ad load stay queued.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    // Hands the screen that the app started its result, as the user finishing it would
    void finishScreen(int resultCode, Intent result) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, result);
    }

    /**
     * Uses the name as both the account id and the id token, and returns the uid of the signed-in
     * user once idle() has let the posted sign-in finish.
     */
    String signInWithGoogle(String name) {
        FirebaseManager.nativeLoginGoogle();
        finishScreen(Activity.RESULT_OK, new Intent().putExtra("id", name).putExtra("idToken", name));
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * The first dispatch after idle() reports each present child as added, which fills the map;
     * later changes reach only the empty onChildChanged, so the map stays as read.
     */
    static Map<String, Object> record(String uid) {
        Map<String, Object> fields = new HashMap<>();
        FirebaseDatabase.getInstance().getReference("game").child(uid).addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                fields.put(snapshot.getKey(), snapshot.getValue());
            }
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) { }
            public void onChildRemoved(DataSnapshot snapshot) { }
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) { }
            public void onCancelled(DatabaseError error) { }
        });
        idle();
        return fields;
    }
}
