/*
 * Drives the game view directly through its surface, draw, touch and destroy callbacks, with null
 * GL objects, and checks how JNIApp reacts. The tests cover engine start on the first surface
 * change and the loading dialog on later ones. They also cover the update being skipped while
 * files are extracted or after a rotation, and the EGL pause running off the test thread.
 */
package com.zennobex.android.jgxcore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;

import com.zennobex.android.m5jp.MainActivity;
import com.zennobex.android.m5jp.MainActivityTest;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HyperViewTest {

	private MainActivity a = MainActivityTest.launch();
	private JNIApp app = ReflectionHelpers.getField( a, "mMainApp" );

	@Test
	public void surfaceChangesStartTheEngineAndShowLoadingOnResume() {
		// The first surface change goes through initApp, which starts the engine and sets bInited.
		app.mView.onSurfaceChanged( null, 320, 480 );
		assertTrue( app.bInited );
		int shown = ShadowDialog.getShownDialogs().size();
		shadowOf( Looper.getMainLooper() ).idle();
		// The first start must not add a dialog, so the count is unchanged after the looper runs.
		assertEquals( shown, ShadowDialog.getShownDialogs().size() );

		// back from the background
		app.mView.onSurfaceChanged( null, 320, 480 );
		// A later surface change is expected to post the loading ProgressDialog, and the test
		// expects it to be dismissed again once the looper has run.
		shadowOf( Looper.getMainLooper() ).idle();
		ProgressDialog d = (ProgressDialog)ShadowDialog.getLatestDialog();
		assertEquals( "ローディング中です。しばらくお待ち下さい。", shadowOf( d ).getMessage() );
		assertFalse( d.isShowing() );
		// Touches are forwarded to the engine and reported as consumed.
		assertTrue( app.mView.onTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0 ) ) );
	}

	@Test
	public void drawFrameSkipsTheUpdateWhileExtractingOrARotationIsPending() throws Exception {
		final int[] opened = { 0 };
		// Port 1 on localhost refuses the connection, so the worker quickly posts open and then an
		// error.
		app.mHttpHub.request( "http://127.0.0.1:1/", new JNIHttpListener() {
			public int OnHttpOpen( JNIHttpStub s ) { opened[0]++; return 0; }
			public int OnHttpDone( JNIHttpStub s ) { return 0; }
			public int OnHttpError( JNIHttpStub s ) { return 0; }
			public int OnHttpCancel( JNIHttpStub s ) { return 0; }
		}, 0, true, 0 );
		List<?> notify = ReflectionHelpers.getField( app.mHttpHub, "iNotifyList" );
		// Waits up to 5 s (500 × 10 ms) for the worker to post, so that an open is pending before
		// the frames are drawn.
		for ( int i = 0; i < 500 && notify.isEmpty(); i++ ) Thread.sleep( 10 );

		// While extracting, update returns before the hub's Update, so the pending open is not
		// delivered.
		app.bExtractingFiles = true;
		app.mView.onDrawFrame( null );
		assertEquals( 0, opened[0] );
		app.bExtractingFiles = false;

		// The rotation is expected to hold back the update until the next surface change, even
		// though extraction is over.
		a.onConfigurationChanged( new Configuration() );
		app.mView.onDrawFrame( null );
		assertEquals( 0, opened[0] );
		// The new surface size ends the wait, so this frame delivers the open.
		app.mView.onSurfaceChanged( null, 480, 320 );
		app.mView.onDrawFrame( null );
		assertEquals( 1, opened[0] );
	}

	@Test
	public void surfaceDestroyedReachesEGLPauseOnTheGLThread() throws Exception {
		final CountDownLatch paused = new CountDownLatch( 1 );
		final Thread[] on = { null };
		// The subclass records which thread runs onEGLPause and releases the latch.
		HyperView v = new HyperView( new JNIApp( a ) {
			@Override
			public void onEGLPause() {
				on[0] = Thread.currentThread();
				paused.countDown();
			}
		} );
		v.surfaceDestroyed( v.getHolder() );
		assertTrue( paused.await( 5, TimeUnit.SECONDS ) );
		// onEGLPause must have run on another thread (the view's GL thread), not on the test
		// thread.
		assertNotSame( Thread.currentThread(), on[0] );
	}
}
