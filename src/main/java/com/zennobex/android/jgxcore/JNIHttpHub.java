/*
 * Queues HTTP requests as JNIHttpStub objects and hands their results to listeners. request puts a
 * stub on the async list when isBaseLevel is set and on the sync list otherwise. initThread builds
 * async_num JNIHttpThread workers on the async list and one on the sync list, all given the same
 * notify list. Update drains that notify list and calls each stub's listener according to its
 * status. Requests from native code use JNICommHttpListener, which forwards each event to a native
 * method with the stub's iJNIPrivate value.
 */
package com.zennobex.android.jgxcore;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Hashtable;
import java.util.Vector;

public class JNIHttpHub {

	private JNIApp mMainApp = null;
	private Vector<JNIHttpStub> iSyncRequestList = new Vector<JNIHttpStub>();
	private Vector<JNIHttpStub> iAsyncRequestList = new Vector<JNIHttpStub>();
	private Vector<JNIHttpStub> iNotifyList = new Vector<JNIHttpStub>();
	private Vector<JNIHttpThread> iAsyncThreads = new Vector<JNIHttpThread>();
	private JNIHttpThread iSyncThread = null;
	/**
	 * One listener serves all native requests; the per-request native handle travels in each stub.
	 */
	private JNICommHttpListener iCommListener = new JNICommHttpListener();
	private String sProxy = null;
	
	public JNIHttpHub(JNIApp c) {
		mMainApp = c;
	}
	
	public void setProxy( String s ) {
		sProxy = s;
	}
	
	public String getProxy() {
		
		// return your proxy
        if ( null != sProxy && 0 < sProxy.length() ) return sProxy;
        
        String ret = null;
        
        WifiManager wm = (WifiManager) mMainApp.mMainActivity.getSystemService(Context.WIFI_SERVICE);
        // When Wi-Fi is enabled and connection info is available, no proxy is returned.
        if ( null != wm && wm.isWifiEnabled() ) {
        	WifiInfo wi = wm.getConnectionInfo();
        	if ( null != wi ) {
        		return null;
        	}
        }
        
        // check global proxy
        int port = Proxy.getDefaultPort();
        // A port of zero or less leaves ret null. Port 80 is left off, so a host on port 8080
        // gives host:8080.
        if ( 0 < port ) {
        	ret = Proxy.getDefaultHost();
        	if ( 80 != port ) {
        		ret = ret + ":" + port;
        	}
        }
        
        return ret;
        
    }
	
	public void initThread( int async_num ) {
		for ( int i=0; i<async_num; i++ ) {
			// Each worker is given the request list it is built on and the shared notify list.
			JNIHttpThread nt = new JNIHttpThread( this, iAsyncRequestList, iNotifyList );
			nt.Start();
			iAsyncThreads.addElement(nt);
		}
		iSyncThread = new JNIHttpThread( this, iSyncRequestList, iNotifyList );
		iSyncThread.Start();
	}
	
	public void freeThreads() {
		
		int n = iAsyncThreads.size();
		for ( int i=0; i<n; i++ ) {
			JNIHttpThread t = iAsyncThreads.elementAt(i);
			t.Stop();
		}

		if ( null != iSyncThread ) iSyncThread.Stop();
		iSyncThread = null;
		
		// Pending stubs are dropped here without cancel callbacks, unlike in Reset.
		iSyncRequestList.removeAllElements();
		iAsyncRequestList.removeAllElements();
		iNotifyList.removeAllElements();
		
		iAsyncThreads.removeAllElements();
		
	}

	public JNIHttpStub request( String sURL, JNIHttpListener listener,
			long date, boolean isBaseLevel, int priority ) {
		
		JNIHttpStub stub = new JNIHttpStub();
		stub.setURL(sURL);
		stub.setDate(date);
		stub.setListener(listener);
		stub.setPriority(priority);
		
		// A true isBaseLevel routes the stub to the async workers' list, and false routes it to
		// the single sync worker's list.
		if ( isBaseLevel ) { 
			synchronized( iAsyncRequestList ) {
				iAsyncRequestList.addElement(stub);
			}
		} else {
			synchronized( iSyncRequestList ) {
				iSyncRequestList.addElement(stub);
			}
		}

		return stub;
	}
	
