/*
 * Wraps the partytrack SDK's Track calls in a single instance, which the constructor passes to
 * native code through setJavaObject. The static block loads jgxpartytrack first. Only start
 * creates the instance, so it must run before payment, event or eventJson can be reached through
 * it.
 */
package com.zennobex.android.partytrack;

import android.content.Context;
import android.util.Log;

import it.partytrack.sdk.Track;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyTrack {
	
	private static PartyTrack pt = null;
	private static String TAG = "Platform";
	
	private PartyTrack()
	{
		setJavaObject();
	}
	
	public static void start(Context context,int appid,String channelID)
	{	
		// Only the first call builds the instance; later calls still start tracking again.
		if( pt == null )
		{
			pt = new PartyTrack();
		}
		Log.v(TAG, "Track start");
    	Track.start(context,appid,channelID);
	}
	
	public void payment(String ammount,String user_total,String user_currency,String quantity )
	{
		Log.v(TAG, "Track payment");
    	// A non-numeric user_total or quantity throws NumberFormatException, which is not caught
    	// here.
    	Track.payment(ammount,Float.parseFloat(user_total), user_currency, Integer.parseInt(quantity));
    }
    
    public void event( String eventID )
    {
    	Log.v(TAG, "Track eventID:" + eventID);
    	Track.event(Integer.parseInt(eventID));
    }
    
    // "eventID" selects the event; every other key is sent as a custom event parameter
    public void eventJson( String str )
    {
		Log.v(TAG, "eventJson:" + str);
		// Stays 0 when the JSON has no eventID key, so Track.event(0) is sent.
		int id = 0;
		try {
			JSONObject jobj = new JSONObject(str);
			for( Iterator<String> iter = jobj.keys(); iter.hasNext(); ){
				String key = iter.next();	
				if ( key.equals("eventID") )
				{
					id = jobj.getInt(key);	
				}
				else
				{
					Log.v(TAG, key + " : " + jobj.getString(key));
					Track.setCustomEventParameter(key,jobj.getString(key));
				}
			}	
		} catch (JSONException e) {
			e.printStackTrace();
			// On malformed JSON no event is sent, though parameters set before the failure remain.
			return;
		}
    	Log.v(TAG, "Track eventID:" + id);
    	Track.event(id);		
	}
    
	private native void setJavaObject();
	
    static {
    	System.loadLibrary("jgxpartytrack");
   	}
}
