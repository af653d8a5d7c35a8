package com.garroto.sm_parent.Utils.CallUtils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.garroto.sm_parent.ActivityMenu.Activity.WebActivity;
import com.garroto.sm_parent.Utils.AttachmentUtils.CommonMethod;
import com.garroto.sm_parent.Utils.RequestPermissionHandler;

import java.io.IOException;

/**
 * Opens an uploaded attachment by the type its address ends in: audio plays here, video goes to
 * MXPlayer_Util, and anything else (documents, images, links) opens in WebActivity.
 */
public class AttachmentUtils {
    /** The one clip playing; starting another stops it. */
    private static MediaPlayer player;

    /**
     * typeid is the attachment's file server (GenEnum.FileServer), url its upload path. Viewing an
     * address needs no storage permission, so the handler is not asked.
     */
    public void handleButtonClicked(Context context, RequestPermissionHandler permissionHandler, String url, int typeid) {
        String mimeType = CommonMethod.getMimeType(url);
        if (mimeType != null && mimeType.startsWith("audio/")) {
            playAudio(context, url, typeid);
        } else if (mimeType != null && mimeType.startsWith("video/")) {
            new MXPlayer_Util(context).OpenMX_Player(typeid, url);
        } else {
            // The in-app browser shows what it can and downloads the rest (WebActivity's downloads).
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", CommonMethod.getFileUrl(context, typeid, url));
            context.startActivity(intent);
        }
    }

    private void playAudio(Context context, String url, int typeid) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            new AudioPlayer_Utils(context, player, typeid, url);
        } catch (IOException | IllegalArgumentException e) {
            player.release();
            player = null;
            Toast.makeText(context, "Audio could not be played", Toast.LENGTH_SHORT).show();
            return;
        }
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            mp.release();
            if (player == mp) {
                player = null;
            }
        });
        player.prepareAsync();
        Toast.makeText(context, "Playing audio", Toast.LENGTH_SHORT).show();
    }
}
