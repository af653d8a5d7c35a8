/*
 * Shows one exam syllabus for the selected child. It reads the syllabus id and subject from the
 * launching intent, fetches the detail through ApiGeneric, and shows one of three views by
 * syllabus kind: an expandable book, chapter and topic list, a list of attachments, or plain plan
 * text. Attachment rows are audio players, video links or document links, and all audio rows share
 * one MediaPlayer, one Handler and the fields that track the active row (seekBar, tv_current,
 * lastviewHOlder, isStarted). A click on an audio row first stops any other active row, then
 * pauses, resumes or starts fresh playback, while a Runnable reposted every 500 ms moves that
 * row's seek bar and time label. onDestroy ends the updates and releases the player.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Adapter.Expandable_CustListAdapter;
import com.garroto.sm_parent.Adapter.IconTextView;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.Cust_ExpandList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.Attachment_Model;
import com.garroto.sm_parent.Model.ChapterModel;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMBookModel;
import com.garroto.sm_parent.Model.SMExamsyllabusModel;
import com.garroto.sm_parent.Model.Subject_Topic_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.CallUtils.AttachmentUtils;
import com.garroto.sm_parent.Utils.CallUtils.AudioPlayer_Utils;
import com.garroto.sm_parent.Utils.CallUtils.MXPlayer_Util;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.RequestPermissionHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Screen built on Base_Activity: it inflates its own layout into the base content frame and reads
 * the inherited stdinfo to know whose syllabus to load.
 */
public class ExamSylabus extends Base_Activity {

