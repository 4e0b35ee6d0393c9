/*
 * Follows AppActivity through its lifecycle. Launch creates the FirebaseManager instance and puts
 * the GL surface first in the content view, a sign-in while stopped must reach no native call, and
 * destroy clears the instance.
 */
package com.games.tarneeb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.games.tarneeb.firebase.FirebaseManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class AppActivityTest extends GameRun {

    @Test
    public void lifecycleRunsTheEngineAndTheManager() {
        assertNotNull(FirebaseManager.instance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);

        app.pause().stop();
        // Auth listeners run on the main looper, so idle() lets any reaction happen before
        // NativeGame.calls is checked.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("Dan", null));
        idle();
        assertTrue(NativeGame.calls.isEmpty());

        app.destroy();
        assertNull(FirebaseManager.instance());
    }
}
