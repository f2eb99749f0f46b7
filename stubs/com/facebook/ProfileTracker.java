/* Stand-in for Facebook sign-in's profile tracker: each one made is told every change of the current profile. */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    static final List<ProfileTracker> live = new ArrayList<>();

    public ProfileTracker() {
        live.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    static void profileChanged(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : new ArrayList<>(live)) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
