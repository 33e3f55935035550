package com.zennobex.android.jgxcore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The app's progress dialog; one at a time. Call on the main thread.
 */
public class JNIDialog {

	private Activity mActivity = null;
	private ProgressDialog mProgressDialog = null;

	public JNIDialog( Activity a ) {
		mActivity = a;
	}

	/**
	 * Shows a spinner with the message; callers pass -1 for max. Without a cancel listener the
	 * dialog cannot be cancelled.
	 */
	public void showProgressDialog( String message, int max, DialogInterface.OnCancelListener listener ) {
		dimissProgressDialog();
		mProgressDialog = new ProgressDialog( mActivity );
		mProgressDialog.setMessage( message );
		mProgressDialog.setCancelable( null != listener );
		mProgressDialog.setOnCancelListener( listener );
		mProgressDialog.show();
	}

	public void dimissProgressDialog() {
		if ( null != mProgressDialog ) mProgressDialog.dismiss();
		mProgressDialog = null;
	}

}
