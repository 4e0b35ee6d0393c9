/*
 * Covers sign-in and sign-out driven from the native side. Google and Facebook logins start a
 * screen whose result the test hands back. Outcomes are read from NativeGame.calls, the current
 * Firebase user, the uid kept in the activity's preferences and the player's record. Failures
 * reach the game as nativeFailCallback with code 1 for a failed connection, 2 for Google and 3 for
 * Facebook.
 */
package com.games.tarneeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.games.tarneeb.firebase.FirebaseManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SignInTest extends GameRun {

    /**
     * Gives null when the activity has stored no uid.
     */
    private String preferredUid() {
        return activity.getPreferences(Activity.MODE_PRIVATE).getString("uid", null);
    }

    @Test
    public void googleSignInKeepsThePlayer() {
        FirebaseManager.nativeLoginGoogle();
        finishScreen(Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("idToken", "Alice"));
        // Checked before idle(): the posted sign-in has not yet run, so the dialog is still up,
        // and it must be gone afterwards.
        ProgressDialog dialog = FirebaseManager.instance().mProgressDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Loading...", shadowOf(dialog).getMessage());
        idle();

        assertFalse(dialog.isShowing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The user is named after the credential's token, which is the id token "Alice", not the
        // account id "g1".
        assertTrue(NativeGame.calls.contains("nativeLoginCallback(" + uid + ", Alice, )"));
        assertEquals(uid, preferredUid());
        assertTrue(record(uid).entrySet().containsAll(Map.of("userid", uid, "username", "Alice").entrySet()));
    }

    @Test
    public void googleResultWithoutAccountOrTokenSignsNobodyIn() {
        FirebaseManager.nativeLoginGoogle();
        // A cancelled result has no "id" extra, so no account is found and only code 2 is
        // reported.
        finishScreen(Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals(List.of("nativeFailCallback(2)"), NativeGame.calls);

        FirebaseManager.nativeLoginGoogle();
        // An empty id token makes signInWithCredential fail, so the only effects are the toast; no
        // user and no uid are kept.
        finishScreen(Activity.RESULT_OK, new Intent().putExtra("id", "g2").putExtra("idToken", ""));
        idle();
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(preferredUid());
    }

    @Test
    public void facebookSignIn() {
        FirebaseManager.nativeLoginFacebook();
        // Peeking leaves the started screen queued, so finishScreen can still take it.
        Intent screen = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("public_profile", "email"), screen.getStringArrayListExtra("permissions"));
        // A cancel reports nothing. The following OK result has no token, which is an error, so
        // the only call is nativeFailCallback(3).
        finishScreen(Activity.RESULT_CANCELED, null);
        FirebaseManager.nativeLoginFacebook();
        finishScreen(Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(List.of("nativeFailCallback(3)"), NativeGame.calls);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        FirebaseManager.nativeLoginFacebook();
        // The "token" extra becomes the access token and then the user's display name, which gives
        // Bob.
        finishScreen(Activity.RESULT_OK, new Intent().putExtra("token", "Bob"));
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(NativeGame.calls.contains("nativeLoginCallback(" + uid + ", Bob, )"));
    }

    @Test
    public void signOutForgetsThePlayer() {
        signInWithGoogle("Carol");
        FirebaseManager.nativeLogOut();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(preferredUid());
    }

    @Test
    public void connectionFailureTellsTheGame() {
        // Called directly and without idle(), so code 1 must reach the native side at once.
        FirebaseManager.instance().onConnectionFailed(new ConnectionResult(7));
        assertEquals(List.of("nativeFailCallback(1)"), NativeGame.calls);
    }
}
