/*
 * Activity whose only job is a GL surface rendered by itself: onCreate attaches that surface, and
 * the first onSurfaceCreated call, made on the GL thread, records the extension string and
 * finishes the activity, so no frame is ever drawn.
 */
package com.zenvenor.library;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Opens a GL surface once to read the GPU's extensions into the prefs GPUinfo/EXTENSIONS, then
 * closes.
 */
public class RendererLoader extends Activity implements GLSurfaceView.Renderer
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GLSurfaceView view = new GLSurfaceView(this);
		view.setRenderer(this);
		setContentView(view);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// commit writes the value before finish is called, so it is stored by the time the
		// activity closes.
		getSharedPreferences("GPUinfo", Context.MODE_PRIVATE).edit().putString("EXTENSIONS", gl.glGetString(GL10.GL_EXTENSIONS)).commit();
		finish();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
	}
}
