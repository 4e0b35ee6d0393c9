/*
 * Links the game to Firebase sign-in through Google or Facebook, to a Realtime Database node named
 * "game" that keeps one record of win, lose, streak and points per user id, and to AdMob
 * interstitials with Chartboost as the fallback. The host activity constructs it, calls onCreate,
 * then forwards lifecycle calls and activity results, while static native* entry points reach it
 * through a static instance field. A completed sign-in reaches setUser through the auth state
 * listener, and the database listener then feeds getData and rebuilds the ten-entry leaderboard in
 * topScores. Results go back to native code through callNative* wrappers that queue work on the
 * Cocos2d-x GL thread.
 */
package com.games.tarneeb.firebase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.games.tarneeb.Game;
import com.games.tarneeb.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FirebaseManager implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "FirebaseManager";

    /**
     * Request code that ties the intent started in signInGoogle to the branch in onActivityResult
     * that reads its result.
     */
    private static final int RC_SIGN_IN = 9001;

    private FirebaseAuth mAuth;
    /**
     * Static so it outlives the activity; with the null check in onCreate, persistence is enabled
     * once per process, since the database rejects that setting after it is in use.
     */
    private static FirebaseDatabase firebaseDatabase = null;
    private DatabaseReference mDatabase;

    private FirebaseAuth.AuthStateListener mAuthListener;
    
    private GoogleSignInClient mGoogleSignInClient;

    private CallbackManager mCallbackManager;

    /**
     * Set by the constructor and cleared by release; every static native* method dereferences it,
     * so those must only be called in between.
     */
    private static FirebaseManager instance = null;
    /**
     * Signed-in user id, restored from preferences in onCreate, set in setUser and reset to empty
     * in signOut; while empty, getData ignores every snapshot.
     */
    private static String uid;

    private Activity activity;

    public ProgressDialog mProgressDialog;

    /**
     * Leaderboard entries in the order queryListener delivers them; topUserList holds the same
     * user ids at the same indexes and is used to skip duplicates.
     */
    public ArrayList<Game> topScores = new ArrayList<>();

    public ArrayList<String> topUserList = new ArrayList<>();

    /**
     * True only between onAdLoaded and the next load failure or close, so showAdmobInterstitial
     * uses AdMob only when an ad is ready.
     */
    private boolean isInterstitial = false;

    private InterstitialAd mInterstitialAd;

    /**
     * The same object is used for every leaderboard query, so it can be removed before being added
     * again in getTopScores and removed for good in onDestroy.
     */
    private ChildEventListener queryListener = null;

    /**
     * Holds the listener returned by addChildEventListener so onDestroy can detach it from the
     * game node.
     */
    private ChildEventListener dataListener = null;

    public FirebaseManager(Activity act) {
        activity = act;
        instance = this;
    }

    public void release() {
        instance = null;
    }

    public static FirebaseManager instance() {
        return instance;
    }

    /**
     * Builds the Google client, Facebook callback, ads and auth listener first, then restores uid
     * from preferences before attaching dataListener, so the first snapshots of the game node can
     * already be matched against the stored user.
     */
    public void onCreate(Bundle savedInstanceState) {

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);


        initFacebook();
        initAdmob();

        initChartboost();

        mAuth = FirebaseAuth.getInstance();

        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());

                    instance.setUser(user);
                } else {
                    // User is signed out
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }
                // Runs on sign-in and sign-out alike, closing the dialog that the sign-in helpers
                // open.
                hideProgressDialog();
            }
        };

        SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        // Empty string when nothing was stored, which getData treats as no signed-in user.
        uid = prefs.getString("uid", "");

        if(firebaseDatabase == null) {
            firebaseDatabase = FirebaseDatabase.getInstance();
            firebaseDatabase.setPersistenceEnabled(true);
        }
        mDatabase = firebaseDatabase.getReference("game");

        // Only onChildAdded acts: each registration in getTopScores replays the current top ten as
        // additions, which is how the lists are refilled.
        queryListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                addQueriedData(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        dataListener = mDatabase.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Runs for every existing child when the listener is first attached and for each
                // new one; getData only acts on the signed-in user's record, and every event
                // rebuilds the leaderboard.
                getData(dataSnapshot);
                getTopScores();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                getData(dataSnapshot);
                getTopScores();
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                getTopScores();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the signed-in user's counts from the snapshot and hands them to native code; a
     * snapshot for any other key, or any snapshot while uid is empty, is ignored.
     */
    public void getData(DataSnapshot dataSnapshot) {
        // Only the signed-in user's record is reported back; missing fields are initialised
        if (!TextUtils.isEmpty(uid) && dataSnapshot.getKey().equalsIgnoreCase(uid)) {
            // For example, a record with win 3 and points 40 but no lose, streak or lastseen
            // reports 3, 0, 0, 40 and an empty lastSeen, and writes lose 0, streak 0 and today's
            // date back to the database.
            int win = 0, lose = 0, streak = 0, points = 0;
            
            if(dataSnapshot.child("win").getValue() == null) {
                win = 0;
                mDatabase.child(uid).child("win").setValue(0);
            } else {
                win = dataSnapshot.child("win").getValue(Integer.class);
            }

            if(dataSnapshot.child("lose").getValue() == null) {
                lose = 0;
                mDatabase.child(uid).child("lose").setValue(0);
            } else {
                lose = dataSnapshot.child("lose").getValue(Integer.class);
            }

            if(dataSnapshot.child("streak").getValue() == null) {
                streak = 0;
                mDatabase.child(uid).child("streak").setValue(0);
            } else {
                streak = dataSnapshot.child("streak").getValue(Integer.class);
            }

            if(dataSnapshot.child("points").getValue() == null) {
                points = 0;
                mDatabase.child(uid).child("points").setValue(0);
            } else {
                points = dataSnapshot.child("points").getValue(Integer.class);
            }
            
            String lastSeen = "";
            if(dataSnapshot.child("lastseen").getValue() == null) {
                lastSeen = "";
                // The date is stored but this call still passes an empty lastSeen; the write
                // changes the record, so dataListener fires again and the next call reads the
                // date.
                mDatabase.child(uid).child("lastseen").setValue(currentDate());
            } else {
                lastSeen = dataSnapshot.child("lastseen").getValue(String.class);
            }
            
            // Delivered on the GL thread rather than on the thread running this listener.
            callNativeSetDataCallback(win, lose, streak, points, lastSeen);
        }
    }

    /**
     * Clears both lists, then registers queryListener on the query for the ten children with the
     * highest points values; Firebase replays those children as onChildAdded, refilling the lists
     * asynchronously.
     */
    public void getTopScores() {
        topScores.clear();
        topUserList.clear();
        // The query built here equals the one registered before, so this detaches the earlier
        // registration and the listener does not run twice per child.
        mDatabase.orderByChild("points").limitToLast(10).removeEventListener(queryListener);
        mDatabase.orderByChild("points").limitToLast(10).addChildEventListener(queryListener);
    }

    /**
     * Sends a copy of whatever topScores holds when the UI-thread task runs; entries the query
     * adds afterwards wait for the next call.
     */
    public void returnTopScores() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callNativeTopScoresCallback(new ArrayList<>(topScores));
            }
        });
    }

    /**
     * Turns one leaderboard snapshot into a Game entry; it writes zero for any missing count and
     * skips user ids already listed and records without a username.
     */
    public void addQueriedData(DataSnapshot dataSnapshot) {
        String uid = dataSnapshot.getKey();
        if(topUserList.contains(uid)) return;

        // Records without a username, such as ones holding only counts written by setScore, are
        // left off the board.
        if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(dataSnapshot.child("username").getValue(String.class))) return;
        int win = 0, lose = 0, streak = 0, points = 0;

        if(dataSnapshot.child("win").getValue() == null) {
            win = 0;
            // A missing count is reported as zero and also stored as zero; that write changes the
            // record, which dataListener reports as a change.
            mDatabase.child(uid).child("win").setValue(0);
        } else {
            win = dataSnapshot.child("win").getValue(Integer.class);
        }

        if(dataSnapshot.child("lose").getValue() == null) {
            lose = 0;
            mDatabase.child(uid).child("lose").setValue(0);
        } else {
            lose = dataSnapshot.child("lose").getValue(Integer.class);
        }

        if(dataSnapshot.child("streak").getValue() == null) {
            streak = 0;
            mDatabase.child(uid).child("streak").setValue(0);
        } else {
            streak = dataSnapshot.child("streak").getValue(Integer.class);
        }

        if(dataSnapshot.child("points").getValue() == null) {
            points = 0;
            mDatabase.child(uid).child("points").setValue(0);
        } else {
            points = dataSnapshot.child("points").getValue(Integer.class);
        }

        String username = "";
        if(dataSnapshot.child("username").getValue() != null) {
            username = dataSnapshot.child("username").getValue(String.class);
        }

        topUserList.add(uid);
        // Appending to both lists together keeps index i of topUserList equal to the user id of
        // topScores entry i.
        topScores.add(new Game(uid, username, win, lose , streak, points));
    }
    
    /**
     * Adding the auth listener makes Firebase call it with the current state, so a user who is
     * still signed in passes through setUser again on every start.
     */
    public void onStart() {
        mAuth.addAuthStateListener(mAuthListener);
        Chartboost.onStart(activity);
    }

    public void onStop() {

        mAuth.removeAuthStateListener(mAuthListener);

        Chartboost.onStop(activity);
    }

    public void onResume() {

        Chartboost.onResume(activity);
    }

    public void onPause() {

        Chartboost.onPause(activity);
    }

    /**
     * Detaches both database listeners; the leaderboard query is built with the same ordering and
     * limit so it matches the registration made in getTopScores.
     */
    public void onDestroy() {
        mDatabase.removeEventListener(dataListener);
        mDatabase.orderByChild("points").limitToLast(10).removeEventListener(queryListener);
        Chartboost.onDestroy(activity);
    }

    /**
     * Handles the Google sign-in result for RC_SIGN_IN, sending code 2 to native code when it
     * fails, and passes every result to the Facebook callback manager as well.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w(TAG, "Google sign in failed", e);
                callNativeFailCallback(2);
            }
        }

        // Without this the Facebook login activity's result never reaches the callback registered
        // in initFacebook.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Registers the login callback on the shared LoginManager; a successful login moves on to
     * handleFacebookAccessToken, an error sends code 3, and a cancel only logs.
     */
    private void initFacebook() {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        // Register the Facebook login callback
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "handleFacebookAccessToken");
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onFacebookConnectionCanceled");
            }

            @Override
            public void onError(FacebookException error) {
                callNativeFailCallback(3);
                Log.d(TAG, "onFacebookConnectionFailed:" + error.getMessage());
            }
        });
    }

    private void getInterstitialAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates the AdMob interstitial and starts the first load; the listener keeps isInterstitial
     * in step with the load state and loads a new ad after each close, because one interstitial
     * can be shown only once.
     */
    private void initAdmob() {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_production));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded:");
                isInterstitial = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to execute when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                Log.d(TAG, "onAdFailedToLoad: code: " + errorCode);
                isInterstitial = false;
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                super.onAdClosed();
                isInterstitial = false;
                getInterstitialAd();
            }
        });
        getInterstitialAd();
    }

    /**
     * Chartboost also receives onStart, onResume, onPause, onStop and onDestroy through the
     * matching methods of this class.
     */
    private void initChartboost() {

        // App ID and app signature are read from the string resources.
        Chartboost.startWithAppId(activity,
                activity.getResources().getString(R.string.chartboost_app_id),
                activity.getResources().getString(R.string.chartboost_app_signature));

        Chartboost.setLoggingLevel(CBLogging.Level.ALL);

        Chartboost.onCreate(activity);
    }

    /**
     * Exchanges the Google ID token for a Firebase credential and signs in; on success the auth
     * state listener reports the user, on failure a toast is shown and no native callback is sent.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        showProgressDialog();

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            mAuth.getCurrentUser();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(activity, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        hideProgressDialog();
                    }
                });
    }

    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);
        showProgressDialog();

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            mAuth.getCurrentUser();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(activity, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        hideProgressDialog();
                    }
                });
    }

    private void signInGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Ends the Firebase, Facebook and Google sessions and forgets the stored uid, so getData
     * ignores snapshots and onCreate restores no user on the next launch.
     */
    private void signOut() {
        // Firebase sign out
        mAuth.signOut();
        LoginManager.getInstance().logOut();

        // Google sign out
        mGoogleSignInClient.signOut().addOnCompleteListener(activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        hideProgressDialog();
                    }
                });

        activity.getPreferences(Activity.MODE_PRIVATE).edit().remove("uid").commit();
        uid = "";
    }

    /**
     * The login result comes back through onActivityResult and the callback manager to the
     * callback registered in initFacebook.
     */
    private void signInFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile", "email"));
    }

    private void revokeAccess() {
        // Firebase sign out
        mAuth.signOut();

        // Google revoke access
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The only connection-failure handling; it reports code 1 to native code.
        callNativeFailCallback(1);

        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Makes the user current: stores the uid in memory and preferences, writes the profile fields
     * under game/<uid>, and tells native code the id, name and photo URL.
     */
    private void setUser(FirebaseUser user) {
        uid = user.getUid();
        String name = user.getDisplayName();

        SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uid", uid);
        // commit is synchronous, so the uid is stored before the database writes start and can be
        // restored by onCreate next time.
        editor.commit();

        String photoURL = "";

        if (user.getPhotoUrl() != null) {
            photoURL = user.getPhotoUrl().toString();
        }

        Log.d(TAG, "user photo url: " + photoURL);

        mDatabase.child(uid).child("userid").setValue(uid);
        mDatabase.child(uid).child("username").setValue(name);
        mDatabase.child(uid).child("userphoto").setValue(photoURL);
        mDatabase.child(uid).child("lastseen").setValue(currentDate());
        
        callNativeLoginCallback(uid, name, photoURL);

        // Write and remove a temporary child so the record is touched
        mDatabase.child(uid).child("tmp").setValue(uid);
        mDatabase.child(uid).child("tmp").removeValue();

    }

    /**
     * Each field is a separate write to game/<userId>, and the id need not be the signed-in one;
     * dataListener reports each write as a change.
     */
    private void setScore(String userId, int win, int lose, int streak, int points) {
        mDatabase.child(userId).child("win").setValue(win);
        mDatabase.child(userId).child("lose").setValue(lose);
        mDatabase.child(userId).child("streak").setValue(streak);
        mDatabase.child(userId).child("points").setValue(points);
    }

    /**
     * Formats the device's current date as two-digit day, two-digit month and four-digit year
     * separated by slashes, in the default time zone; any exception yields null.
     */
    private String currentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            return dateFormat.format(new Date());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The static native* methods forward to the current instance and need one to exist.
     */
    public static void nativeGetTopScores() {
        instance.returnTopScores();
    }
    
    public static void nativeSaveScore(String userId, int win, int lose, int streak, int points) {
        instance.setScore(userId, win, lose, streak, points);    
    }

    public static void nativeLogOut () {
        instance.signOut();
    }
    
    public static void nativeLoginGoogle () {
        instance.signInGoogle();
    }

    public static void nativeLoginFacebook () {
        instance.signInFacebook();
    }

    /**
     * Each callNative* wrapper queues its call on the Cocos2d-x GL thread, so the native handler
     * runs there and not on the UI or Firebase callback thread.
     */
    public static void callNativeFailCallback(final int errorCode) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                        FirebaseManager.nativeFailCallback(errorCode);
            }
        });
    }

    public static void callNativeSetDataCallback(final int win, final int lose, final int streak, final int points, final String lastseen) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                 FirebaseManager.nativeSetDataCallback(win, lose, streak, points, lastseen);
            }
        });
    }

    public static void callNativeLoginCallback(final String pUserId, final String pUserName, final String pUserPhoto) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                FirebaseManager.nativeLoginCallback(pUserId, pUserName, pUserPhoto);
            }
        });
    }

    public static void callNativeTopScoresCallback(final ArrayList<Game> pTopScores) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                FirebaseManager.nativeTopScoresCallback(pTopScores);
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////
    ////  ADMOB AND CHARTBOOST
    //////////////////////////////////////////////////////////////////////////

    public static void nativeShowAds() {
        instance.showAdmobInterstitial();
    }

    /**
     * Shows the loaded AdMob interstitial on the UI thread when one is ready, otherwise falls back
     * to Chartboost.
     */
    public void showAdmobInterstitial() {

        if (mInterstitialAd != null && isInterstitial) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "showing adMob" );
                    mInterstitialAd.show();
                }
            });

        } else {
            Log.d(TAG, "showing Chartboost" );
            showCBInterstitial();
        }
    }

    public void showCBInterstitial() {
        // Cache an interstitial.
        Chartboost.cacheInterstitial("Game Screen");

        // Show an interstitial.
        Chartboost.showInterstitial("Game Screen");
    }

    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage(activity.getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already closed, so the listeners can call
     * it whether or not it was shown.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Implemented in native code; each is invoked through its callNative* wrapper on the GL
     * thread.
     */
    public static native void nativeFailCallback(int errorCode);

    public static native void nativeLoginCallback(String userId, String userName, String userPhoto);

    public static native void nativeSetDataCallback(int win, int lose, int streak, int points, String lastseen);

    public static native void nativeTopScoresCallback(ArrayList<Game> pTopScores);

    public void onSaveInstanceState(Bundle outState) {
    }
}
