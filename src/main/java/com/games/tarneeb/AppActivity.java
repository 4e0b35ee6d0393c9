/*
 * Hosts the Cocos2d-x game and hands each Android lifecycle callback, saved state and activity
 * result to one FirebaseManager created in onCreate after the base class has run; onCreateView
 * also sets the GL surface's colour and buffer format.
 */
package com.games.tarneeb;

import android.content.Intent;
import android.os.Bundle;

import com.games.tarneeb.firebase.FirebaseManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    private FirebaseManager firebaseManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later callback uses this field, so it must be set here before any of them can run.
        firebaseManager = new FirebaseManager(this);
        firebaseManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        firebaseManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        firebaseManager.onStop();
    }

    @Override
    public void onResume () {
        super.onResume();
        firebaseManager.onResume();
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google and Facebook sign-in screens report back through this method, so forwarding it is
        // what completes a login.
        firebaseManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        firebaseManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firebaseManager.onDestroy();
        // release clears the static instance, so later static calls into FirebaseManager no longer
        // reach this activity's manager.
        firebaseManager.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState( outState );
        firebaseManager.onSaveInstanceState(outState);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = super.onCreateView();
        // RGB565, no alpha, 16-bit depth, 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
}
