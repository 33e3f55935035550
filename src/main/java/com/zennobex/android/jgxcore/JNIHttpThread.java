/*
 * Runs one background worker that repeatedly takes the highest-priority request from a request
 * list it shares with the hub, fetches it with HttpURLConnection (through the hub's proxy when one
 * is set), and appends the stub to a shared notify list twice: first with status 0, then with 1, 2
 * or 3. Both Vectors are guarded by synchronizing on the list itself. Start must be called before
 * any work is done. Stop ends the loop and cuts off a running fetch, after which no outcome is
 * posted.
 */
package com.zennobex.android.jgxcore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Vector;

/**
 * A worker of JNIHttpHub: takes the queued request of highest priority, fetches it and posts
 * each status change (open, then done, error or cancel) to the notify list.
 */
public class JNIHttpThread implements Runnable {

	private JNIHttpHub mHub = null;
	private Vector<JNIHttpStub> iRequestList = null;
	private Vector<JNIHttpStub> iNotifyList = null;
	private Thread mThread = null;
	private volatile boolean bRunning = false;
	private volatile boolean bCancel = false;
	/**
	 * Volatile so that cancel, called from another thread, sees the connection of the fetch in
	 * progress and can disconnect it.
	 */
	private volatile HttpURLConnection mConnection = null;

	public JNIHttpThread( JNIHttpHub hub, Vector<JNIHttpStub> requestList, Vector<JNIHttpStub> notifyList ) {
		mHub = hub;
		iRequestList = requestList;
		iNotifyList = notifyList;
	}

	public void Start() {
		bRunning = true;
		mThread = new Thread( this, "JNIHttpThread" );
		mThread.start();
	}

	public void Stop() {
		bRunning = false;
		// Disconnecting unblocks a fetch stuck in a read, and the interrupt wakes the idle or wait
		// sleep, so the loop sees bRunning false promptly.
		cancel();
		if ( null != mThread ) mThread.interrupt();
	}

	/**
	 * Cancels the running request, if any.
	 */
	public void cancel() {
		// Set before the disconnect, so the error the disconnected fetch returns is posted as
		// cancel (3) instead.
		bCancel = true;
		HttpURLConnection conn = mConnection;
		if ( null != conn ) conn.disconnect();
	}

	public void run() {
		while ( bRunning ) {
			JNIHttpStub stub = take();
			if ( null == stub ) {
				try {
					// Polls every 10 ms while the list is empty, because nothing wakes the thread
					// when a request is added.
					Thread.sleep( 10 );
				} catch ( InterruptedException e ) {}
				continue;
			}
			post( stub, 0 );
			int status = fetch( stub );
			// Open must be delivered before the outcome, which changes the same stub.
			while ( bRunning && 0 == stub.getNotified() ) {
				try {
					Thread.sleep( 5 );
				} catch ( InterruptedException e ) {}
			}
			// After Stop, the outcome is dropped, so a listener may get open without any later
			// status.
			if ( bRunning ) post( stub, bCancel? 3: status );
		}
	}

	private JNIHttpStub take() {
		synchronized( iRequestList ) {
			JNIHttpStub best = null;
			for ( JNIHttpStub s: iRequestList ) {
				// The comparison is strictly greater, so ties keep the earlier entry; with
				// priorities 1, 5, 5 the first 5 is taken.
				if ( null == best || s.getPriority() > best.getPriority() ) best = s;
			}
			if ( null != best ) {
				iRequestList.removeElement( best );
				// Cleared only when a request is taken, so a cancel that arrived while idle does
				// not cancel the next request.
				bCancel = false;
			}
			return best;
		}
	}

	private void post( JNIHttpStub stub, int status ) {
		synchronized( iNotifyList ) {
			stub.setStatus( status );
			// Resetting to 0 is what makes the run loop wait until this post has been delivered.
			stub.setNotified( 0 );
			iNotifyList.addElement( stub );
		}
	}

	/**
	 * Returns 1 for a 2xx answer, its body in stub.aData, else 2.
	 */
	private int fetch( JNIHttpStub stub ) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL( stub.getURL() );
			String proxy = mHub.getProxy();
			if ( null != proxy ) {
				// "host:8080" gives host "host" and port 8080, and a value with no colon uses port
				// 80. A non-numeric port throws, which the catch turns into 2.
				int i = proxy.lastIndexOf( ':' );
				String host = ( 0 <= i )? proxy.substring( 0, i ): proxy;
				int port = ( 0 <= i )? Integer.parseInt( proxy.substring( i + 1 ) ): 80;
				conn = (HttpURLConnection)url.openConnection( new Proxy( Proxy.Type.HTTP, new InetSocketAddress( host, port ) ) );
			} else {
				conn = (HttpURLConnection)url.openConnection();
			}
			mConnection = conn;
			// Catches a cancel that came before mConnection was set, when cancel had no connection
			// to disconnect.
			if ( bCancel ) return 3;
			// A date of 0 sends no If-Modified-Since header.
			if ( 0 != stub.getDate() ) conn.setIfModifiedSince( stub.getDate() );
			int code = conn.getResponseCode();
			// Only 200 to 299 pass, so a 304 answer to If-Modified-Since counts as an error.
			if ( 2 != code / 100 ) return 2;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[ 8192 ];
			int n;
			while ( 0 < ( n = in.read( buf ) ) ) out.write( buf, 0, n );
			in.close();
			stub.aData = out.toByteArray();
			return 1;
		} catch ( Exception e ) {
			return 2;
		} finally {
			// Cleared first, so a later cancel cannot disconnect a connection that has already
			// finished.
			mConnection = null;
			if ( null != conn ) conn.disconnect();
		}
	}

}
