/*
 * Shows one vacation work item, received as a serialized Vacation_Work_Model under the intent
 * extra "response", and lets the user attach files and a remark, then submit or unsubmit it.
 * onCreate inflates the layout, initcontrols binds the views, fills the page and the bottom sheet
 * from the model, and starts the document-type fetch that feeds the attachment picker. Picked or
 * captured files are appended to filelist, which the bottom-sheet list view always renders through
 * Fill_Adapter. Saving first posts or puts the submission record, then attachment_saving uploads
 * the not-yet-uploaded entries of filelist one at a time, each step started from the previous
 * upload's callback. Shared fields (model, filelist, responseData, isloaded, changed) carry state
 * between these callbacks and onBackPressed.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Vacation_Work;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Dialog.Attachment_BottomSheetDialog;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Adapter.DialogButton;
import com.garroto.sm_parent.Adapter.IconTextView;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IApiClient_Error;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.Attachment_Model;
import com.garroto.sm_parent.Model.FileModel;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAssigmentsubmit_Model;
import com.garroto.sm_parent.Model.SMAttachmentModel;
import com.garroto.sm_parent.Model.Vacation_Work_Model;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.Attachment_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.AttachmentUtils.CompressFile;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.CallUtils.AttachmentUtils;
import com.garroto.sm_parent.Utils.Download_File.CheckForSDCard;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.Utils.ImageBaseActivity;
import com.garroto.sm_parent.Utils.RequestPermissionHandler;
import com.garroto.sm_parent.Utils.RoundishImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Relies on its superclass chain for the header() call, stdinfo, opengalleryForVideo, Openfile and
 * the GALLERY_WITH_* request constants, none of which are declared here.
 */
public class Show_Vacation_Work extends ImageBaseActivity {
    CardView layoutBottomSheet;
    /**
     * Replaced by a new adapter on every Fill_Adapter call; the delete handlers refresh whichever
     * instance is current through notifyDataSetChanged.
     */
    CustListAdapter Attach_adapter;