	public Object request( String sURL, int NativeObjectPointer,
			int isBaseLevel, int priority, int reserved ) {
		
		JNIHttpStub stub = new JNIHttpStub();
		stub.setURL(sURL);
		stub.setDate(0);
		stub.setListener(iCommListener);
		// This is the native handle; when it is 0, the listener calls nothing native for the stub.
		stub.iJNIPrivate = NativeObjectPointer;
		stub.setPriority(priority);
		
		if ( 0 != isBaseLevel ) {
			synchronized( iAsyncRequestList ) {
				iAsyncRequestList.addElement(stub);
			}
		} else {
			synchronized( iSyncRequestList ) {
				iSyncRequestList.addElement(stub);
			}
		}

		return stub;
	}
	
	/**
	 * Queued stubs get OnHttpCancel on the calling thread before each list is emptied, and then
	 * cancel is called on every worker.
	 */
	public void Reset() {
		int i = 0;
		synchronized( iSyncRequestList ) {
			for( i=0; i<iSyncRequestList.size(); i++ ) {
				JNIHttpStub stub = iSyncRequestList.elementAt(i);
				if ( stub.getListener() != null ) stub.getListener().OnHttpCancel( stub );
			}
			iSyncRequestList.removeAllElements();
		}
		synchronized( iAsyncRequestList ) {
			for( i=0; i<iAsyncRequestList.size(); i++ ) {
				JNIHttpStub stub = iAsyncRequestList.elementAt(i);
				if ( stub.getListener() != null ) stub.getListener().OnHttpCancel( stub );
			}
			iAsyncRequestList.removeAllElements();
		}
		for( i=0; i<iAsyncThreads.size(); i++ ) {
			JNIHttpThread thread = iAsyncThreads.elementAt(i);
			thread.cancel();
		}
		if ( null != iSyncThread ) iSyncThread.cancel();
	}
	
	public void Update() {

		// The notify-list lock is held for the whole pass, so any code synchronizing on the list
		// waits until every listener has run.
		synchronized( iNotifyList ) {
			
			int i = 0;
			int n = iNotifyList.size();
			
			while ( i<n ) {

				JNIHttpStub stub = iNotifyList.elementAt(i);

				if ( null != stub ) {
					try {
						// 0 open, 1 done, 2 error, 3 cancel
						switch ( stub.getStatus() ) {
						case 0:
							if ( stub.getListener() != null ) stub.getListener().OnHttpOpen( stub );
							break;
						case 1:
							if ( stub.getListener() != null ) stub.getListener().OnHttpDone( stub );
							break;
						case 2:
							if ( stub.getListener() != null ) stub.getListener().OnHttpError( stub );
							break;
						case 3:
							if ( stub.getListener() != null ) stub.getListener().OnHttpCancel( stub );
							break;
						}
					} catch ( Exception e ) { e.printStackTrace(); }
					stub.setNotified(1);
				}

				i++;
				
			}
			
			// Entries are removed only after all have been dispatched, so the count n taken at the
			// start covers the whole list.
			iNotifyList.removeAllElements();

		}
		
	}

	public native void nativeHttpStubOpen( int i );
	public native void nativeHttpStubDone( int i );
	public native void nativeHttpStubError( int i );
	public native void nativeHttpStubCancel( int i );
	
	private class JNICommHttpListener implements JNIHttpListener {
		
		public int OnHttpOpen( JNIHttpStub stub ) {
			if ( stub.iJNIPrivate != 0 ) nativeHttpStubOpen( stub.iJNIPrivate );
			return 0;
		}
		
		public int OnHttpDone( JNIHttpStub stub ){
			if ( stub.iJNIPrivate != 0 ) nativeHttpStubDone( stub.iJNIPrivate );
			return 0;
		}
		
		public int OnHttpError( JNIHttpStub stub ){
			if ( stub.iJNIPrivate != 0 ) nativeHttpStubError( stub.iJNIPrivate );
			return 0;
		}
		
		public int OnHttpCancel( JNIHttpStub stub ){
			if ( stub.iJNIPrivate != 0 ) nativeHttpStubCancel( stub.iJNIPrivate );
			return 0;
		}

	}
	
	public int wmlCount = 0;
	public Hashtable<String,String> htHostTable = new Hashtable<String,String>();
	public String sPathProxy = null;
	
}
