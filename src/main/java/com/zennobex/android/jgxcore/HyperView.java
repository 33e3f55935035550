/*
 * Drives the app's frame loop on a GL surface. Each frame calls update on the JNIApp unless a
 * rotation is pending, then calls draw, then sleeps so frames start about mSleep milliseconds
 * apart. When the surface changes, the app is initialised again. If the app was already set up,
 * onEGLResume is bracketed by showing and dismissing a loading dialog through a Handler. Surface
 * destruction calls onEGLPause, and touches go straight to the app.
 */
package com.zennobex.android.jgxcore;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HyperView extends MyGLSurfaceView implements MyGLSurfaceView.Renderer {

	public HyperView( JNIApp c ) {
		super(c.mMainActivity);
		mMainApp = c;
        setRenderer(this);
        setFocusable(true);
	}
 
    @Override
	public boolean onTouchEvent( MotionEvent e ) {
		return mMainApp.onTouchEvent(e);
	}
    
    @Override
	public void onDrawFrame( GL10 gl10 ) {
    	if ( !bWaitingRotateDone ) {
    		mMainApp.update();
    	}
    	mMainApp.draw();
    	
    	// mTimer is when the previous frame ended. With mSleep 33, a frame finishing 10 ms after
    	// that sleeps 23 ms, and a frame taking longer than 33 ms does not sleep.
    	mNeedSleep = mSleep + mTimer - System.currentTimeMillis();
    	if ( 0 < mNeedSleep ) {
    		try {
    			Thread.sleep( mNeedSleep );
    		} catch ( InterruptedException e ) {}
    	}
    	
    	mTimer = System.currentTimeMillis();
    	     	
    }
    
    @Override
    public void onSurfaceChanged( GL10 gl10, int width, int height ) {
    	
    	// check if we are back from background
    	boolean bResume = mMainApp.bInited;
    	
    	// bResume must be read before initApp, because it records whether an earlier surface
    	// already set the app up.
    	mMainApp.initApp( width, height );
    	
    	if ( bResume && !mMainApp.bExtractingFiles ) mOnResume.sendEmptyMessage(1);
    	mMainApp.onEGLResume();
    	if ( bResume && !mMainApp.bExtractingFiles ) mOnResume.sendEmptyMessage(2);
    	
    	// Once the new size has been applied, the rotation wait ends and update runs again from
    	// the next frame.
    	bWaitingRotateDone = false;
    	
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig config) {    	
    	mTimer = System.currentTimeMillis();
    }

    @Override
    public void onSurfaceDestroyed(GL10 gl10) {
    	mMainApp.onEGLPause();
    }
    
    private JNIApp mMainApp = null;
    
    public void onOrientationChanged() {
    	bWaitingRotateDone = true;
    }
    
    private boolean bWaitingRotateDone = false;
    
    private long mTimer = 0;
    private long mNeedSleep = 0;
    private int mSleep = 33;
    
    public void setUpdateSpeed( int t ) {
    	// Negative values are clamped to 0, which turns pacing off.
    	mSleep = Math.max( 0, t );
    }
    
	/**
	 * The Handler binds to the looper of the thread that builds the view, so the dialog calls run
	 * there rather than on the GL thread.
	 */
	private Handler mOnResume = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mMainApp.mDialog.showProgressDialog( mMainApp.getString( "LoadingGame", "Loading game, please wait..." ), -1, null );
				break;
			case 2:
				mMainApp.mDialog.dimissProgressDialog();
				break;
			}
		}
	};
    
}
