package com.zennobex.android.jgxcore;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView that also tells its renderer, on the GL thread, when the surface goes away.
 */
public class MyGLSurfaceView extends GLSurfaceView {

	public interface Renderer extends GLSurfaceView.Renderer {
		void onSurfaceDestroyed( GL10 gl );
	}

	private Renderer mRenderer = null;
	private GL10 mGL = null;

	public MyGLSurfaceView( Context context ) {
		super( context );
		// Keeps the GL the GL thread creates, for onSurfaceDestroyed.
		setGLWrapper( new GLWrapper() {
			public GL wrap( GL gl ) {
				mGL = (GL10)gl;
				return gl;
			}
		} );
	}

	public void setRenderer( Renderer renderer ) {
		mRenderer = renderer;
		super.setRenderer( renderer );
	}

	@Override
	public void surfaceDestroyed( SurfaceHolder holder ) {
		// The GL thread runs queued events before it lets the surface go.
		queueEvent( new Runnable() {
			public void run() {
				mRenderer.onSurfaceDestroyed( mGL );
			}
		} );
		super.surfaceDestroyed( holder );
	}

}
