/*
 * Schedules local notifications through a launched activity's JNIApp, fires the scheduled alarm by
 * hand with Robolectric's shadows, and counts the notifications that result. The tests check that
 * a notification appears, with its text, icon, sound and launch target, only when the game is
 * paused and a message is given. Each test gets a freshly set-up activity because the fields are
 * initialized per test instance.
 */
package com.zennobex.android.jgxcore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.zennobex.android.m5jp.MainActivity;
import com.zennobex.android.m5jp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	/**
	 * setup runs create, start and resume, so the game counts as in the foreground until
	 * c.pause().
	 */
	private ActivityController<MainActivity> c = Robolectric.buildActivity( MainActivity.class ).setup();
	private JNIApp app = ReflectionHelpers.getField( c.get(), "mMainApp" );
	private AlarmManager am = (AlarmManager)c.get().getSystemService( Context.ALARM_SERVICE );
	private NotificationManager nm = (NotificationManager)c.get().getSystemService( Context.NOTIFICATION_SERVICE );

	/** Fires the next scheduled alarm and returns the notifications shown. */
	private int fire() throws Exception {
		// Sends the PendingIntent of the next alarm. Idling the main looper then lets the
		// broadcast be received before the count is taken.
		shadowOf( am ).getNextScheduledAlarm().operation.send();
		shadowOf( Looper.getMainLooper() ).idle();
		return shadowOf( nm ).getAllNotifications().size();
	}

	@Test
	public void scheduledAlarmPostsNotificationInBackground() throws Exception {
		long now = System.currentTimeMillis();
		app.setLocalNotification( 60, "Come back", "ding.ogg" );
		// Pausing puts the game in the background, which is what lets the receiver post.
		c.pause();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf( am ).peekNextScheduledAlarm();
		// The trigger time is the current time plus 60 × 1000 ms, so it is at least now + 60000.
		assertTrue( alarm.getTriggerAtMs() >= now + 60000 );

		assertEquals( 1, fire() );
		Notification n = shadowOf( nm ).getAllNotifications().get( 0 );
		assertEquals( "m5jp", shadowOf( n ).getContentTitle() );
		assertEquals( "Come back", shadowOf( n ).getContentText() );
		assertEquals( R.drawable.icon, n.getSmallIcon().getResId() );
		// The test expects the sound name to lose its extension and resolve to a raw resource of
		// the package.
		assertEquals( "android.resource://com.zennobex.android.m5jp/raw/ding", n.sound.toString() );
		assertEquals( MainActivity.class.getName(), shadowOf( n.contentIntent ).getSavedIntent().getComponent().getClassName() );
	}

	@Test
	public void noNotificationInForegroundOrWithoutMessage() throws Exception {
		app.setLocalNotification( 1, "Come back", null );
		// The activity is still resumed here, so the test expects no notification.
		assertEquals( 0, fire() );
		c.pause();
		app.setLocalNotification( 1, null, null );
		// Now paused but with a null message, which is still expected to post nothing.
		assertEquals( 0, fire() );
	}
}
