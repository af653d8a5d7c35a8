package com.garroto.sm_parent.Utils.CallUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.garroto.sm_parent.Utils.AttachmentUtils.CommonMethod;

import java.io.IOException;

/**
 * Points a MediaPlayer at an audio attachment; the caller prepares and starts it. The player must
 * be idle (new or reset).
 */
public class AudioPlayer_Utils {

    /** typeid is the attachment's file server (GenEnum.FileServer), url its upload path. */
    public AudioPlayer_Utils(Context context, MediaPlayer player, int typeid, String url) throws IOException {
        player.setDataSource(context, Uri.parse(CommonMethod.getFileUrl(context, typeid, url)));
    }
}
