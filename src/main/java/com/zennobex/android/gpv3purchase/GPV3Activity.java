package com.zennobex.android.gpv3purchase;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennobex.android.jgxcore.AlarmReceiver;
import com.zennobex.android.jgxcore.JNIApp;

/**
 * Base activity of the game: owns the JNIApp and passes the activity's lifecycle on to it.
 */
public class GPV3Activity extends Activity {

	// Created with the activity, so subclasses can set properties before onCreate.
	protected JNIApp mMainApp = new JNIApp( this );

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		mMainApp.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AlarmReceiver.mAppRunning = true;
		mMainApp.mView.onResume();
	}

	@Override
	protected void onPause() {
		mMainApp.mView.onPause();
		AlarmReceiver.mAppRunning = false;
		super.onPause();
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged( newConfig );
		mMainApp.mView.onOrientationChanged();
	}

	@Override
	protected void onDestroy() {
		mMainApp.mHttpHub.freeThreads();
		super.onDestroy();
	}

}
