/*
 * Stand-in for the PartyTrack ad-tracking SDK, which no registry serves. It sends nothing:
 * it logs, under the tag "Track", what each call is given. Custom event parameters go out
 * with the next event.
 */
package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Track {

	private static final String TAG = "Track";
	private static final Map<String,String> params = new TreeMap<String,String>();

	public static void start( Context context, int appId, String appKey ) {
		Log.i( TAG, "start appId=" + appId + " appKey=" + appKey );
	}

	public static void payment( String itemName, float price, String currency, int quantity ) {
		Log.i( TAG, "payment item=" + itemName + " price=" + price + " currency=" + currency + " quantity=" + quantity );
	}

	public static synchronized void setCustomEventParameter( String key, String value ) {
		params.put( key, value );
	}

	public static synchronized void event( int eventId ) {
		Log.i( TAG, "event id=" + eventId + " params=" + params );
		params.clear();
	}

}
