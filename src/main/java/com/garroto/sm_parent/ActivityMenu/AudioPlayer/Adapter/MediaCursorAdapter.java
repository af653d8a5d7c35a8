/*
 * Binds MediaStore audio rows to list items, showing the display name, the title and a duration in
 * minutes, and tags each row view with the file's DATA path. The constructor maps the same three
 * columns to three view ids, while bindView fills those views itself from the cursor.
 */
package com.garroto.sm_parent.ActivityMenu.AudioPlayer.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.garroto.sm_parent.R;

import java.math.BigDecimal;

public class MediaCursorAdapter extends SimpleCursorAdapter {
    /**
     * The cursor must include DISPLAY_NAME, TITLE, DURATION and, for the tag set in bindView,
     * DATA; getColumnIndex gives -1 for a missing column, and the read then fails.
     */
    public MediaCursorAdapter(Context context, int layout, Cursor c) {
        super(
                context,
                layout,
                c,
                new String[]
                {
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION
                },
                new int[]
                {
                        R.id.displayname,
                        R.id.title,
                        R.id.duration
                }
        );
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView titleTextView = view.findViewById(R.id.title);
        TextView nameTextView = view.findViewById(R.id.displayname);
        TextView mDurationTextView = view.findViewById(R.id.duration);

        nameTextView.setText(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        titleTextView.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));

        // DURATION is read as a string in milliseconds, a null or empty one (not yet known) as 0.
        // For example 185000 ms gives 185 s, then 3.0833 minutes.
        String millis = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        // A non-numeric DURATION makes Long.parseLong throw NumberFormatException out of bindView.
        double duration = (TextUtils.isEmpty(millis) ? 0 : Long.parseLong(millis)) / 1000.0;
        duration = duration / 60.0;
        // Double.toString goes into BigDecimal so the decimal text is rounded rather than the
        // binary value. ROUND_UP to 2 places turns 3.0833 into 3.09, and doubleValue drops
        // trailing zeros, so 3.10 shows "3.1" and 0 shows "0.0".
        mDurationTextView.setText(new BigDecimal(Double.toString(duration)).setScale(2, BigDecimal.ROUND_UP).doubleValue() + "");
        // The row's tag carries the audio file path, so code handling the row can read it from the
        // view.
        view.setTag(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
    }
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates R.layout.item against parent for its layout params without attaching it; the
        // layout passed to the constructor is not used here.
        View v = inflater.inflate(R.layout.item, parent, false);

        bindView(v, context, cursor);

        return v;
    }
}
