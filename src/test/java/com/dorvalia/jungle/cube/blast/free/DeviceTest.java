/*
 * Checks the device-facing calls of JungleAdSDK: Facebook sign-in through an activity result, the
 * feedback mail, the store rating page, and facts about the app and its screen. startSignIn takes
 * the sign-in intent the activity started, and receiveResult plays a chosen result back into the
 * activity. Every mail or page opened is read as the next activity the activity started.
 */
package com.dorvalia.jungle.cube.blast.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class DeviceTest extends GameTestBase {
    /**
     * Builds the extras a sign-in result carries; expires is in epoch milliseconds, so
     * Long.MAX_VALUE gives a token that never expires.
     */
    private Intent signInResult(long expires) {
        return new Intent().putExtra("user_id", "1001").putExtra("name", "Ann")
                .putExtra("access_token", "tok").putExtra("expires", expires);
    }

    private Intent startSignIn() {
        JungleAdSDK.InitSDK();
        JungleAdSDK.FacebookLogin();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code must be the one the sign-in callback answers to, and only
        // public_profile is asked for.
        assertEquals(0xface, started.requestCode);
        assertEquals(Arrays.asList("public_profile"), started.intent.getStringArrayListExtra("permissions"));
        return started.intent;
    }

    @Test
    public void facebookSignInComesBackThroughTheActivity() {
        shadowOf(activity).receiveResult(startSignIn(), Activity.RESULT_OK, signInResult(Long.MAX_VALUE));
        // After a good result, UserLogInSuccess is the only message after the one sent at start;
        // the self info joins id and name with a bar, 1001|Ann.
        assertEquals(Arrays.asList("GameInterface UserLogInSuccess "), sent().subList(1, sent().size()));
        assertEquals(1, JungleAdSDK.HasLoginFacebook());
        assertEquals("1001|Ann", JungleAdSDK.GetSelfFacebookInfo());
        JungleAdSDK.FacebookLogOut();
        assertEquals(0, JungleAdSDK.HasLoginFacebook());
    }

    @Test
    public void cancelledOrExpiredSignInIsNotSignedIn() {
        Intent signIn = startSignIn();
        // A cancelled result sets no token, even though the extras are there.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, signInResult(Long.MAX_VALUE));
        assertFalse(sent().contains("GameInterface UserLogInSuccess "));
        assertEquals(0, JungleAdSDK.HasLoginFacebook());
        // An OK result whose expiry is one millisecond in the past gives a token that is already
        // expired, so the flag stays 0.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, signInResult(System.currentTimeMillis() - 1));
        assertEquals(0, JungleAdSDK.HasLoginFacebook());
    }

    @Test
    public void feedbackMailCarriesVersionAndEncodedUserId() {
        FacebookUtils.getInstance().facebookId = "1001";
        JungleAdSDK.onSendMail();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Cube Blast (User Feedback 1025066 )", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is three blank lines and then the id 1001 in Base64, MTAwMQ==; the subject
        // carries the app's version code.
        assertEquals("\r\n\r\n\r\nUser ID:MTAwMQ==", mail.getStringExtra(Intent.EXTRA_TEXT));

        FacebookUtils.getInstance().facebookId = "";
        JungleAdSDK.onSendMail();
        Intent noId = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With an empty id the mail has no body text at all.
        assertNull(noId.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() throws InterruptedException {
        JungleAdSDK.on_Rate();
        // The store page is opened from a thread of its own, so the test waits until an activity
        // has been started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.dorvalia.jungle.cube.blast.free"), rate.getData());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deviceFactsComeFromTheRunningApp() {
        assertSame(activity, JungleAdSDK.GetActivity());
        assertEquals("com.dorvalia.jungle.cube.blast.free", JungleAdSDK.GetPackageName());
        assertEquals(1025066, JungleAdSDK.GetAppVersionCode());
        // The unique id is expected as 32 lowercase hex digits.
        assertTrue(JungleAdSDK.getUniqueId().matches("[0-9a-f]{32}"));
        assertEquals(720, JungleAdSDK.getScreenWidth(activity));
        assertEquals(1280, JungleAdSDK.getScreenHeight(activity));
    }
}
