/*
 * Opens a screen that only shows the activity_audio_player layout, with no further setup in
 * onCreate.
 */
package com.garroto.sm_parent.ActivityMenu.AudioPlayer.Adapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garroto.sm_parent.R;

public class AudioPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);

    }
}