    LinearLayout lltotal, content_main, llstd_comment, lltch_comment, llattach,llmarks;
    RecyclerView rv_attachment;
    /**
     * Null when the intent carried no "response" extra. Each fill method checks for null, but the
     * unsubmit path mutates its submit status in place so the page can be refilled without
     * reloading.
     */
    Vacation_Work_Model model;
    TextView tvtitle, tvassigndate, tvsubdate, tvtmarks, tvhomework;
    ApiGeneric apiGeneric;
    /**
     * Picker options for the attachment bottom sheet. They arrive asynchronously from
     * Call_LovData, so the list can still be empty if the user opens the picker before the
     * response lands.
     */
    List<lov_Model> doctype = new ArrayList<>();
    /**
     * Mixes saved attachments (isuploaded true, rebuilt from the model) with newly picked local
     * files (isuploaded false). Its index order is the order attachment_saving uploads in.
     */
    List<FileModel> filelist = new ArrayList<>();
    RequestPermissionHandler mRequestPermissionHandler;
    BottomSheetDialogFragment bottomSheetDialogFragment;
    Attachment_Adapter attachment_adapter;
    /**
     * Set only after a server-side attachment delete succeeds, and read by onBackPressed to report
     * RESULT_OK.
     */
    boolean changed;
    BottomSheetBehavior sheetBehavior;
    ImageView ivarrow, iv_status;
    EditText etcomment;
    ListView lvattachment;
    Button btnsave;
    TextView tvsubmitstatus, tvcom, tvobtmarks, tvstd_comment, tvtch_comment, tvsec_name, tvcourse, tvsubject;
    int hint;
    /**
     * Set after a successful unsubmit; onBackPressed reads it like changed.
     */
    boolean isloaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's content_frame, and this must happen
        // before initcontrols, whose findViewById calls would otherwise return null.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_show__vacation__work, contentFrameLayout);
        header(this, getResources().getString(R.string.VacationHomeWork), true, false, false);
        initcontrols();
        // The handler is used only from click handlers and onRequestPermissionsResult, so creating
        // it after initcontrols is still early enough.
        mRequestPermissionHandler = new RequestPermissionHandler();

    }

    /**
     * Binds every view, then reads the model and fills the screen. Binding has to come first
     * because Fill_Maincontain writes straight into these fields.
     */
    private void initcontrols() {
        layoutBottomSheet = findViewById(R.id.viewbottom);
        content_main = findViewById(R.id.viewcontentmain);
        tvtitle = content_main.findViewById(R.id.tvtitle);
        tvassigndate = content_main.findViewById(R.id.tvassigndate);
        tvsubdate = content_main.findViewById(R.id.tvsubdate);
        tvtmarks = content_main.findViewById(R.id.tvtmarks);
        tvhomework = content_main.findViewById(R.id.tvhomework);

        lltotal = content_main.findViewById(R.id.lltotal);
        rv_attachment = content_main.findViewById(R.id.rv_attachment);
        ivarrow = layoutBottomSheet.findViewById(R.id.ivarrow);
        iv_status = layoutBottomSheet.findViewById(R.id.iv_status);
        tvsubmitstatus = layoutBottomSheet.findViewById(R.id.tvsubmitstatus);
        tvcom = layoutBottomSheet.findViewById(R.id.tvcom);

        tvobtmarks = layoutBottomSheet.findViewById(R.id.tvobtmarks);
        tvstd_comment = layoutBottomSheet.findViewById(R.id.tvstd_comment);
        tvtch_comment = layoutBottomSheet.findViewById(R.id.tvtch_comment);

        llstd_comment = layoutBottomSheet.findViewById(R.id.llstd_comment);
        lltch_comment = layoutBottomSheet.findViewById(R.id.lltch_comment);
        etcomment = layoutBottomSheet.findViewById(R.id.etcomment);
        llattach = layoutBottomSheet.findViewById(R.id.llattach);
        llmarks = layoutBottomSheet.findViewById(R.id.llmarks);
        lvattachment = layoutBottomSheet.findViewById(R.id.lvattachment);
        btnsave = layoutBottomSheet.findViewById(R.id.btnsave);
        Helper.setLinearRecycler(this, rv_attachment, true, R.dimen.layoutsize_2);
        // The behaviour controls the CardView holding the submission controls; the callback set
        // below only restyles its header while it slides.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        // getSerializableExtra returns null when the extra is missing; Fill_Maincontain then
        // leaves the page empty.
        model = (Vacation_Work_Model) getIntent().getSerializableExtra("response");
        Fill_Maincontain();

        // Adding files to a submitted work is refused until it is unsubmitted. When there is no
        // model the picker is still allowed.
        llattach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
                        BaseClass.showError(Show_Vacation_Work.this, "Unsubmit the vacation work before add new attachment");
                    } else Get_Permission();
                } else Get_Permission();

            }
        });

        // Requests the document-type list of values that becomes doctype.
        Call_LovData(GenEnum.lov_type.DCTYP.getLov());

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null responseData means an earlier save already created the submission
                // record. Pressing save again only carries on uploading the remaining attachments
                // instead of creating a second record. Without the work there is nothing to
                // submit to.
                if (model == null) {
                    BaseClass.showError(Show_Vacation_Work.this, "Vacation work detail not found");
                } else if (responseData == null) {
                    // Either files or a non-empty comment lets the button toggle the status: a
                    // submitted work is sent as Unsubmit, anything else as Submit. With neither,
                    // only unsubmitting is allowed. For example, an unsubmitted work with no files
                    // and an empty comment just gets the toast.
                    if (filelist != null && filelist.size() > 0) {
                        if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
                            Fill_SavingData(GenEnum.Submit_Status.Unsubmit.getId());
                        } else Fill_SavingData(GenEnum.Submit_Status.Submit.getId());
                    } else if (!etcomment.getText().toString().equals("")) {
                        if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
                            Fill_SavingData(GenEnum.Submit_Status.Unsubmit.getId());
                        } else Fill_SavingData(GenEnum.Submit_Status.Submit.getId());
                    } else {
                        if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
                            Fill_SavingData(GenEnum.Submit_Status.Unsubmit.getId());
                        } else
                            Toast.makeText(Show_Vacation_Work.this, "Please Add Description or Attachment", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Restarts the upload walk at index 0. attachment_saving skips entries already
                    // marked uploaded, so the submission record is not created a second time.
                    attachment_saving(responseData.getId(), 0);
                }

            }
        });

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // An offset of exactly 1.0 means fully expanded. Every other offset counts as
                // collapsed, so the up arrow and the comment label come back as soon as the sheet
                // leaves the top.
                if (slideOffset == 1.0) {
                    tvcom.setVisibility(View.GONE);
                    ivarrow.setBackground(getResources().getDrawable(R.drawable.icon_blue_arrow_down));
                } else {
                    tvcom.setVisibility(View.VISIBLE);
                    ivarrow.setBackground(getResources().getDrawable(R.drawable.icon_blue_arrow_up));
                }
            }
        });
    }

    public static final int READ_EXTERNAL_STORAGE = 1;

    /**
     * The button label shows the action the next press performs: the Un_Submitted string for a
     * submitted work, otherwise "Mark as Save". The method is called again after an unsubmit to
     * redraw the page.
     */
    private void Fill_Maincontain() {
        if (model != null) {
            if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
                btnsave.setText(getResources().getString(R.string.Un_Submitted));
            } else btnsave.setText("Mark as Save");
            tvtitle.setText(model.getStxt());
            tvassigndate.setText(model.getPublisheddate());
            tvsubdate.setText(model.getSubmissiondate());
            // If the applicability id matches neither value, the total-marks row keeps its layout
            // visibility.
            if (model.getApplicabid() == GenEnum.Applicable.Applicable.getId()) {
                lltotal.setVisibility(View.VISIBLE);
                // Drops a trailing ".0" so whole marks read cleanly: 10.0 becomes "10", while 10.5
                // stays "10.5".
                tvtmarks.setText(String.valueOf(model.getTotalmark()).replaceAll("\\.0$", ""));
            } else if (model.getApplicabid() == GenEnum.Applicable.NotApplicable.getId()) {
                lltotal.setVisibility(View.GONE);
            }

            tvhomework.setText(Helper.stripHtml(model.getLtxt()));
            // The teacher's attachments are shown only when there is at least one; otherwise the
            // recycler view keeps no adapter.
            if (model.getAttachments() != null && model.getAttachments().size() > 0) {
                attachment_adapter = new Attachment_Adapter(this, model.getAttachments(), 2);
                rv_attachment.setAdapter(attachment_adapter);
            }
            Fill_Std_Work();
        }

    }

    /**
     * Fills the bottom sheet from the existing submission. Remark rows with a null or empty value
     * are hidden, and saved attachments are loaded into filelist.
     */
    private void Fill_Std_Work() {
        if (model != null) {
            if (model.getStudentremarks() != null && !model.getStudentremarks().equals("")) {
                tvstd_comment.setText(model.getStudentremarks());
                llstd_comment.setVisibility(View.VISIBLE);
            } else llstd_comment.setVisibility(View.GONE);

            if (model.getTeacherremarks() != null && !model.getTeacherremarks().equals("")) {
                tvtch_comment.setText(model.getTeacherremarks());
                lltch_comment.setVisibility(View.VISIBLE);
            } else lltch_comment.setVisibility(View.GONE);
            // Clearing first keeps a refill, such as the one after an unsubmit, from listing the
            // saved attachments twice.
            filelist.clear();
            if (model.getSubmitAttachments() != null && model.getSubmitAttachments().size() > 0) {
                for (int i = 0; i < model.getSubmitAttachments().size(); i++) {
                    // Saved attachments become FileModel entries flagged as uploaded. They carry
                    // the lov type id for the icon, the upload path and type id for opening, the
                    // document name for the label, and the attachment id used by Delete_Position.
                    filelist.add(new FileModel(model.getSubmitAttachments().get(i).getLov().getId(), true,
                            model.getSubmitAttachments().get(i).getUploadpath(), model.getSubmitAttachments().get(i).getDocname(), model.getSubmitAttachments().get(i).getTypeid(), model.getSubmitAttachments().get(i).getId()));
                }
                // The list view's adapter is replaced only when saved attachments exist.
                Fill_Adapter(filelist);
            }
        }
        // The status text follows the same submit-status id that picks the button label in
        // Fill_Maincontain.
        if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
            tvsubmitstatus.setText(getResources().getString(R.string.Submitted));
        } else tvsubmitstatus.setText(getResources().getString(R.string.Not_Submitted));

        // Checked work shows the paid_icon drawable; every other status shows unpaid_icon.
        if (model.getStatusid() == GenEnum.CheckType.checked.getId()) {
            iv_status.setImageResource(R.drawable.paid_icon);
        } else iv_status.setImageResource(R.drawable.unpaid_icon);

        // Obtained marks are shown only for applicable work, with the same trailing ".0" trimming.
        // When no marks object exists, the text view keeps its layout text.
        if(model.getApplicabid() == GenEnum.Applicable.Applicable.getId()) {
            llmarks.setVisibility(View.VISIBLE);
            if(model.getAssignmentMarks()!=null)
            tvobtmarks.setText(String.valueOf(model.getAssignmentMarks().getObtainmarks()).replaceAll("\\.0$", ""));
        }
        else
            llmarks.setVisibility(View.GONE);
    }

    /**
     * Sends a GET to the Lov endpoint with the given type as the "type" query value. The typed
     * callback appends the result to doctype.
     */
    private void Call_LovData(String type) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", type);
        apiGeneric.Get_Data(Api_Call.Lov, map, false, this, false, new TypeToken<List<lov_Model>>() {
        }.getType(), new IApiClient<List<lov_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<lov_Model>> model) {
                // Items are read only when the response and its data are non-null.
                List<lov_Model> data = model != null ? model.getData() : null;
                if (data != null) {
                    // A Camera entry is inserted at index 0 so the picker offers taking a photo,
                    // which is not a server list value. Link and Video ids are filtered out of the
                    // server list. Because each response inserts another Camera entry, this relies
                    // on being called once, from initcontrols.
                    doctype.add(0, new lov_Model(GenEnum.File_Type.Camera.getFileid(), "camera"));
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getId() != GenEnum.File_Type.Link.getFileid() && data.get(i).getId() != GenEnum.File_Type.Video.getFileid()) {
                            doctype.add(data.get(i));
                        }
                    }

                }
            }
        });
    }

    /**
     * Asks for read and write external storage under request code 1. Only on success is the picker
     * built, from the current contents of doctype. Choosing a non-null entry dismisses the sheet
     * before handing the entry to getFile; the second GetData overload is not used here.
     */
    private void Get_Permission() {
        mRequestPermissionHandler.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                bottomSheetDialogFragment = new Attachment_BottomSheetDialog(doctype, new IReturnAdapter<lov_Model>() {
                    @Override
                    public void GetData(lov_Model result) {
                        if (result != null) {
                            bottomSheetDialogFragment.dismiss();
                            getFile(result);
                        }
                    }

                    @Override
                    public void GetData(lov_Model result, int type) {

                    }
                });
                bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
            }

            @Override
            public void onFailed() {
                Toast.makeText(Show_Vacation_Work.this, "request permission failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Routes the chosen type: Camera goes to capturePhoto, Video to SelectFileType with the video
     * gallery code, and every other type to the file gallery, filtered by the string from
     * ReturnSetType. Picked files are appended with the lov id as their type and isuploaded false,
     * then the list is redrawn.
     */
    private void getFile(lov_Model model) {
        if (model != null) {
            try {
                if (model.getId() == GenEnum.File_Type.Camera.getFileid()) {
                    capturePhoto();
                } else if (model.getId() == GenEnum.File_Type.Video.getFileid()) {
                    SelectFileType(model, GALLERY_WITH_VIDEO);
                } else {
                    // Ids that ReturnSetType does not map produce an empty string, which is still
                    // passed to the gallery call.
                    String st = ReturnSetType(model.getId());
                    opengalleryForVideo(GALLERY_WITH_File, st, new IReturnAdapter<List<File>>() {
                        @Override
                        public void GetData(List<File> files) {
                            if (files != null) {
                                for (int i = 0; i < files.size(); i++) {
                                    filelist.add(new FileModel(model.getId(), files.get(i), false));
                                }
                                Fill_Adapter(filelist);
                            } else
                                Toast.makeText(Show_Vacation_Work.this, "File not found", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void GetData(List<File> files, int type) {

                        }
                    });
                }

            } catch (Exception e) {
                // Failures are only printed, so the user gets no message when picking throws.
                e.printStackTrace();
            }
        }
    }

    /**
     * The capture target. capturePhoto writes it and onActivityResult compresses and lists it, so
     * a TAKE_PICTURE result is only meaningful after capturePhoto has run.
     */
    File f;
    private static final int PERMISSION_CAMERA_CODE = 1;
    private static final int PERMISSION_STORE_CODE = 2;

    /**
     * Creates a Homework folder under external storage when needed and names the photo from the
     * pattern yyyy_MM_dd_HH_mm_ss plus ".jpg", so names are unique only down to the second. The
     * camera app then writes to that file.
     */
    private void capturePhoto() {
        File file = null;
        try {
            CheckForSDCard isSDPresent = new CheckForSDCard();
            if (isSDPresent.isSDCardPresent()) {
                file = new File(Environment.getExternalStorageDirectory() + "/Homework");
            } else
                Toast.makeText(this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
            if (!file.exists()) {
                file.mkdir();
                Log.e(this.getClass().getName(), "Directory Created.");
            }
            f = new File(file, android.text.format.DateFormat.format("yyyy_MM_dd_HH_mm_ss", new java.util.Date()) + ".jpg");
            // A FileProvider content URI lets the camera app write into this file. The field also
            // marks that a capture was started, which onActivityResult checks.
            mImageCaptureUri = FileProvider.getUriForFile(Show_Vacation_Work.this, "com.garroto.sm_parent.alhikmah.provider", f);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // The result comes back to onActivityResult under TAKE_PICTURE (1).
            startActivityForResult(intent, TAKE_PICTURE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a file-type id to the filter string the gallery picker expects. Only the DOC, Excel,
     * JPEG, GIF, AUD and PDF ids are mapped; any other id returns "".
     */
    private String ReturnSetType(int filetype) {
        String str = "";
        if (filetype == GenEnum.File_Type.DOC.getFileid()) {
            str = GenEnum.FileName.DOC.getFile();
        } else if (filetype == GenEnum.File_Type.Excel.getFileid()) {
            str = GenEnum.FileName.XLS.getFile();
        } else if (filetype == GenEnum.File_Type.JPEG.getFileid()) {
            str = GenEnum.FileName.JPG.getFile();
        } else if (filetype == GenEnum.File_Type.GIF.getFileid()) {
            str = GenEnum.FileName.GIF.getFile();
        } else if (filetype == GenEnum.File_Type.AUD.getFileid()) {
            str = GenEnum.FileName.AUD.getFile();
        } else if (filetype == GenEnum.File_Type.PDF.getFileid()) {
            str = GenEnum.FileName.PDF.getFile();
        }
        return str;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The handler gets the result first, which triggers the onSuccess or onFailed listener
        // passed in Get_Permission. Because that storage request also uses code 1, its results
        // fall into the camera case below, which has an empty body.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CAMERA_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is static, so it outlives this instance; it is reset here when the screen is
        // destroyed.
        isedit = false;
    }

    public static boolean isedit;
    private static final int REQUEST_CODE_TAKE_IMAGE = 3;
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 4;
    private static final int REQUEST_CODE_CROP_AVATAR = 5;
    private static final int REQUEST_CODE_CROP_COVER = 6;
    private Uri mImageCaptureUri;
    private static final int TAKE_PICTURE = 1;

    /**
     * Inserts the bitmap into the MediaStore images collection titled "Title" and parses the
     * returned string as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the uri. The cursor
     * is closed in finally even if reading throws, and the method returns "" when there is no
     * resolver or no cursor.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = null;
        String path = "";
        if (getContentResolver() != null) {
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cursor.getString(idx);
                } finally {
                    cursor.close();
                }
            }

        }

        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is handled here; every other request code is handled
        // only by the superclass call above.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            if (mImageCaptureUri != null) {
                try {

                    // The photo file is compressed in place before being listed, so the later
                    // upload sends the compressed file.
                    CompressFile.compressBitmap(f, 4, 100);
                    // Camera photos are always typed as JPEG, whatever entry was chosen in the
                    // picker.
                    filelist.add(new FileModel(GenEnum.File_Type.JPEG.getFileid(), f, false));
                    Fill_Adapter(filelist);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * responseData holds the record created by POST; once it is set, the save button resumes
     * uploads instead of creating another record. edit_responseData holds the PUT result and is
     * not checked by the save button, so every press on an existing submission sends another PUT.
     */
    SMAssigmentsubmit_Model responseData, edit_responseData;

    /**
     * Builds the submission from the comment box, the work id, today's date converted from
     * dd-MMM-yyyy to SQL form, and a 12-hour time with an AM/PM marker. The student id is included
     * only when stdinfo is available. A non-zero submitted id means a record already exists, so it
     * is updated with PUT; otherwise a new one is created with POST.
     */
    private void Fill_SavingData(int type) {
        SMAssigmentsubmit_Model assigmentsubmit_model = new SMAssigmentsubmit_Model();
        assigmentsubmit_model.setRemarks(etcomment.getText().toString());
        assigmentsubmit_model.setAssigmentid(model.getId());
        assigmentsubmit_model.setSubmitdate(Helper.FormatDateToSQL(Helper.getCurrentDate(), "dd-MMM-yyyy"));
        assigmentsubmit_model.setSubmittime(Helper.getCurrentTimeStamp("hh:mm:ss a"));
        if (stdinfo != null) {
            assigmentsubmit_model.setStudentid(stdinfo.getId());
        }
        // Every save, whether submit or unsubmit, resets the checked status to unchecked.
        assigmentsubmit_model.setStatusid(GenEnum.CheckType.unchecked.getId());
        assigmentsubmit_model.setSubmitstatusid(type);
        if (model.getSubmitedid() != 0) {
            assigmentsubmit_model.setId(model.getSubmitedid());
            Edit_Assignment(assigmentsubmit_model, type);
        } else Assignment_Saving(assigmentsubmit_model);
    }


    /**
     * Posts a new submission with return-object set, so the response carries the saved record. Its
     * id becomes the reference for every attachment upload, starting at index 0.
     */
    private void Assignment_Saving(SMAssigmentsubmit_Model assigmentsubmit_model) {
        apiGeneric = new ApiGeneric();
        JsonConvert_Model postData = new JsonConvert_Model();
        postData.setData(assigmentsubmit_model);
        postData.setReturnObject(true);
        apiGeneric.Post_Data(Api_Call.SMAssigmentsubmit, postData, false, this, true, new TypeToken<SMAssigmentsubmit_Model>() {
        }.getType(), new IApiClient<SMAssigmentsubmit_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMAssigmentsubmit_Model> model) {
                if (model != null) {
                    responseData = model.getData();
                    if (responseData != null) {
                        attachment_saving(responseData.getId(), 0);
                    }
                }
            }
        });

    }

    /**
     * Updates the existing submission. An unsubmit uploads nothing: it flips the held model's
     * status, redraws the page and sets isloaded so back navigation reports a change. A submit
     * goes on to upload pending files.
     */
    private void Edit_Assignment(SMAssigmentsubmit_Model assigmentsubmit_model, int type) {
        apiGeneric = new ApiGeneric();
        JsonConvert_Model postData = new JsonConvert_Model();
        postData.setData(assigmentsubmit_model);
        postData.setReturnObject(true);
        apiGeneric.Put_Data(Api_Call.SMAssigmentsubmit, postData, false, this, true, new TypeToken<SMAssigmentsubmit_Model>() {
        }.getType(), new IApiClient<SMAssigmentsubmit_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMAssigmentsubmit_Model> model) {
                if (model != null) {
                    edit_responseData = model.getData();
                    if (edit_responseData != null) {
                        if (type == GenEnum.Submit_Status.Unsubmit.getId()) {
                            BaseClass.showError(Show_Vacation_Work.this, "Vacation work has been unsubmitted");
                            if (Show_Vacation_Work.this.model != null) {
                                Show_Vacation_Work.this.model.setSubmitstatusid(GenEnum.Submit_Status.Unsubmit.getId());
                                Fill_Maincontain();
                                isloaded = true;
                            }
                            // Set again after Fill_Maincontain, which already chose this label for
                            // an unsubmitted model; this line also covers the case where the held
                            // model is null.
                            btnsave.setText("Mark as Save");
                        } else attachment_saving(edit_responseData.getId(), 0);
                    }
                }
            }
        });

    }

    /**
     * Handles one index per call. An entry already uploaded is skipped by recursing with position
     * + 1, and a new file is uploaded with the next step called from its callback. Once position
     * reaches the list size, or the list is empty, the success dialog appears, and its OK clears
     * the list, returns RESULT_OK and finishes. For [saved, A, B]: 0 is skipped, 1 uploads A, its
     * callback uploads B at 2, then 3 shows the dialog.
     */
    private void attachment_saving(int id, int position) {
        if (filelist != null && filelist.size() > 0 && position < filelist.size()) {
            if (!filelist.get(position).isIsuploaded()) {
                FileModel fileModel = filelist.get(position);
                SMAttachmentModel attachment_model = new SMAttachmentModel();
                attachment_model.setRefdocid(id);
                // The document name is the local file's name. The lov type id fills both the
                // reference type and utdoctype.
                attachment_model.setDocname(fileModel.getFilename().getName());
                if (stdinfo != null)
                    attachment_model.setEntityid(stdinfo.getEntityid());
                attachment_model.setDoctypeid(1033);
                attachment_model.setLovreftypeid(fileModel.getId());
                attachment_model.setUtdoctype(fileModel.getId());
                // Passes an empty upload key; id and position travel along so the callbacks can
                // continue or repeat the walk.
                Upload_Attachment(fileModel.getFilename(), attachment_model, "", id, position);
            } else attachment_saving(id, position + 1);
        }
        else {
            BaseClass.showDialog(this, getResources().getString(R.string.app_name), "Record saved successfully",
                    new DialogButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            filelist.clear();
                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    })
                    , null).show();
        }
    }

    /**
     * A 200 response moves on to the next index. A 400 shows the server errors with the file name
     * and offers Skip (next index) or Retry (same index). Any other code shows the errors and ends
     * the walk without the success dialog.
     */
    private void Upload_Attachment(File filename, SMAttachmentModel attachment_model, String uploadkey, int id, int position) {
        apiGeneric = new ApiGeneric();
        apiGeneric.Upload_File(Api_Call.UploadAttachment, attachment_model, filename, uploadkey, true, this, true, new TypeToken<SMAttachmentModel>() {
        }.getType(), new IApiClient_Error<SMAttachmentModel>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMAttachmentModel> model) {
                if (model != null) {
                    if (model.getCode() == 200) {
                        attachment_saving(id, position + 1);
                    } else if (model.getCode() == 400) {
                        String errormsg = BaseClass.Return_showError(Show_Vacation_Work.this, model.getErrors());
                        BaseClass.showDialog(Show_Vacation_Work.this, getResources().getString(R.string.app_name),
                                filename.getName() + "\n" + errormsg, new DialogButton("Skip", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        attachment_saving(id, position + 1);
                                    }
                                })
                                , new DialogButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        attachment_saving(id, position);
                                    }
                                })).show();

                    } else {
                        BaseClass.showError(Show_Vacation_Work.this, model.getErrors());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure offers the same Skip or Retry choice as a 400, naming the
                // file that failed.
                BaseClass.showDialog(Show_Vacation_Work.this, getResources().getString(R.string.app_name),
                        "Error while uploading File \n" + filename.getName(), new DialogButton("Skip", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                attachment_saving(id, position + 1);
                            }
                        })
                        , new DialogButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                attachment_saving(id, position);
                            }
                        })).show();
            }

        });
    }

    /**
     * Builds a fresh adapter over the given list each time and attaches it to the bottom-sheet
     * list view. Saved rows are labelled with their document name and open through AttachmentUtils
     * from their upload URL; new rows are labelled with the local file name and open as a local
     * file.
     */
    public void Fill_Adapter(List<FileModel> filelist) {
        Attach_adapter = new CustListAdapter(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List files) {
                final View rowView;
                final ViewHolder holder;
                // Rows are recycled: a new view is inflated and tagged with its holder only when
                // no convertView is supplied.
                if (convertView == null) {
                    holder = new ViewHolder();
                    rowView = inflater.inflate(R.layout.attachment_layout, null);
                    holder.tvattach_name = rowView.findViewById(R.id.tvattach_name);
                    holder.ivattach_icon = rowView.findViewById(R.id.ivattach_icon);
                    holder.itvdelete = rowView.findViewById(R.id.itvdelete);
                    rowView.setTag(holder);
                } else {
                    rowView = convertView;
                    holder = (ViewHolder) rowView.getTag();
                }
                final FileModel m = (FileModel) files.get(position);
                try {
                    if (m.isIsuploaded()) {
                        holder.tvattach_name.setText(m.getDocname());
                        Set_icon(holder, m.getId());
                    } else {
                        if (m.getFilename() != null) {
                            holder.tvattach_name.setText(m.getFilename().getName());

                        }
                        Set_icon(holder, m.getId());
                    }
                    holder.itvdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (m.isIsuploaded()) {
                                // Saved files can be deleted only while the work is not checked,
                                // and deleting one goes to the server. Unsaved files are removed
                                // locally at any time.
                                if (model.getStatusid() == GenEnum.CheckType.checked.getId()) {
                                    BaseClass.showError(Show_Vacation_Work.this, "Checked vacation work cannot be deleted");
                                } else Delete_Position(m.getAttachid(), filelist, position);
                            } else {
                                // position is the index captured when the row was bound;
                                // notifyDataSetChanged rebinds every row, so the remaining rows
                                // pick up their shifted indexes.
                                filelist.remove(position);
                                Attach_adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (m.isIsuploaded()) {
                                AttachmentUtils utils = new AttachmentUtils();
                                utils.handleButtonClicked(Show_Vacation_Work.this, mRequestPermissionHandler, m.getUploadurl(), m.getTypeid());
                            } else
                                Openfile(m.getFilename(), m.getFilename().getAbsolutePath());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return rowView;
            }
        }, this, filelist);
        lvattachment.setAdapter(Attach_adapter);
    }

    /**
     * Caches the three row views so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder {
        TextView tvattach_name;
        RoundishImageView ivattach_icon;
        IconTextView itvdelete;
    }

    /**
     * Asks for confirmation, then deletes the attachment on the server, keyed by its id. Only a
     * successful response removes it locally and sets changed; choosing No does nothing.
     */
    private void Delete_Position(int id, List files, int position) {
        BaseClass.showDialog(this, getResources().getString(R.string.app_name), "Are you sure you want to delete this record",
                new DialogButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        apiGeneric = new ApiGeneric();
                        JsonConvert_Model postData = new JsonConvert_Model();
                        postData.setKeyValue(String.valueOf(id));
                        postData.setReturnObject(true);
                        apiGeneric.Delete_Data(Api_Call.Delete_Attachment, postData, false, Show_Vacation_Work.this, true, new TypeToken<SMAttachmentModel>() {
                                }.getType(),
                                new IApiClient<SMAttachmentModel>() {
                                    @Override
                                    public void GetResponse(JsonConvert_Model<SMAttachmentModel> model) {
                                        if (model != null && model.isSuccess) {
                                            // Removes by the index captured when the row was
                                            // bound, which matches the list as it stood at that
                                            // moment.
                                            files.remove(position);
                                            // The held work drops it too, so a refill (after an
                                            // unsubmit) does not bring it back.
                                            List<Attachment_Model> saved = Show_Vacation_Work.this.model.getSubmitAttachments();
                                            for (int i = saved.size() - 1; i >= 0; i--)
                                                if (saved.get(i).getId() == id) saved.remove(i);
                                            changed = true;
                                            Attach_adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                }), new DialogButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })).show();
    }

    /**
     * Picks the row icon from the file-type id. A type with no branch keeps whatever background
     * the recycled row already had.
     */
    private void Set_icon(ViewHolder holder, int type) {
        if (type == GenEnum.File_Type.PDF.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.pdf_icon);
        } else if (type == GenEnum.File_Type.Word.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.icon_word);
        } else if (type == GenEnum.File_Type.Excel.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.icon_excel);
        } else if (type == GenEnum.File_Type.AUD.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.icon_audio);
        } else if (type == GenEnum.File_Type.JPEG.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.image);
        } else if (type == GenEnum.File_Type.GIF.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.icon_gif);
        } else if (type == GenEnum.File_Type.Video.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.video_icon);
        }
    }

    /**
     * Same flow as the generic gallery branch of getFile, but with a caller-supplied request code;
     * picked files are tagged with the chosen lov id.
     */
    private void SelectFileType(lov_Model model, int type) {
        String st = ReturnSetType(model.getId());
        opengalleryForVideo(type, st, new IReturnAdapter<List<File>>() {
            @Override
            public void GetData(List<File> files) {
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        filelist.add(new FileModel(model.getId(), files.get(i), false));
                    }
                    Fill_Adapter(filelist);
                } else
                    Toast.makeText(Show_Vacation_Work.this, "File not found", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void GetData(List<File> files, int type) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK tells the caller to refresh after an unsubmit or a deleted file that kept this
        // screen open.
        if(isloaded || changed) {
            // The "result" extra repeats RESULT_OK for callers that read extras. When neither flag
            // is set, no result is set here, so the caller receives whatever result was last set.
            Intent i = new Intent();
            i.putExtra("result", RESULT_OK);
            setResult(RESULT_OK,i);
        }
        super.onBackPressed();

    }
}
