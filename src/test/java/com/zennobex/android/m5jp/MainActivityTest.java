/*
 * Launches the game's activity under Robolectric and checks the launch sequence. That sequence
 * covers the properties, the preparing and extracting progress dialogs, asset extraction into the
 * files folder, the custom font and its scale, the content view, and a start log line. The launch
 * helper is shared by the other test classes: it idles the main looper until the extraction thread
 * has finished and its result has been handled. The failure test blocks the copy to check the
 * error dialog and that pressing OK finishes the activity.
 */
package com.zennobex.android.m5jp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.zennobex.android.jgxcore.HyperView;
import com.zennobex.android.jgxcore.JNIApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Launches MainActivity as Android does and waits for the asset extraction to end. */
	public static MainActivity launch() {
		// setup runs create, start and resume, which starts the background asset copy.
		ActivityController<MainActivity> c = Robolectric.buildActivity( MainActivity.class ).setup();
		JNIApp app = ReflectionHelpers.getField( c.get(), "mMainApp" );
		// Stops after at most 500 rounds of 10 ms. It also stops early once the latest dialog is
		// no longer a ProgressDialog, because after a failed copy bExtractingFiles stays true and
		// the error AlertDialog has taken the progress dialog's place.
		for ( int i = 0; i < 500 && app.bExtractingFiles && ShadowDialog.getLatestDialog() instanceof ProgressDialog; i++ ) {
			shadowOf( Looper.getMainLooper() ).idle();
			try { Thread.sleep( 10 ); } catch ( InterruptedException e ) {}
		}
		// One more idle runs a result runnable that was posted after the loop's last check.
		shadowOf( Looper.getMainLooper() ).idle();
		return c.get();
	}

	private static List<String> dialogMessages() {
		List<String> l = new ArrayList<String>();
		for ( Dialog d : ShadowDialog.getShownDialogs() ) {
			// Reads each shown dialog's message from its standard message view.
			l.add( ((TextView)d.findViewById( android.R.id.message )).getText().toString() );
		}
		return l;
	}

	@Test
	public void launchSetsUpTheGame() throws Exception {
		MainActivity a = launch();
		JNIApp app = ReflectionHelpers.getField( a, "mMainApp" );

		assertEquals( "0.80", app.getString( "FontSizeScale", null ) );
		List<String> shown = dialogMessages();
		// Dialogs are listed in the order shown: the preparing message first, then the extracting
		// message that replaces it.
		assertEquals( "起動中です。しばらくお待ち下さい。", shown.get( 0 ) );
		assertEquals( "アプリをインストールしています。通信量は発生しないので、ご安心下さい。", shown.get( 1 ) );
		// After a good copy, the extracting dialog is dismissed and the flag is cleared, so update
		// and draw run.
		assertFalse( ShadowDialog.getLatestDialog().isShowing() );
		assertFalse( app.bExtractingFiles );
		// The font asset must have been copied with its contents, not just created.
		assertTrue( new File( a.getFilesDir(), "font.otf" ).length() > 0 );

		assertNotNull( app.mGraphUtils.mCustomFont );
		assertEquals( 0.8f, (Float)ReflectionHelpers.getField( app.mGraphUtils, "mFontSizeScale" ), 0.0001f );
		// The game view is the activity's only content.
		assertSame( app.mView, ((android.view.ViewGroup)a.findViewById( android.R.id.content )).getChildAt( 0 ) );
		assertTrue( app.mView instanceof HyperView );

		boolean started = false;
		// The launch is expected to log a start line under the "Track" tag, built from the
		// configured id and key.
		for ( ShadowLog.LogItem l : ShadowLog.getLogsForTag( "Track" ) ) {
			started |= l.msg.equals( "start appId=6983 appKey=YOUR_PARTYTRACK_APP_KEY" );
		}
		assertTrue( started );
	}

	@Test
	public void failedExtractionShowsErrorAndOkClosesTheApp() throws Exception {
		// A folder where the font is to be written makes the copy fail.
		new File( RuntimeEnvironment.getApplication().getFilesDir(), "font.otf" ).mkdirs();
		// The launch wait ends on the error dialog, because the flag stays set after the failed
		// copy.
		MainActivity a = launch();
		JNIApp app = ReflectionHelpers.getField( a, "mMainApp" );

		AlertDialog d = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue( d.isShowing() );
		assertEquals( "容量不足でアプリを実行できません。容量を確認して下さい。", shadowOf( d ).getMessage() );
		assertEquals( "はい", d.getButton( DialogInterface.BUTTON_POSITIVE ).getText().toString() );
		// The flag stays true after a failure, so the game never updates or draws.
		assertTrue( app.bExtractingFiles );
		// Clicking OK calls finish on the activity.
		d.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		shadowOf( Looper.getMainLooper() ).idle();
		assertTrue( a.isFinishing() );
	}
}
