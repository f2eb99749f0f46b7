/*
 * Wraps Facebook SDK login for the Unity game in a single shared instance. onCreate must store the
 * Activity before onInit runs, because onInit initializes the SDK against it, creates the callback
 * manager and starts a profile tracker. hasLogin and the tracker's onFacebookLogin both copy the
 * current profile's id and name into the public fields; the tracker path also tells the Unity
 * object GameInterface that login succeeded. The hosting Activity forwards onActivityResult here
 * so the callback manager can finish a flow started by facebookLogin.
 */
package com.dorvalia.jungle.cube.blast.free;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

public class FacebookUtils {
    /**
     * Static and shared by every caller; facebookLogin and onInit read it, so onCreate has to run
     * first.
     */
    private static Activity m_Activity = null;
    private static FacebookUtils m_Instance = new FacebookUtils();
    private CallbackManager callbackManager;
    public String facebookId = "";
    public String facebookName = "";
    public ProfileTracker profileTracker;

    public static FacebookUtils getInstance() {
        return m_Instance;
    }

    public static void onCreate(Activity activity) {
        m_Activity = activity;
    }

    public void onInit() {
        FacebookSdk.sdkInitialize(m_Activity);
        this.callbackManager = CallbackManager.Factory.create();
        this.profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                FacebookUtils.this.onFacebookLogin();
            }
        };
    }

    public boolean hasLogin() {
        int tokenValid;
        Profile currentProfile = Profile.getCurrentProfile();
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        int hasProfile = 0;
        if (currentAccessToken == null || currentAccessToken.isExpired()) {
            tokenValid = 0;
        } else {
            tokenValid = 1;
        }
        if (currentProfile != null) {
            hasProfile = 1;
        }
        // Both flags are 0 or 1, so the AND is nonzero only when an unexpired token and a cached
        // profile both exist; for example, 1 & 0 gives 0, and the fields keep their previous
        // values.
        if ((tokenValid & hasProfile) != 0) {
            currentAccessToken.getToken();
            this.facebookId = currentProfile.getId();
            this.facebookName = currentProfile.getName();
            return true;
        }
        return false;
    }

    public void facebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(m_Activity, Arrays.asList("public_profile"));
    }

    private void onFacebookLogin() {
        Profile currentProfile = Profile.getCurrentProfile();
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null && currentProfile != null) {
            this.facebookId = currentProfile.getId();
            this.facebookName = currentProfile.getName();
            UnityPlayer.UnitySendMessage("GameInterface", "UserLogInSuccess", "");
        }
    }

    public void facebookLogOut() {
        LoginManager.getInstance().logOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager is only assigned in onInit, so this throws NullPointerException if
        // onInit has not run.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
