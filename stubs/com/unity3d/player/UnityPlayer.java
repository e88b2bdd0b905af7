/*
 * Stand-in for Unity's player (unity-classes.jar), which is not rebuilt here. It is a plain black
 * view; UnitySendMessage logs each message to the scene and keeps it in `messages`, so the start
 * and the tests can read what reached the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends View {
    public static Activity currentActivity;
    /** "method: message" for each message sent to the scene, oldest first. */
    public static final List<String> messages = new ArrayList<String>();

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
        setBackgroundColor(Color.BLACK);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
        messages.add(method + ": " + message);
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
