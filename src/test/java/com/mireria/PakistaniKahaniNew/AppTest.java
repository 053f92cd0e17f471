/*
 * Robolectric tests that drive the app's two screens and its ad and notification hooks through the
 * Android lifecycle. list() builds the story list (SecondActivity), tapRow() clicks one of its
 * laid-out rows and returns the Intent that click started, and openStory() builds SingleView from
 * that Intent, so story tests follow the same path a user takes. The tests read and set fields on
 * the GB application (canShowAd, clickCount, interstitial, adCooldownTimer, unityShown), which
 * every activity shares. Delayed work such as the ad cooldown runs as idle() advances the main
 * looper's clock.
 */
package com.mireria.PakistaniKahaniNew;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appnext.banners.BannerView;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.time.Duration;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // GB.onCreate makes each test's new Application the shared instance, so no state carries over.
    final GB app = (GB) RuntimeEnvironment.getApplication();

    /**
     * The exact text the story screen must show for the second row (Index 2), including the blank
     * lines between paragraphs.
     */
    static final String STORY2 = "A parrot in Lahore learned one word a year and was proud of it.\n\n"
            + "A young myna learned ten words a month by listening to the children.\n\n"
            + "When the children chose a bird to teach their songs to, they chose the myna.";

    /**
     * setup() takes the activity through create, start and resume, and every call builds a new
     * list screen, which the ad tests rely on.
     */
    SecondActivity list() {
        SecondActivity list = Robolectric.buildActivity(SecondActivity.class).setup().get();
        idle(0); // lets the list lay out its rows
        return list;
    }

    /**
     * row is a zero-based child position, so only rows that are already laid out can be tapped;
     * the result is null if the click started nothing.
     */
    Intent tapRow(int row) {
        SecondActivity list = list();
        ((ListView) list.findViewById(R.id.listView1)).getChildAt(row).performClick();
        // getNextStartedActivity removes the Intent from the queue, so each tap's Intent is read
        // once.
        return shadowOf(list).getNextStartedActivity();
    }

    SingleView openStory(int row) {
        // SingleView gets the list's own Intent, so its extras are exactly what a row tap sends.
        return Robolectric.buildActivity(SingleView.class, tapRow(row)).setup().get();
    }

    /** Also the README's start command: the launcher comes from the manifest through the PackageManager. */
    @Test
    public void appStartsFromLauncher() throws Exception {
        // App start must have set up the shared instance, the OneSignal open handler and the prefs
        // file before any screen opens.
        assertSame(app, GB.getInstance());
        assertNotNull(OneSignal.openedHandler);
        assertSame(app.getSharedPreferences("Pakistani Kahaniya", Context.MODE_PRIVATE), GB.prefs);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is looked up by class name from the manifest rather than named in
        // the test, so changing the manifest's launcher breaks this test.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(screen instanceof SecondActivity);
        assertEquals("Pakistani Kahaniya", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void listShowsThirtyTitles() {
        SecondActivity list = list();
        ListView listView = list.findViewById(R.id.listView1);
        // The adapter holds all 30 titles even though only the rows that fit on screen are laid
        // out as children.
        assertEquals(30, listView.getAdapter().getCount());
        assertEquals(R.drawable.back, shadowOf(list.findViewById(R.id.rate).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, list.findViewById(R.id.share).getVisibility());

        View row = listView.getChildAt(0);
        assertEquals(list.getString(R.string.btn1), ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals(40f, ((TextView) row.findViewById(R.id.textView1)).getTextSize(), 0);
        assertEquals(124, row.findViewById(R.id.linear).getHeight());
        assertEquals(71, row.findViewById(R.id.icon).getWidth());
    }

    @Test
    public void tappingRowOpensItsStory() {
        Intent intent = tapRow(1);
        assertEquals(SingleView.class.getName(), intent.getComponent().getClassName());
        // Row 1 sends Index 2 and the text of btn2: the index is one-based, one more than the row
        // position.
        assertEquals(2, intent.getIntExtra("Index", 0));
        assertEquals(app.getString(R.string.btn2), intent.getStringExtra("name"));
    }

    @Test
    public void storyScreenReadsAssetWithParagraphs() {
        SingleView story = openStory(1);
        assertEquals(story.getString(R.string.btn2), ((TextView) story.findViewById(R.id.title)).getText().toString());
        assertEquals(STORY2, ((TextView) story.findViewById(R.id.text)).getText().toString());

        // No story exists for Index 99, so the screen must show empty text rather than fail.
        Intent missing = new Intent(app, SingleView.class).putExtra("Index", 99).putExtra("name", "x");
        SingleView empty = Robolectric.buildActivity(SingleView.class, missing).setup().get();
        assertEquals("", ((TextView) empty.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void shareSendsLinkAndStory() {
        SingleView story = openStory(1);
        story.findViewById(R.id.share_image).performClick();
        Intent chooser = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the store link, a blank line, then the full story.
        assertEquals("http://play.google.com/store/apps/details?id=com.mireria.PakistaniKahaniNew\n\n" + STORY2,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesEitherScreenAndChecksForAd() {
        SecondActivity list = list(); // the first screen shows the Unity ad and runs no ad check
        // Each press may or may not take the ad branch, so presses repeat until canShowAd turns
        // false; the cap of 40 ends the loop if it never does, and the asserts below then fail.
        for (int i = 0; i < 40 && app.canShowAd; i++) {
            list.onBackPressed();
        }
        assertTrue(list.isFinishing());
        // the interstitial branch loaded and its load started the cooldown
        assertNotNull(app.interstitial);
        assertFalse(app.canShowAd);

        SingleView story = openStory(0);
        // On the story screen the rate view closes the screen as back does.
        story.findViewById(R.id.rate).performClick();
        assertTrue(story.isFinishing());
    }

    @Test
    public void everyTwentyFifthLiftRunsAdCheck() {
        SingleView story = openStory(0);
        // The same lift counting is checked on the story's scroll view and on a fresh list's
        // ListView.
        for (View view : new View[]{story.findViewById(R.id.scrollView1), list().findViewById(R.id.listView1)}) {
            // Reset because the previous view's rounds ended with the cooldown on.
            app.canShowAd = true;
            for (int round = 0; round < 40 && app.canShowAd; round++) {
                // 24 lifts only count up, from 0 to 24; the 25th resets clickCount to 0 and runs
                // the ad check, and rounds repeat until a check clears canShowAd.
                for (int i = 1; i < 25; i++) {
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                }
                assertEquals(24, app.clickCount);
                assertTrue(app.canShowAd);
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                assertEquals(0, app.clickCount);
            }
            assertFalse(app.canShowAd);
        }
    }

    @Test
    public void noAdDuringCooldownAndCooldownEndsAfterTwelveSeconds() {
        // With the cooldown on, 30 calls covering both flag values must load no interstitial and
        // start no timer.
        app.canShowAd = false;
        for (int i = 0; i < 30; i++) {
            app.maybeShowAd(app, i % 2 == 0);
        }
        assertNull(app.interstitial);
        assertNull(app.adCooldownTimer);

        // Trace: the first start is at 0 ms and the restart at 6000 ms; at 17900 ms canShowAd is
        // still false, though the first timer would have ended at 12000 ms, so the restart
        // replaced it; it turns true at 18000 ms, 12000 ms after the restart.
        app.startAdCooldown();
        idle(6000);
        app.startAdCooldown();
        idle(11900);
        assertFalse(app.canShowAd);
        idle(100);
        assertTrue(app.canShowAd);
    }

    @Test
    public void unityAdOnlyOnFirstScreen() {
        // Only the first list screen shows the Unity ad; later screens take the ad check, which
        // sooner or later loads an interstitial, and 40 screens cap the loop.
        list();
        assertTrue(app.unityShown);
        assertNull(app.interstitial);
        for (int i = 0; i < 40 && app.interstitial == null; i++) {
            list();
        }
        assertNotNull(app.interstitial);
    }

    @Test
    public void bannerFillsAdFrame() {
        // The list screen must add the banner as the ad frame's first child, full width and
        // centred.
        FrameLayout frame = list().findViewById(R.id.ad_appnext);
        BannerView banner = (BannerView) frame.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void notificationOpenLogsKeyAndButtonOnlyForButtonPress() throws Exception {
        // Both opens carry customkey "v" and button id "ok", and only the type differs, so the
        // second log proves the button id is logged only when a button was pressed.
        open(OSNotificationAction.ActionType.ActionTaken);
        assertEquals("customkey set with value: v|Button pressed with id: ok", logs());
        ShadowLog.clear();
        open(OSNotificationAction.ActionType.Opened);
        assertEquals("customkey set with value: v", logs());
    }

    /**
     * Builds the open result by hand and passes it to the handler that the stub's init() stored
     * during app start.
     */
    void open(OSNotificationAction.ActionType actionType) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject().put("customkey", "v");
        result.action = new OSNotificationAction();
        result.action.type = actionType;
        result.action.actionID = "ok";
        OneSignal.openedHandler.notificationOpened(result);
    }

    static String logs() {
        // Messages for the tag in logging order, joined with "|"; an empty string if nothing was
        // logged.
        return ShadowLog.getLogsForTag("OneSignalExample").stream().map(l -> l.msg).collect(Collectors.joining("|"));
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due; idle(0)
     * runs only the tasks due now.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
