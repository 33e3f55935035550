package com.zennobex.android.jgxcore;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Sits between the activity and the native engine: holds the settings, the helpers the engine
 * calls back into (mGraphUtils, mHttpHub, mView) and the engine's native entry points.
 */
public class JNIApp {

	public JNIApp( Activity a ) {
		mMainActivity = a;
	}

	public Activity mMainActivity = null;
	public JNIDialog mDialog = null;
	public JNIGraphUtils mGraphUtils = null;
	public JNIHttpHub mHttpHub = null;
	public HyperView mView = null;

	public volatile boolean bInited = false;
	public volatile boolean bExtractingFiles = false;

	private Hashtable<String,String> htProperties = new Hashtable<String,String>();
	private Handler mHandler = null;

	public void setProperty( String key, String value ) {
		htProperties.put( key, value );
	}

	public String getString( String key, String def ) {
		String s = htProperties.get( key );
		return ( null != s )? s: def;
	}

	/**
	 * Called from the activity's onCreate, on the main thread.
	 */
	public void onCreate() {
		mHandler = new Handler();
		mDialog = new JNIDialog( mMainActivity );
		mDialog.showProgressDialog( getString( "Preparing", "Preparing, please wait..." ), -1, null );

		mGraphUtils = new JNIGraphUtils();
		String font = getString( "FontName", null );
		if ( null != font ) {
			try {
				mGraphUtils.setFontFace( Typeface.createFromAsset( mMainActivity.getAssets(), font ) );
			} catch ( Exception e ) {}
		}
		mGraphUtils.setFontSizeScale( Float.parseFloat( getString( "FontSizeScale", "1.0" ) ) );

		mHttpHub = new JNIHttpHub( this );
		mHttpHub.initThread( 2 );

		mView = new HyperView( this );
		mMainActivity.setContentView( mView );

		extractFiles();
	}

	/**
	 * Copies the app's assets into its files folder on a background thread. The game is not
	 * updated or drawn until this is done; a failed copy shows an error that closes the app.
	 */
	private void extractFiles() {
		bExtractingFiles = true;
		mDialog.showProgressDialog( getString( "Extracting", "Extracting files, please wait..." ), -1, null );
		new Thread() {
			@Override
			public void run() {
				final boolean ok = copyAssets( mMainActivity.getAssets(), "", mMainActivity.getFilesDir() );
				mHandler.post( new Runnable() {
					public void run() {
						mDialog.dimissProgressDialog();
						if ( ok ) {
							bExtractingFiles = false;
						} else {
							new AlertDialog.Builder( mMainActivity )
								.setMessage( getString( "ExtractError", "Not enough storage to run the app." ) )
								.setCancelable( false )
								.setPositiveButton( getString( "OK", "OK" ), new DialogInterface.OnClickListener() {
									public void onClick( DialogInterface dialog, int which ) {
										mMainActivity.finish();
									}
								} )
								.show();
						}
					}
				} );
			}
		}.start();
	}

	private static boolean copyAssets( AssetManager am, String path, File dir ) {
		try {
			for ( String name : am.list( path ) ) {
				String sub = ( 0 == path.length() )? name: path + "/" + name;
				// An asset path with children is a folder.
				if ( 0 < am.list( sub ).length ) {
					if ( !copyAssets( am, sub, new File( dir, name ) ) ) return false;
					continue;
				}
				File file = new File( dir, name );
				file.getParentFile().mkdirs();
				InputStream in = am.open( sub );
				OutputStream out = new FileOutputStream( file );
				try {
					byte[] buf = new byte[ 8192 ];
					int n;
					while ( 0 < ( n = in.read( buf ) ) ) out.write( buf, 0, n );
				} finally {
					in.close();
					out.close();
				}
			}
			return true;
		} catch ( IOException e ) {
			return false;
		}
	}

	/**
	 * The first call starts the engine; later ones pass the new surface size on.
	 */
	public void initApp( int width, int height ) {
		if ( !bInited ) {
			nativeInit( width, height );
			bInited = true;
		} else {
			nativeResize( width, height );
		}
	}

	public void update() {
		if ( bExtractingFiles ) return;
		mHttpHub.Update();
		nativeUpdate();
	}

	public void draw() {
		if ( bExtractingFiles ) return;
		nativeDraw();
	}

	public void onEGLResume() {
		nativeEGLResume();
	}

	public void onEGLPause() {
		nativeEGLPause();
	}

	public boolean onTouchEvent( MotionEvent e ) {
		nativeTouchEvent( e.getAction(), e.getX(), e.getY() );
		return true;
	}

	/**
	 * Called by the engine: AlarmReceiver shows the message after the given number of seconds,
	 * unless the game is in the foreground then.
	 */
	public void setLocalNotification( int seconds, String message, String sound ) {
		Intent intent = new Intent( mMainActivity, AlarmReceiver.class );
		intent.putExtra( "message", message );
		intent.putExtra( "sound", sound );
		intent.putExtra( "entry", mMainActivity.getClass().getName() );
		intent.putExtra( "package", mMainActivity.getPackageName() );
		PendingIntent pi = PendingIntent.getBroadcast( mMainActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
		AlarmManager am = (AlarmManager)mMainActivity.getSystemService( Context.ALARM_SERVICE );
		am.set( AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pi );
	}

	private native void nativeInit( int width, int height );
	private native void nativeResize( int width, int height );
	private native void nativeUpdate();
	private native void nativeDraw();
	private native void nativeEGLResume();
	private native void nativeEGLPause();
	private native void nativeTouchEvent( int action, float x, float y );

	static {
		System.loadLibrary( "jgxcore" );
	}

}
