/* Stand-in for Facebook sign-in's user profile (the sign-in service is not here). */
package com.facebook;

public class Profile {
    private static Profile current;
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /**
     * Trackers hear of a change here through a direct call; the Facebook SDK instead stores the
     * profile through its profile manager and tells trackers by broadcast, and only when the
     * profile really changed.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        ProfileTracker.profileChanged(old, profile);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
