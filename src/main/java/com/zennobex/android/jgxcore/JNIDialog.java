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
	 * max -1 shows a spinner, otherwise a bar out of max; without a cancel listener the dialog
	 * cannot be cancelled.
	 */
	public void showProgressDialog( String message, int max, DialogInterface.OnCancelListener listener ) {
		dimissProgressDialog();
		mProgressDialog = new ProgressDialog( mActivity );
		mProgressDialog.setMessage( message );
		if ( 0 < max ) {
			mProgressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
			mProgressDialog.setMax( max );
		}
		mProgressDialog.setCancelable( null != listener );
		mProgressDialog.setOnCancelListener( listener );
		mProgressDialog.show();
	}

	public void dimissProgressDialog() {
		if ( null != mProgressDialog ) mProgressDialog.dismiss();
		mProgressDialog = null;
	}

}
