/*
 * Runs real HTTP requests from the launched app's hub against a local HttpServer and records each
 * listener callback as a short string. The test thread calls Update, as the game loop does, to
 * deliver the callbacks. The tests check that open comes before done or error, the
 * If-Modified-Since header, priority order, that Reset cancels both queued and running requests,
 * and that requests go through a configured proxy. A latch holds the /slow handler so that a
 * request stays in progress.
 */
package com.zennobex.android.jgxcore;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zennobex.android.m5jp.MainActivityTest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JNIHttpHubTest {

	/**
	 * Each test launches its own app, so the hub and its workers start fresh.
	 */
	private JNIApp app = ReflectionHelpers.getField( MainActivityTest.launch(), "mMainApp" );
	private JNIHttpHub hub = app.mHttpHub;
	private List<String> events = new ArrayList<String>();
	private CountDownLatch release = new CountDownLatch( 1 );
	private String ifModifiedSince = null;
	/**
	 * Records the If-Modified-Since header of the latest request and blocks /slow until release is
	 * counted down. /missing answers 404 and every other path answers 200 with a body naming the
	 * URI.
	 */
	private HttpServer server = serve( new HttpHandler() {
		public void handle( HttpExchange e ) throws IOException {
			ifModifiedSince = e.getRequestHeaders().getFirst( "If-Modified-Since" );
			if ( e.getRequestURI().getPath().equals( "/slow" ) ) {
				try { release.await(); } catch ( InterruptedException x ) {}
			}
			answer( e, e.getRequestURI().getPath().equals( "/missing" )? 404: 200, "body of " + e.getRequestURI() );
		}
	} );

	private JNIHttpListener listener = new JNIHttpListener() {
		public int OnHttpOpen( JNIHttpStub s ) { return add( "open ", s ); }
		public int OnHttpDone( JNIHttpStub s ) { return add( "done " + new String( s.aData ) + " ", s ); }
		public int OnHttpError( JNIHttpStub s ) { return add( "error ", s ); }
		public int OnHttpCancel( JNIHttpStub s ) { return add( "cancel ", s ); }
	};

	private int add( String what, JNIHttpStub s ) {
		events.add( what + s.getURL().replaceAll( ".*/", "/" ) );
		return 0;
	}

	private static HttpServer serve( HttpHandler h ) {
		try {
			// Port 0 lets the system pick a free port. The cached pool lets a blocked /slow
			// handler run alongside other requests.
			HttpServer s = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
			s.createContext( "/", h );
			s.setExecutor( Executors.newCachedThreadPool() );
			s.start();
			return s;
		} catch ( IOException e ) {
			throw new RuntimeException( e );
		}
	}

	private static void answer( HttpExchange e, int code, String body ) throws IOException {
		// body.length() is used as the byte count, which holds only because all the bodies are
		// ASCII.
		e.sendResponseHeaders( code, body.length() );
		e.getResponseBody().write( body.getBytes() );
		e.close();
	}

	private String url( String path ) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Calls Update as the game loop does until n callbacks have come. */
	private void deliver( int n ) throws InterruptedException {
		// Polls for at most 1000 rounds of 5 ms. The final Update also delivers anything posted
		// after the last check, so extra events show up in the asserted list.
		for ( int i = 0; i < 1000 && events.size() < n; i++ ) {
			hub.Update();
			Thread.sleep( 5 );
		}
		hub.Update();
	}

	@After
	public void stop() {
		// Releases any blocked /slow handler before the server stops, so no handler thread keeps
		// waiting.
		release.countDown();
		server.stop( 0 );
	}

	@Test
	public void requestIsDeliveredAsOpenThenDoneWithItsBody() throws Exception {
		JNIHttpStub stub = hub.request( url( "/ok" ), listener, 784111777000L, true, 0 );
		deliver( 2 );
		assertEquals( "[open /ok, done body of /ok /ok]", events.toString() );
		// The delivered stub is marked notified with 1.
		assertEquals( 1, stub.getNotified() );
		// The stub's millisecond date reaches the server as an HTTP-date If-Modified-Since header.
		assertEquals( "Sun, 06 Nov 1994 08:49:37 GMT", ifModifiedSince );

		// the engine's overload reports through its native callbacks
		JNIHttpStub n = (JNIHttpStub)hub.request( url( "/native" ), 1234, 0, 0, 0 );
		// This request has no Java listener, so the test waits on the stub's status reaching 1
		// (done) instead of on events.
		for ( int i = 0; i < 1000 && n.getStatus() != 1; i++ ) { hub.Update(); Thread.sleep( 5 ); }
		hub.Update();
		assertEquals( 1, n.getNotified() );
		assertEquals( "body of /native", new String( n.aData ) );
	}

	@Test
	public void errorStatusAndRefusedConnectionAreDeliveredAsError() throws Exception {
		hub.request( url( "/missing" ), listener, 0, true, 0 );
		deliver( 2 );
		// Port 1 refuses the connection, so the fetch throws and an error follows the open.
		hub.request( "http://127.0.0.1:1/refused", listener, 0, false, 0 );
		deliver( 4 );
		assertEquals( "[open /missing, error /missing, open /refused, error /refused]", events.toString() );
	}

	@Test
	public void syncThreadTakesHighestPriorityFirst() throws Exception {
		hub.request( url( "/slow" ), listener, 0, false, 0 );
		// Waiting for the open makes sure /slow is in progress before the next two are queued, so
		// they compete only with each other.
		deliver( 1 );
		hub.request( url( "/low" ), listener, 0, false, 1 );
		hub.request( url( "/high" ), listener, 0, false, 5 );
		release.countDown();
		// Once /slow finishes, priority 5 is expected to run before priority 1, even though it was
		// queued later.
		deliver( 6 );
		assertEquals( "[open /slow, done body of /slow /slow, open /high, done body of /high /high, open /low, done body of /low /low]", events.toString() );
	}

	@Test
	public void resetCancelsQueuedAndRunningRequests() throws Exception {
		hub.request( url( "/slow" ), listener, 0, false, 0 );
		deliver( 1 );
		hub.request( url( "/queued" ), listener, 0, false, 0 );
		hub.Reset();
		// The queued request is expected to be cancelled at once, inside Reset, while /slow has
		// only been opened so far.
		assertEquals( "[open /slow, cancel /queued]", events.toString() );
		deliver( 3 );
		// The running request's cancel arrives later, through Update, once the worker's
		// disconnected fetch returns.
		assertEquals( "[open /slow, cancel /queued, cancel /slow]", events.toString() );
	}

	@Test
	public void requestsGoThroughTheProxyThatSetProxyNames() throws Exception {
		HttpServer proxy = serve( new HttpHandler() {
			public void handle( HttpExchange e ) throws IOException {
				answer( e, 200, "proxied " + e.getRequestURI() );
			}
		} );
		// The proxy is given as "host:port" and split at the last colon.
		hub.setProxy( "127.0.0.1:" + proxy.getAddress().getPort() );
		// The .invalid host is never resolved, because the absolute URL goes to the proxy, which
		// echoes it back in the body.
		hub.request( "http://game.invalid/data", listener, 0, true, 0 );
		deliver( 2 );
		proxy.stop( 0 );
		assertEquals( "[open /data, done proxied http://game.invalid/data /data]", events.toString() );
	}
}
