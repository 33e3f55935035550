/*
 * Starts PartyTrack before each test, reads its static instance and clears the log, then drives
 * payment, event and eventJson and checks the lines Track logs under the tag "Track", one per call
 * in call order; malformed JSON must log nothing.
 */
package com.zennobex.android.partytrack;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PartyTrackTest {

	private PartyTrack pt;

	@Before
	public void start() {
		PartyTrack.start( RuntimeEnvironment.getApplication(), 6983, "KEY" );
		// the instance that setJavaObject hands to the engine
		pt = ReflectionHelpers.getStaticField( PartyTrack.class, "pt" );
		// Clearing drops the "start" line, so tracked() holds only lines from the test's own
		// calls.
		ShadowLog.clear();
	}

	private static List<String> tracked() {
		List<String> l = new ArrayList<String>();
		for ( ShadowLog.LogItem i : ShadowLog.getLogsForTag( "Track" ) ) l.add( i.msg );
		return l;
	}

	@Test
	public void callsReachTrackWithParsedValues() {
		pt.payment( "gem", "1.5", "JPY", "3" );
		pt.event( "12" );
		pt.eventJson( "{\"stage\":\"3\",\"eventID\":7}" );
		List<String> l = tracked();
		assertEquals( "payment item=gem price=1.5 currency=JPY quantity=3", l.get( 0 ) );
		assertEquals( "event id=12 params={}", l.get( 1 ) );
		// eventID becomes the event id, while stage goes out as a parameter with this event.
		assertEquals( "event id=7 params={stage=3}", l.get( 2 ) );
	}

	@Test
	public void malformedJsonSendsNoEvent() {
		pt.eventJson( "{\"eventID\":" );
		assertTrue( tracked().isEmpty() );
	}
}
