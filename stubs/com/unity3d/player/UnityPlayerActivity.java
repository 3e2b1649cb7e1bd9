package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Unity engine's player activity: the engine is not rebuilt, so one plain view
 * stands where the engine's player view would be.
 */
public class UnityPlayerActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View playerView = new View(this);
        playerView.setBackgroundColor(Color.DKGRAY);
        setContentView(playerView);
    }
}
