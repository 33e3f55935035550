/*
 * Configures a GPV3Activity-based screen: it fills the shared property table with Japanese dialog
 * and loading texts, font settings and an ad publisher id, then runs the parent's startup and
 * starts PartyTrack.
 */
package com.zennobex.android.m5jp;

import android.os.Bundle;

import com.zennobex.android.gpv3purchase.GPV3Activity;
import com.zennobex.android.partytrack.PartyTrack;

public class MainActivity extends GPV3Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
    	mMainApp.setProperty("OK", "はい");
    	mMainApp.setProperty("Cancel", "いいえ");
    	mMainApp.setProperty("Preparing", "起動中です。しばらくお待ち下さい。");
    	mMainApp.setProperty("Extracting", "アプリをインストールしています。通信量は発生しないので、ご安心下さい。");
    	mMainApp.setProperty("ExtractError", "容量不足でアプリを実行できません。容量を確認して下さい。");
    	mMainApp.setProperty("LoadingGame", "ローディング中です。しばらくお待ち下さい。");
		mMainApp.setProperty("FontName", "font.otf");
		mMainApp.setProperty("ADMOB_PUBLISHER_ID", "YOUR_ADMOB_PUBLISHER_ID");
		mMainApp.setProperty("FontSizeScale", "0.80");
	
        // The properties are stored before the parent's onCreate runs, so they are in place during
        // its startup.
        super.onCreate(savedInstanceState);
        
	    // Uses the application context; repeated onCreate calls reuse the one PartyTrack instance
	    // but call Track.start again.
	    PartyTrack.start( this.getApplicationContext(),6983,"YOUR_PARTYTRACK_APP_KEY");
	}
}
