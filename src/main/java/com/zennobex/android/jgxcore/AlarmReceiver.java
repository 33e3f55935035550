/*
 * Turns an alarm broadcast into a status-bar notification that opens an activity of this app.
 * onReceive does nothing while the static mAppRunning flag is set. Otherwise it reads the message,
 * desc, sound, entry and package extras, clears this app's notifications and builds a new one. On
 * Honeycomb and later it uses Notification.Builder; on older platforms it fills a RemoteViews
 * layout looked up by name. getNameWithoutExt turns the sound extra into the raw resource name
 * used in the sound URI.
 */
package com.zennobex.android.jgxcore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// mAppRunning is a static flag this receiver only reads; while it is true, no notification
		// is posted.
		if ( mAppRunning ) return;

		Bundle bundle = intent.getExtras();
		String sMessage = bundle.getString("message");
		String sDesc	= bundle.getString("desc");
		String sSound	= bundle.getString("sound");
		String sEntry = bundle.getString("entry");
		String sPackage = bundle.getString("package");
		
        // Both extras are required: message is the notification text and entry is the activity
        // class name the notification launches.
        if ( (sMessage == null) || (sEntry == null) ) return;
        
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Clearing first leaves only the newest notification of this app visible.
		nm.cancelAll();

		Intent intentToLaunch = new Intent();
		intentToLaunch.setClassName( context, sEntry )
			.setAction(Intent.ACTION_MAIN)
			.addCategory(Intent.CATEGORY_LAUNCHER)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intentToLaunch, 0);
	
		String sTitle = "";
		int iconID = 0;

		try {
			// The icon lookup falls back from icon_notification to icon; if neither is found,
			// iconID stays 0.
			iconID = context.getResources().getIdentifier( "icon_notification", "drawable", sPackage );
		} catch ( Exception e ) {}
		if ( iconID == 0 ) {
			try {
				iconID = context.getResources().getIdentifier( "icon", "drawable", sPackage );
			} catch ( Exception e ) {}
		}
		try {
			if ( context.getApplicationInfo().labelRes != 0 ) sTitle = context.getResources().getString( context.getApplicationInfo().labelRes );
		} catch ( Exception e ) {}
		
		Notification n = null;

		boolean bUseBuilder = ( Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB );
		if ( bUseBuilder ) {
			Notification.Builder builder = new Notification.Builder( context );
			builder.setContentTitle( sTitle );
			builder.setContentText( sMessage );
			builder.setSmallIcon( iconID );
			builder.setContentIntent( contentIntent );
			if ( TextUtils.isEmpty( sSound ) ) {
				builder.setDefaults( Notification.DEFAULT_ALL );
			} else {
				builder.setDefaults( Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE );
				builder.setSound( Uri.parse( 
						String.format( "android.resource://%s/raw/%s", sPackage, getNameWithoutExt(sSound) ) 
						) );
			}
			builder.setAutoCancel( true );

			n = builder.getNotification();

		} else {
			n = new Notification();
			n.icon = iconID;
			n.contentIntent = contentIntent;
			if ( TextUtils.isEmpty( sSound ) ) {
				n.defaults = Notification.DEFAULT_ALL;
			} else {
				n.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
				n.sound = Uri.parse( 
						String.format( "android.resource://%s/raw/%s", sPackage, getNameWithoutExt(sSound) ) 
						);
			}
			n.flags |= Notification.FLAG_AUTO_CANCEL;

			// If any step of building the custom content view throws, n becomes null and nothing
			// is posted.
			try {

				RemoteViews contentView = new RemoteViews(context.getPackageName(), context.getResources().getIdentifier("notification", "layout", sPackage) );
				contentView.setImageViewResource( context.getResources().getIdentifier("notification_app_icon", "id", sPackage), iconID );
				contentView.setTextViewText( context.getResources().getIdentifier("notification_message", "id", sPackage), sTitle);
				contentView.setTextViewText( context.getResources().getIdentifier("notification_description", "id", sPackage), sMessage);
				n.contentView = contentView;

			} catch ( Exception e ) {
				n = null;
			}
		}

		// The fixed id makes each notification replace the previous one posted under the same id.
		if ( n != null ) nm.notify( 0x12345678, n );

	}


	/**
	 * Cuts the name at its last dot: a.b.ogg gives a.b, and a name without a dot is returned
	 * unchanged.
	 */
	static String getNameWithoutExt( String name ) {
		int idx = name.lastIndexOf( '.' );
		return ( -1 != idx )? name.substring( 0, idx ): name;
	}

	 	
	public static boolean mAppRunning = false;

}
