package com.garroto.sm_parent.Utils.CallUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garroto.sm_parent.Utils.AttachmentUtils.CommonMethod;

/**
 * Plays a video attachment in whichever video player the device offers (MX Player or another).
 */
public class MXPlayer_Util {
    private final Context context;

    public MXPlayer_Util(Context context) {
        this.context = context;
    }

    /** typeid is the attachment's file server (GenEnum.FileServer), url its upload path. */
    public void OpenMX_Player(int typeid, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(CommonMethod.getFileUrl(context, typeid, url)), "video/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to play this video", Toast.LENGTH_SHORT).show();
        }
    }
}
