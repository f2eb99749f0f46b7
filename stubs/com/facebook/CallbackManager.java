/*
 * Stand-in for Facebook sign-in's result handler (the sign-in service is not here). A sign-in
 * result that is RESULT_OK carries the user's "user_id", "name", "access_token" and, optionally,
 * "expires" (milliseconds since the epoch) as extras; they become the current token and profile.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.login.LoginManager;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> {
                if (requestCode != LoginManager.REQUEST_CODE) {
                    return false;
                }
                Log.i("Facebook", "sign-in result " + resultCode);
                if (resultCode == Activity.RESULT_OK && data != null) {
                    AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("access_token"),
                            data.getLongExtra("expires", Long.MAX_VALUE)));
                    Profile.setCurrentProfile(new Profile(data.getStringExtra("user_id"), data.getStringExtra("name")));
                }
                return true;
            };
        }
    }
}