    /**
     * Syllabus id from the intent extra "response"; 0 means none was passed, and then no request
     * is made.
     */
    int syllabusid;
    ApiGeneric apiGeneric;
    TextView tvsubject, tvcustomdetail, tverror;
    ExpandableListView expsylabus;
    ListView lvattachment;
    LinearLayout llattach;
    Expandable_CustListAdapter exp_adapter;
    CustListAdapter Attach_adapter;
    String subject;
    private RequestPermissionHandler mRequestPermissionHandler;
    /**
     * True once the shared player has been prepared and started for the current row; stopPlay
     * clears it, so the next click prepares the source again instead of resuming.
     */
    public boolean isStarted = false;
    /**
     * Seek bar of the row now playing or paused; updatePosition and stopPlay act on whichever bar
     * this points to.
     */
    public SeekBar seekBar = null;
    TextView tv_current;
    /**
     * True only while the user drags a seek bar, so progress set by updatePosition does not send
     * the player back to its own position.
     */
    boolean isMovingSeekBar = false;
    /**
     * One MediaPlayer shared by every audio row, created on the first audio bind and released in
     * onDestroy.
     */
    MediaPlayer player = null;
    /**
     * Created in Fill_Adapter_Attachment and used to repost the position runnable.
     */
    Handler handler;
    ListView lastlistview;
    View lastview = null;
    /**
     * Holder of the audio row last clicked or found playing; its play button is the one switched
     * back to the play icon on pause and stop.
     */
    ViewHolder_Attachment lastviewHOlder;
    TextView tvrecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the base layout with content_frame exists before this
        // screen's layout is inflated into it.
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_exam_sylabus, contentFrameLayout); //Set user defined layout to activity main
        header(ExamSylabus.this, getResources().getString(R.string.ExamTimeTable), true, true, false);
        initcontrols();
        // Only attachment click listeners read this handler, and clicks arrive after onCreate
        // returns, so creating it after initcontrols is in time.
        mRequestPermissionHandler = new RequestPermissionHandler();
    }

    @Override
    protected void onDestroy() {
        // The audio and its position updates end with the screen.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        super.onDestroy();
    }

    private void initcontrols() {
        expsylabus = findViewById(R.id.expsylabus);
        lvattachment = findViewById(R.id.lvattachment);
        llattach = findViewById(R.id.llattach);
        tvcustomdetail = findViewById(R.id.tvcustomdetail);
        tvsubject = findViewById(R.id.tvsubject);
        tverror = findViewById(R.id.tverror);
        // An absent extra yields 0, which leads to the not-found message below.
        syllabusid = getIntent().getIntExtra("response", 0);
        subject = getIntent().getStringExtra("subject");
        tvsubject.setText("Syllabus (" + subject + ")");
        // The request needs both the syllabus id and the child's entity id; if either is missing
        // an error is shown instead.
        if (syllabusid != 0) {
            if (stdinfo != null) {
                Call_Syllabus(stdinfo.getEntityid(), syllabusid);
            } else {
                BaseClass.showError(ExamSylabus.this, getResources().getString(R.string.ChildError));
            }
        } else {
            BaseClass.showError(ExamSylabus.this, "Syllabus detail not found");
        }
    }

    /**
     * Sends entityid and syllabusid to the syllabus detail endpoint and, in the callback, shows
     * the view that matches the syllabus kind.
     */
    private void Call_Syllabus(int EntityId, int syllabusid) {
        apiGeneric = new ApiGeneric();
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> passData = new LinkedHashMap<>();
        passData.put("entityid", String.valueOf(EntityId));
        passData.put("syllabusid", String.valueOf(syllabusid));

        // The TypeToken passes the model type to Get_Data, and the callback receives the parsed
        // model wrapped in JsonConvert_Model.
        apiGeneric.Get_Data(Api_Call.ExamSyallbusdtl,passData, false, this, true, new TypeToken<SMExamsyllabusModel>() {
        }.getType(), new IApiClient<SMExamsyllabusModel>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMExamsyllabusModel> response) {
                SMExamsyllabusModel data = response.getData();

                if (data != null) {
                    if (data.getLov4() != null) {
                        // The id of lov4 picks the syllabus kind; each branch hides the other two
                        // views and the error text before filling its own. If lov4 is null or its
                        // id matches none of the three kinds, no visibility changes at all.
                        if (data.getLov4().getId() == GenEnum.SyllabusType.Curriculam.getType()) {
                            tvcustomdetail.setVisibility(View.GONE);
                            llattach.setVisibility(View.GONE);
                            tverror.setVisibility(View.GONE);
                            if (data.getDetails() != null ) {
                                expsylabus.setVisibility(View.VISIBLE);
                                Fill_ExpandAdapter(data.getDetails());
                            } else {
                                // With no details the list is still made visible, but no adapter
                                // is set here.
                                expsylabus.setVisibility(View.VISIBLE);
                            }
                        } else if (data.getLov4().getId() == GenEnum.SyllabusType.Attachment.getType()) {
                            tvcustomdetail.setVisibility(View.GONE);
                            expsylabus.setVisibility(View.GONE);
                            tverror.setVisibility(View.GONE);
                            // An empty or absent attachment list hides the attachment block rather
                            // than showing an empty list.
                            if (data.getAttachments() != null && data.getAttachments().size() > 0) {
                                llattach.setVisibility(View.VISIBLE);
                                // List index 0 is stored in each audio row's holder so rows can be
                                // matched against the playing one.
                                Fill_Adapter_Attachment(data.getAttachments(), lvattachment,0);
                            } else {
                                llattach.setVisibility(View.GONE);
                            }
                        } else if (data.getLov4().getId() == GenEnum.SyllabusType.Custom.getType()) {
                            expsylabus.setVisibility(View.GONE);
                            llattach.setVisibility(View.GONE);
                            tverror.setVisibility(View.GONE);
                            // Absent or empty plan text hides the text view.
                            if (data.getPlantxt() != null && !data.getPlantxt().equals("")) {
                                tvcustomdetail.setVisibility(View.VISIBLE);
                                tvcustomdetail.setText(data.getPlantxt());
                            } else {
                                tvcustomdetail.setVisibility(View.GONE);
                            }
                        }
                    }

                } else {
                    // No data at all shows only the error text.
                    tverror.setVisibility(View.VISIBLE);
                    expsylabus.setVisibility(View.GONE);
                    tvcustomdetail.setVisibility(View.GONE);
                    llattach.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds the book list: each group row is a book and each child row a chapter whose topics are
     * laid out inside it.
     */
    public void Fill_ExpandAdapter(List<SMBookModel> itemlist) {
        exp_adapter = new Expandable_CustListAdapter(new Cust_ExpandList() {
            @Override
            public View getNewView(int position, boolean isExpanded, View view, ViewGroup parent, LayoutInflater inflater, Object t) {
                BookListHeader_Holder holder = null;
                // Reuses the holder stored in the tag when the list passes a recycled view,
                // inflating only when none is given.
                if (view == null) {
                    holder = new BookListHeader_Holder();
                    view = inflater.inflate(R.layout.view_sub_booklist_header, null);
                    holder.tvsubject = view.findViewById(R.id.tvsubject);
                    holder.itvarrow = view.findViewById(R.id.itvarrow);
                    view.setTag(holder);
                } else {
                    holder = (BookListHeader_Holder) view.getTag();
                }
                SMBookModel tvdata = (SMBookModel) t;
                try {
                    // The arrow points up while the group is expanded and down while collapsed.
                    if (isExpanded) {
                        holder.itvarrow.setText(getResources().getString(R.string.arrowup));
                    } else {
                        holder.itvarrow.setText(getResources().getString(R.string.arrowdown));
                    }
                    holder.tvsubject.setText(tvdata.getBookName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return view;
            }

            @Override
            public View getNewChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent, LayoutInflater inflater, Object t) {
                BookListChild_Holder cell;
                if (view == null) {
                    cell = new BookListChild_Holder();
                    view = inflater.inflate(R.layout.view_syllabus_detail, null);
                    cell.llchapter = view.findViewById(R.id.llchapter);
                    cell.tvchapter = view.findViewById(R.id.tvchapter);
                    view.setTag(cell);
                } else {
                    cell = (BookListChild_Holder) view.getTag();
                }
                ChapterModel data = (ChapterModel) t;
                try {
                    cell.tvchapter.setText(data.getChapter());
                    // A recycled child view still holds the topics of the chapter it showed
                    // before, so they are cleared before the new topics are added.
                    cell.llchapter.removeAllViews();
                    // A null topic list throws inside Chapter and is caught by the catch below.
                    Chapter(data.getTopics(), cell.llchapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return view;
            }
        }, ExamSylabus.this, itemlist, "Chapters");
        expsylabus.setAdapter(exp_adapter);
    }

    /**
     * Adds one numbered line per topic to the chapter container, in list order; an empty list adds
     * nothing.
     */
    private void Chapter(List<Subject_Topic_Model> topiclist, LinearLayout llchapter) {
        for (int j = 0; j < topiclist.size(); j++) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_chapter_layout, null);
            LinearLayout newchapter = new LinearLayout(ExamSylabus.this);
            newchapter.setOrientation(LinearLayout.VERTICAL);
            TextView tvtopic = layout.findViewById(R.id.tvtopic);
            // The TextView is detached from its inflated parent because a view can have only one
            // parent, and addView would throw otherwise.
            layout.removeView(tvtopic);
            // Numbering starts at 1, so topics "Sets" and "Graphs" show as "1) Sets" and "2)
            // Graphs".
            tvtopic.setText((j + 1) + ") " + topiclist.get(j).getTopic());
            // Horizontal padding uses margin_5dp and vertical padding layoutsize_2, both read as
            // pixel sizes.
            int marg = getResources().getDimensionPixelSize(R.dimen.margin_5dp);
            int padding = getResources().getDimensionPixelSize(R.dimen.layoutsize_2);
            tvtopic.setPadding(marg, padding, marg, padding);
            newchapter.addView(tvtopic);
            llchapter.addView(newchapter);
        }
    }

    /**
     * Holds the views of one attachment row; an audio row fills seekBar, play and the two time
     * labels, other rows fill the name, video and icon views.
     */
    public class ViewHolder_Attachment {
        public ImageView ivicon;
        SeekBar seekBar;
        TextView tvattachment, tvvideoname, tvcur_min, tvtotal_min;
        LinearLayout llfilename, llvideo;
        ImageButton play;
        ImageView video_view;
        /**
         * Set true when this row starts or resumes playback and false when it pauses or is
         * stopped.
         */
        boolean current = false;
        /**
         * Row position and list index recorded when an audio row is inflated; together they tell
         * whether this row is the one the player is busy with.
         */
        int position = -1;
        int lastlv_pos;
    }

    /**
     * Fills an attachment ListView with audio, video or document rows and then sizes the list so
     * every row is shown.
     */
    public void Fill_Adapter_Attachment(List<Attachment_Model> itemlist, ListView lv, int lv_pos) {
        // new Handler() binds to the looper of the thread calling this method, and the position
        // updates run there.
        handler = new Handler();
        Attach_adapter = new CustListAdapter(new CustList() {
            @Override
            public View getNewView(int position, View view, ViewGroup parent, LayoutInflater inflater, List tList) {
                Attachment_Model m = (Attachment_Model) tList.get(position);

                ViewHolder_Attachment viewholder;
                // The layout is chosen when a view is first inflated: the audio player layout for
                // audio files, the general attachment layout for anything else.
                if (view == null) {
                    viewholder = new ViewHolder_Attachment();
                        if (m.getLov() != null && m.getLov().getId() == GenEnum.File_Type.Audio.getFileid()) {
                            view = inflater.inflate(R.layout.view_audioplayer_layout, null);
                            viewholder.seekBar = view.findViewById(R.id.seekBar);
                            // The bar stays disabled until this row's audio has started, so it
                            // cannot be dragged before there is a duration to seek in.
                            viewholder.seekBar.setEnabled(false);
                            viewholder.play = view.findViewById(R.id.play);
                            viewholder.tvcur_min = view.findViewById(R.id.tvcur_min);
                            viewholder.tvtotal_min = view.findViewById(R.id.tvtotal_min);
                            // The list index and row position together identify this audio row for
                            // the playing check below.
                            viewholder.lastlv_pos = lv_pos;
                            viewholder.position = position;
                        } else {
                            view = inflater.inflate(R.layout.view_attachment_layout, null);
                            viewholder.tvattachment = view.findViewById(R.id.tvattachment);
                            viewholder.llfilename = view.findViewById(R.id.llfilename);
                            viewholder.llvideo = view.findViewById(R.id.llvideo);
                            viewholder.video_view = view.findViewById(R.id.video_view);
                            viewholder.tvvideoname = view.findViewById(R.id.tvvideoname);
                            viewholder.ivicon = view.findViewById(R.id.ivicon);
                        }

                    view.setTag(viewholder);
                } else {
                    viewholder = (ViewHolder_Attachment) view.getTag();
                }
                try {
                        if (m.getLov() != null && m.getLov().getId() == GenEnum.File_Type.Audio.getFileid()) {
                            // The player is created lazily on the first audio row and then kept,
                            // so every audio row plays through the same instance.
                            if (player == null) {
                                player = new MediaPlayer();
                                player.setOnCompletionListener(onCompletion);
                                player.setOnErrorListener(onError);
                            }
                            // Every audio row shares one seek listener, which always seeks the
                            // shared player.
                            viewholder.seekBar.setOnSeekBarChangeListener(seekBarChanged);
                            // When the list rebuilds the row that is playing, this puts the
                            // duration, pause icon, total time and position updates back on the
                            // new views and makes them the active ones.
                            if (player.isPlaying() && lastviewHOlder != null && lastviewHOlder.lastlv_pos == viewholder.lastlv_pos && lastviewHOlder.position == viewholder.position) {
                                viewholder.seekBar.setMax(player.getDuration());
                                viewholder.play.setImageResource(android.R.drawable.ic_media_pause);
                                viewholder.seekBar.setEnabled(true);
                                seekBar = viewholder.seekBar;
                                tv_current = viewholder.tvcur_min;
                                lastviewHOlder = viewholder;
                                viewholder.tvtotal_min.setText(formateMilliSeccond(player.getDuration()));
                                updatePosition();
                            }
                            // The view is captured in a final local so the click listener can
                            // store it.
                            View finalView = view;
                            viewholder.play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On the first click these start out pointing at the clicked
                                    // row, so the checks below have something to compare against.
                                    if (lastlistview == null) {
                                        lastlistview = lv;
                                    }
                                    if (lastviewHOlder == null) {
                                        lastviewHOlder = viewholder;
                                    }
                                    tv_current = viewholder.tvcur_min;
                                    lastview = finalView;
                                    // A click on a different row stops the one that was active.
                                    // seekBar still points at the previous row's bar here, so
                                    // stopPlay resets that bar, and only afterwards is the field
                                    // moved to this row.
                                    if (seekBar != null && seekBar != viewholder.seekBar) {
                                        stopPlay(lastlistview, lastviewHOlder);
                                    }
                                    seekBar = viewholder.seekBar;
                                    // Three cases follow: pause if playing, resume if a source is
                                    // prepared and paused, otherwise load this row's file from the
                                    // start. Clicking row A starts it, a second click pauses, a
                                    // third resumes; clicking row B then stops A and starts B
                                    // fresh.
                                    if (player.isPlaying()) {
                                        // Pending position updates are removed so the paused bar
                                        // stops moving.
                                        handler.removeCallbacks(updatePositinRunnable);
                                        player.pause();
                                        viewholder.current = false;
                                        lastviewHOlder.play.setImageResource(android.R.drawable.ic_media_play);
                                    } else if (isStarted) {
                                        player.start();
                                        lastviewHOlder.play.setImageResource(android.R.drawable.ic_media_pause);
                                        viewholder.current = true;
                                        updatePosition();
                                    } else {
                                        // stop and reset return the player to its idle state,
                                        // which it needs before a new data source can be set.
                                        seekBar.setProgress(0);
                                        player.stop();
                                        player.reset();
                                        try {
                                            // AudioPlayer_Utils is expected to set the data source
                                            // on the player. If it throws, the exception is
                                            // logged and the row keeps its stopped look.
                                            new AudioPlayer_Utils(ExamSylabus.this, player, m.getTypeid(), m.getUploadpath());
                                            // prepare is synchronous, so the duration read below
                                            // is known once it returns.
                                            player.prepare();
                                            player.start();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                            return;
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            return;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        // The maximum is the duration in milliseconds, matching
                                        // the millisecond positions updatePosition writes.
                                        seekBar.setMax(player.getDuration());
                                        viewholder.tvtotal_min.setText(formateMilliSeccond(player.getDuration()));
                                        viewholder.play.setImageResource(android.R.drawable.ic_media_pause);
                                        viewholder.current = true;
                                        viewholder.seekBar.setEnabled(true);
                                        updatePosition();
                                        // Marks the source as prepared so the next click after a
                                        // pause resumes instead of reloading.
                                        isStarted = true;
                                    }
                                    // The clicked row becomes the one later pauses and stops act
                                    // on.
                                    lastlistview = lv;
                                    lastviewHOlder = viewholder;
                                }
                            });

                        } else if (m.getLov() != null && m.getLov().getId() == GenEnum.File_Type.Video.getFileid()) {
                            // Video rows show the video block instead of the file name block,
                            // labelled with the upload path.
                            viewholder.llvideo.setVisibility(View.VISIBLE);
                            viewholder.llfilename.setVisibility(View.GONE);
                            viewholder.tvvideoname.setText(m.getUploadpath());
                            viewholder.llvideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A click hands the type id and upload path to MXPlayer_Util
                                    // to open the video.
                                    MXPlayer_Util util = new MXPlayer_Util(ExamSylabus.this);
                                    util.OpenMX_Player(m.getTypeid(), m.getUploadpath());
                                }
                            });
                        } else {
                            // Any file type other than audio or video, or none, is shown as a named
                            // document with an icon. A click is passed to AttachmentUtils along with
                            // the permission handler.
                            viewholder.llvideo.setVisibility(View.GONE);
                            viewholder.llfilename.setVisibility(View.VISIBLE);
                            viewholder.tvattachment.setText(m.getDocname());

                            // Picks the row icon from the extension found in the upload path.
                            Set_icon(viewholder, m);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new AttachmentUtils().handleButtonClicked(ExamSylabus.this, mRequestPermissionHandler, m.getUploadpath(), m.getTypeid());
                                }
                            });
                        }

                } catch (Exception ex) {
                    // A failure while binding is printed and the partly filled view is still
                    // returned.
                    ex.printStackTrace();
                }
                return view;
            }

            // Position updates repeat every 500 ms, so two per second.
            private static final int UPDATE_FREQUENCY = 500;
            final Runnable updatePositinRunnable = new Runnable() {
                @Override
                public void run() {
                    updatePosition();
                }
            };

            // Runs when playback finishes: resets the player, puts the last row's button back to
            // play, stops the updates and rewinds the bar and time label, so the next click
            // prepares the file again.
            private void stopPlay() {
                player.stop();
                player.reset();
                lastviewHOlder.play.setImageResource(android.R.drawable.ic_media_play);
                handler.removeCallbacks(updatePositinRunnable);
                seekBar.setProgress(0);
                tv_current.setText("0:00");
                isStarted = false;

            }

            // Stops the row that was active before another row was clicked; unlike the other
            // overload it also disables the bar and clears the previous holder's current flag.
            private void stopPlay(ListView listView, ViewHolder_Attachment previousHolder) {
                player.stop();
                player.reset();
                previousHolder.play.setImageResource(android.R.drawable.ic_media_play);
                handler.removeCallbacks(updatePositinRunnable);
                seekBar.setProgress(0);
                seekBar.setEnabled(false);
                isStarted = false;
                tv_current.setText("0:00");
                previousHolder.current = false;
            }

            // Removes any pending update before posting the next, so repeated calls never leave
            // more than one update chain running. Each run copies the player position into the
            // active bar and time label.
            private void updatePosition() {
                handler.removeCallbacks(updatePositinRunnable);
                seekBar.setProgress(player.getCurrentPosition());
                tv_current.setText(formateMilliSeccond(player.getCurrentPosition()));
                handler.postDelayed(updatePositinRunnable, UPDATE_FREQUENCY);
            }

            // Completion leads to stopPlay, leaving the row ready to start again from the
            // beginning.
            MediaPlayer.OnCompletionListener onCompletion = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            };

            private MediaPlayer.OnErrorListener onError = new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, so a failed playback is also reset by stopPlay.
                    return false;
                }
            };

            private SeekBar.OnSeekBarChangeListener seekBarChanged = new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags move the player; progress set from code is ignored because the
                    // flag is false then.
                    if (isMovingSeekBar) {
                        player.seekTo(progress);
                        Log.i("OnSeekBarChangeListener", "OnProgressChanged");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isMovingSeekBar = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isMovingSeekBar = false;
                }
            };
        }, ExamSylabus.this, itemlist);
        lv.setAdapter(Attach_adapter);
        setListViewHeightBasedOnItems(lv);
    }

    /**
     * Sets the list height to the sum of its rows, dividers and padding so every row shows at
     * once. Returns false and changes nothing when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is built by the adapter with no recycled view, only to be measured.
                View item = listAdapter.getView(itemPos, null, listView);
                // Rows are measured with a width of at most 500 dp in pixels; at a density of 2.0
                // that is 1000 px. Height is unspecified so each row reports its full height.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

            // Get padding
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * Formats milliseconds as an optional hours part, then minutes and two-digit seconds. For
     * 65,000 ms: hours 0, minutes 1, seconds 5, giving "1:05". For 3,725,000 ms: hours 1, the
     * remaining 125,000 gives minutes 2 and seconds 5, giving "1:2:05". Only seconds are
     * zero-padded.
     */
    public String formateMilliSeccond(long mss) {
        String formattedTime = "";
        long hours = mss / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((mss % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part appears only from one hour upward.
        if (hours > 0) formattedTime += hours + ":";
        formattedTime += minutes + ":";

        if (seconds < 10) formattedTime += "0" + seconds;
        else formattedTime += "" + seconds;

        return formattedTime;
    }

    /**
     * Tests the upload path for known extensions in order and uses the first match, so "notes.pdf"
     * gets the pdf icon. A path matching none leaves the background unchanged, and a null path
     * throws, caught by the caller's catch.
     */
    private void Set_icon(ViewHolder_Attachment viewHolder, Attachment_Model m) {
        if (m.getUploadpath().contains(".pdf")) {
            viewHolder.ivicon.setBackgroundResource(R.drawable.pdf_icon);
        } else if (m.getUploadpath().contains(".doc") || m.getUploadpath().contains(".docx")) {
            viewHolder.ivicon.setBackgroundResource(R.drawable.icon_word);
        } else if (m.getUploadpath().contains(".xls") || m.getUploadpath().contains(".xlsx")) {
            viewHolder.ivicon.setBackgroundResource(R.drawable.icon_excel);
        } else if (m.getUploadpath().contains(".ppt")) {
            viewHolder.ivicon.setBackgroundResource(R.drawable.icon_ppt);
        } else if (m.getUploadpath().contains(".png") || m.getUploadpath().contains(".jpg") || m.getUploadpath().contains(".jpeg") || m.getUploadpath().contains(".JPEG") || m.getUploadpath().contains(".GIF")) {
            viewHolder.ivicon.setBackgroundResource(R.drawable.image);
        }
    }

    /**
     * Views of one book group row: the book name and the expand arrow.
     */
    class BookListHeader_Holder {
        TextView tvsubject;
        IconTextView itvarrow;
    }

    /**
     * Views of one chapter row: its title and the container its topics are added to.
     */
    class BookListChild_Holder {
        public LinearLayout llchapter;
        public TextView tvchapter;
    }
}
