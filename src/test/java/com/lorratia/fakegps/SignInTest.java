/*
 * Runs sign-in tests against a local sign-in server process started for each test on a free port.
 * Its base URL is written to the "settings" preferences under signin_base_url before any activity
 * is built, so the app's requests go to that server. Deep links carrying a token are exchanged for
 * a profile, while the login button opens a page and then polls. Because the app's requests finish
 * in real time, await alternates draining the main looper with real sleeps until a condition
 * holds.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs against the sign-in stand-in (stubs/signin), started here on a free local port. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A new server process is started before each test and destroyed after it.
     */
    Process server;
    String base;

    @Before
    public void startStandIn() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            // The OS picks a free port; the probe socket is closed before the server is told to
            // use that port.
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("java", "stubs/signin/SignInServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        // Reading one line blocks until the server prints; because the error stream is merged, a
        // startup error also unblocks this.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        base = "http://localhost:" + port;
        // commit writes synchronously, so the URL is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("signin_base_url", base).commit();
    }

    @After
    public void stopStandIn() {
        server.destroy();
    }

    /** What the sign-in page's form does: the deep link the browser is sent to. */
    String deepLinkFor(String user) throws Exception {
        // With redirects off, the 302 from /authorize is seen directly, and its Location header is
        // the deep link a browser would follow.
        HttpURLConnection form = (HttpURLConnection) new URL(base + "/authorize?user=" + user).openConnection();
        form.setInstanceFollowRedirects(false);
        assertEquals(302, form.getResponseCode());
        return form.getHeaderField("Location");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 250 rounds of 20 ms, about five seconds, without failing; the assertion
        // that follows reports the timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deepLinkSignsInBadTokenSavesNothingAndSignOutClears() throws Exception {
        // The activity starts on a deep link whose token the server rejects, which must end in a
        // 401 toast and no stored profile.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fakegps://login?token=forged"))).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Sign-in failed (401)", ShadowToast.getTextOfLatestToast());
        assertNull(activity.readLocalProfile());

        // onNewIntent delivers a second deep link to the already running activity, as a browser
        // return would.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkFor("Ada"))));
        await(() -> activity.readLocalProfile() != null && text(activity, R.id.tvUserName).equals("Ada"));
        assertEquals("Ada", activity.readLocalProfile().userName);
        assertEquals("Not VIP", text(activity, R.id.tvVip));
        assertEquals(View.GONE, activity.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogout).getVisibility());
        ImageView avatar = activity.findViewById(R.id.ivAvatar);
        // Waits until the avatar stops being the placeholder drawable; the downloaded image is 64
        // pixels wide.
        await(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.avatar_placeholder);
        assertEquals(64, avatar.getDrawable().getIntrinsicWidth());

        activity.findViewById(R.id.btnLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(activity, R.id.tvUserName).equals("Not signed in"));
        assertNull(activity.readLocalProfile());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void aPageThatIsNotAProfileLeavesTheAppSignedOut() throws Exception {
        // The link is made while the base URL is still correct, so the token is valid, but the
        // profile request then goes to the /login page.
        String link = deepLinkFor("Ada");
        // A server that answers every path with a page, as a captive portal does: here the stand-in's login page.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("signin_base_url", base + "/login").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Waits until the app has written its profile key, then idles once more so the screen
        // reflects the result before the checks.
        await(() -> activity.profilePrefs().contains("profile"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.readLocalProfile());
        assertEquals("Not signed in", text(activity, R.id.tvUserName));
    }

    @Test
    public void signInOpensTheLoginPageAndThePollGivesUpAfterThirtyTries() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnLogin).performClick();
        // The login button opens the browser at the /login page under the base URL.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(base + "/login", browser.getDataString());
        // Forty seconds of clock time covers the whole poll, which stops after 30 attempts and
        // then shows a non-empty toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(30, activity.loginSyncAttempts);
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
