package com.zennobex.android.jgxcore;

/**
 * One HTTP request of JNIHttpHub and its outcome.
 */
public class JNIHttpStub {

	private String sURL = null;
	private long iDate = 0;
	private int iPriority = 0;
	private JNIHttpListener iListener = null;
	// 0 open, 1 done, 2 error, 3 cancel
	private volatile int iStatus = 0;
	private volatile int iNotified = 0;

	// the native object that asked for the request, 0 for none
	public int iJNIPrivate = 0;
	// the response body, once done
	public byte[] aData = null;

	public void setURL( String s ) { sURL = s; }
	public String getURL() { return sURL; }

	public void setDate( long d ) { iDate = d; }
	public long getDate() { return iDate; }

	public void setPriority( int p ) { iPriority = p; }
	public int getPriority() { return iPriority; }

	public void setListener( JNIHttpListener l ) { iListener = l; }
	public JNIHttpListener getListener() { return iListener; }

	public void setStatus( int s ) { iStatus = s; }
	public int getStatus() { return iStatus; }

	public void setNotified( int n ) { iNotified = n; }
	public int getNotified() { return iNotified; }

}
