package com.garroto.sm_parent.Utils.AttachmentUtils;

import android.content.Context;
import android.widget.ImageView;

import com.garroto.sm_parent.Model.Attachment_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Constant;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Preference_class;

import java.util.Locale;

/**
 * Attachment helpers shared by the screens and the CallUtils classes.
 */
public class CommonMethod {

    /**
     * Shows the icon of the attachment's file type (its lov id); an attachment with no or an
     * unknown type shows no_image.
     */
    public void Set_icon(Context context, Attachment_Model attachment, ImageView imageView) {
        // With no lov the type counts as 0, which falls through to no_image unless some File_Type
        // id is 0.
        int type = attachment.getLov() != null ? attachment.getLov().getId() : 0;
        int icon = R.drawable.no_image;
        // The first matching type wins.
        if (type == GenEnum.File_Type.PDF.getFileid()) {
            icon = R.drawable.pdf_icon;
        } else if (type == GenEnum.File_Type.Word.getFileid()) {
            icon = R.drawable.icon_word;
        } else if (type == GenEnum.File_Type.Excel.getFileid()) {
            icon = R.drawable.icon_excel;
        } else if (type == GenEnum.File_Type.Audio.getFileid()) {
            icon = R.drawable.icon_audio;
        } else if (type == GenEnum.File_Type.JPEG.getFileid()) {
            icon = R.drawable.image;
        } else if (type == GenEnum.File_Type.GIF.getFileid()) {
            icon = R.drawable.icon_gif;
        } else if (type == GenEnum.File_Type.Video.getFileid()) {
            icon = R.drawable.video_icon;
        }
        imageView.setImageResource(icon);
    }

    /**
     * The address of an attachment. typeid is its file server (GenEnum.FileServer): a file on the
     * school's own server (internal) is kept as a path under the server root, which is resolved
     * the way BaseClass resolves images (pref "imageUrl", else smurl without "api/"); a file on
     * the external server, or any full URL, is used as it is.
     */
    public static String getFileUrl(Context context, int typeid, String path) {
        // A full URL is returned unchanged even when typeid says internal.
        if (typeid != GenEnum.FileServer.internal.getId() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String root = Preference_class.getPref(context).getString(Constant.imageUrl, "");
        return (root.equals("") ? BaseClass.smurl.replace("api/", "") : root) + path;
    }

    /**
     * The MIME type of a file name, path or URL by its extension (query and fragment ignored),
     * or null for an extension not listed. For example "a/b/Notes.PDF" gives "application/pdf".
     */
    public static String getMimeType(String path) {
        String name = path;
        int cut = name.indexOf('?');
        // The query is cut before the fragment, so "a.pdf?x=1#y" becomes "a.pdf".
        if (cut >= 0) name = name.substring(0, cut);
        cut = name.indexOf('#');
        if (cut >= 0) name = name.substring(0, cut);
        int dot = name.lastIndexOf('.');
        // A dot inside a folder name is not an extension: "v1.2/readme" gives null.
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return null;
        }
        // Only the last extension counts, so "a.tar.gz" looks up "gz" and gives null. Locale.ROOT
        // keeps the lowercasing independent of the device language.
        switch (name.substring(dot + 1).toLowerCase(Locale.ROOT)) {
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return GenEnum.FileName.DOC.getFile();
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return GenEnum.FileName.XLS.getFile();
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "txt":
                return "text/plain";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp3":
                return "audio/mpeg";
            case "wav":
                return "audio/x-wav";
            case "m4a":
                return "audio/mp4";
            case "aac":
                return "audio/aac";
            case "amr":
                return "audio/amr";
            case "ogg":
                return "audio/ogg";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            case "webm":
                return "video/webm";
            default:
                return null;
        }
    }
}
