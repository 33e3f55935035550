package com.zennobex.android.jgxcore;

/**
 * Told of a request's status by JNIHttpHub.Update, on the thread that calls it.
 */
public interface JNIHttpListener {
	int OnHttpOpen( JNIHttpStub stub );
	int OnHttpDone( JNIHttpStub stub );
	int OnHttpError( JNIHttpStub stub );
	int OnHttpCancel( JNIHttpStub stub );
}
