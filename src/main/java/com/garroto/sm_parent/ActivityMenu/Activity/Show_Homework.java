/*
 * Shows one homework assignment passed in the launching intent and lets the user attach files and
 * a comment, then submit or unsubmit it. onCreate inflates the layout and initcontrols binds the
 * views, fills the homework body and the bottom sheet from the model, loads the attachment type
 * list and wires the buttons. A save runs Fill_SavingData, then Assignment_Saving (POST) or
 * Edit_Assignment (PUT), then attachment_saving, which walks filelist one index at a time and
 * hands each file not yet uploaded to Upload_Attachment, whose callback moves on to the next
 * index. filelist is shared state: Fill_Std_Work seeds it with files already on the server, the
 * picker and camera append local files, and Fill_Adapter renders it in the bottom sheet list.
 * responseData, isloaded and changed record what happened, so a later save or back press knows
 * whether to resume uploads or report a change.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.text.format.DateFormat;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.garroto.sm_parent.Model.Assignment_Model;
import com.garroto.sm_parent.Model.Attachment_Model;
import com.garroto.sm_parent.Model.FileModel;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAssigmentsubmit_Model;
import com.garroto.sm_parent.Model.SMAttachmentModel;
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Inherits header(), stdinfo, GALLERY_WITH_File, opengalleryForVideo and Openfile from
 * ImageBaseActivity, and inflates its content into that layout's content_frame.
 */
public class Show_Homework extends ImageBaseActivity {

    TextView tvtitle, tvcourse, tvsec_name, tvsubdate, tvhomework, tvassigndate, tvsubmit_date, tv_hw_title,
            tvsubmitstatus, tvcom, tvhomework_date, tvstd_comment, tvtch_comment, tvobtmarks, tvtmarks, tvsubject, tvstatus;
    RecyclerView rv_attachment;
    /**
     * The Assignment_Model read from the "response" intent extra; it stays null when the extra is
     * absent, and most handlers check for that before using it.
     */
    Assignment_Model model;
    ImageView ivarrow, iv_status;
    RoundishImageView ivhw_image;
    BottomSheetBehavior sheetBehavior;
    CustListAdapter Attach_adapter;
    Attachment_Adapter attachment_adapter;
    CardView layoutBottomSheet;
    LinearLayout llstd_comment, lldate, llmarks, lltotal, lltch_comment, llattach;
    Button btnsave, btnclose;
    EditText etcomment;
    LinearLayout content_main;
    ApiGeneric apiGeneric;
    /**
     * responseData is set only after a successful POST, and once set, btnsave resumes uploads
     * against its id. edit_responseData holds the PUT result and is never copied into
     * responseData, so after an edit a later tap goes through Fill_SavingData again.
     */
    SMAssigmentsubmit_Model responseData,edit_responseData;
    BottomSheetDialogFragment bottomSheetDialogFragment;
    RadioButton rbpublish, rbdraft;
    LinearLayout llattachment;
    ListView lvattachment;
    /**
     * Choices for the attachment type sheet: a camera entry at index 0, then the server entries
     * except Link and Video. The list is filled asynchronously, so it is still empty if the sheet
     * opens before Call_LovData's response arrives.
     */
    List<lov_Model> doctype = new ArrayList<>();
    /**
     * mImageCaptureUri and f describe the file the camera writes into; capturePhoto sets them and
     * onActivityResult reads them back, so both must still hold the same file when the result
     * arrives.
     */
    private Uri mImageCaptureUri;
    File f;
    private static final int TAKE_PICTURE = 1;
    /**
     * Equal to the request code 1 that Get_Permission passes, so the matching case in
     * onRequestPermissionsResult fires for that storage request.
     */
    public static final int READ_EXTERNAL_STORAGE = 1;
    RadioGroup rgstatus;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy resets it to false.
     */
    public static boolean isedit=false;
    /**
     * Set after a successful server delete of an attachment. Together with isloaded (set after an
     * unsubmit), it makes onBackPressed return RESULT_OK.
     */
    boolean changed;
    /**
     * Holds both entries already on the server (isIsuploaded true, with a doc name, upload path
     * and attachment id) and local files waiting to upload (isIsuploaded false, with a File).
     */
    List<FileModel> filelist = new ArrayList<>();
    int hint;
    private static final int PERMISSION_CAMERA_CODE = 1;
    private static final int PERMISSION_STORE_CODE = 2;
    private static final int REQUEST_CODE_TAKE_IMAGE = 3;
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 4;
    private static final int REQUEST_CODE_CROP_AVATAR = 5;
    private static final int REQUEST_CODE_CROP_COVER = 6;
    /**
     * Created after initcontrols; it is used only from listeners and callbacks, which run after
     * onCreate has returned.
     */
    RequestPermissionHandler mRequestPermissionHandler;
    boolean isloaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // The screen's layout goes inside the base activity's content_frame, so the base layout
        // around it, including the header set up next, stays in place.
        getLayoutInflater().inflate(R.layout.activity_show__homework, frameLayout);
        header(Show_Homework.this, getResources().getString(R.string.Daily_Homework), true, false, false);
        initcontrols();
        mRequestPermissionHandler = new RequestPermissionHandler();
    }

    private void initcontrols() {

        // Body views are looked up under content_main and submission views under the bottom sheet
        // card, so each lookup searches only its own subtree.
        layoutBottomSheet = findViewById(R.id.viewbottom);
        content_main = findViewById(R.id.viewcontentmain);

        tvtitle = content_main.findViewById(R.id.tvtitle);
        tvcourse = content_main.findViewById(R.id.tvcourse);
        tvsec_name = content_main.findViewById(R.id.tvsec_name);
        tvsubject = content_main.findViewById(R.id.tvsubject);
        tvassigndate = content_main.findViewById(R.id.tvassigndate);
        tvsubdate = content_main.findViewById(R.id.tvsubdate);
        tvhomework = content_main.findViewById(R.id.tvhomework);
        rv_attachment = content_main.findViewById(R.id.rv_attachment);
        ivarrow = layoutBottomSheet.findViewById(R.id.ivarrow);
        tvsubmitstatus = layoutBottomSheet.findViewById(R.id.tvsubmitstatus);
        tvcom = layoutBottomSheet.findViewById(R.id.tvcom);
        tvtmarks = content_main.findViewById(R.id.tvtmarks);
        lldate = content_main.findViewById(R.id.lldate);
        lltotal = content_main.findViewById(R.id.lltotal);
        tvobtmarks = layoutBottomSheet.findViewById(R.id.tvobtmarks);
        iv_status = layoutBottomSheet.findViewById(R.id.iv_status);
        etcomment = layoutBottomSheet.findViewById(R.id.etcomment);
        tvstd_comment = layoutBottomSheet.findViewById(R.id.tvstd_comment);
        tvtch_comment = layoutBottomSheet.findViewById(R.id.tvtch_comment);
        llstd_comment = layoutBottomSheet.findViewById(R.id.llstd_comment);
        lltch_comment = layoutBottomSheet.findViewById(R.id.lltch_comment);
        llattach = layoutBottomSheet.findViewById(R.id.llattach);
        llmarks = layoutBottomSheet.findViewById(R.id.llmarks);
        lvattachment = layoutBottomSheet.findViewById(R.id.lvattachment);
        btnsave = layoutBottomSheet.findViewById(R.id.btnsave);


        Helper.setLinearRecycler(this, rv_attachment, true, R.dimen.layoutsize_2);
        // BottomSheetBehavior.from throws unless the card's layout params carry a
        // BottomSheetBehavior inside a CoordinatorLayout, so the layout must provide that.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        // Fill_Maincontain runs only when the extra was present; otherwise the views keep what the
        // layout gives them.
        model = (Assignment_Model) getIntent().getSerializableExtra("response");
        if (model != null) {
            Fill_Maincontain();
        }

        // While the homework is submitted, adding attachments is refused and the user must
        // unsubmit first. With no model, the picker opens anyway.
        llattach.setOnClickListener(view -> {
            if (model != null) {
                if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
                    BaseClass.showError(Show_Homework.this, "Unsubmit the home work before add new attachment");
                }
                else Get_Permission();
            }
            else Get_Permission();
        });

        // Starts loading the document types now, so doctype is usually filled before the user taps
        // attach.
        Call_LovData(GenEnum.lov_type.DCTYP.getLov());
        btnsave.setOnClickListener(view -> {
            // The first save creates the submission. Once responseData is set, later taps only
            // resume the attachment uploads for that id, so no second submission is created.
            // Without the homework there is nothing to submit to.
            if (model == null) {
                BaseClass.showError(Show_Homework.this, "Home work detail not found");
            } else if (responseData == null) {
                // Decision table for the first save: a submitted homework is always unsubmitted,
                // whatever files or comment exist. Otherwise it is submitted if filelist has any
                // entry (files already on the server count) or the comment is non-empty, and with
                // neither a toast asks for one.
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
                        Toast.makeText(Show_Homework.this, "Please Add Description or Attachment", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Starts from index 0, but entries already uploaded are skipped, so only pending
                // files are sent to the existing submission id.
                attachment_saving(responseData.getId(), 0);
            }
        });

        // Only onSlide matters here; it swaps the arrow and toggles tvcom as the sheet moves.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View v, float slideOffset) {
                // An offset of exactly 1.0 means fully expanded: the arrow points down and tvcom
                // hides. Any smaller offset, including a half-dragged sheet, shows the up arrow
                // and tvcom.
                if (slideOffset == 1.0) {

                    ivarrow.setBackground(getResources().getDrawable(R.drawable.icon_blue_arrow_down));
                    tvcom.setVisibility(View.GONE);
                } else {
                    tvcom.setVisibility(View.VISIBLE);
                    ivarrow.setBackground(getResources().getDrawable(R.drawable.icon_blue_arrow_up));
                }
            }
        });
    }


    /**
     * Also called after an unsubmit, so the button label, body and bottom sheet are refreshed from
     * the updated model.
     */
    private void Fill_Maincontain() {
        if (model != null) {
            // When submitted, the button reads as the unsubmit action, matching btnsave's handler,
            // which then sends Unsubmit.
            if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId())
                btnsave.setText(getResources().getString(R.string.Un_Submitted));
            else btnsave.setText("Mark as Save");
            tvsec_name.setText(model.getSectionstxt());
            tvcourse.setText(model.getCoursestxt());
            tvsubject.setText(model.getSubjectstxt());
            tvtitle.setText(model.getAssignmentname());
            // Dates and total marks show only for Applicable. If applicabid matches neither value,
            // both rows keep their current visibility.
            if (model.getApplicabid() == GenEnum.Applicable.Applicable.getId()) {
                lldate.setVisibility(View.VISIBLE);
                lltotal.setVisibility(View.VISIBLE);
                tvassigndate.setText(model.getAssignmentdate());
                tvsubdate.setText(model.getSubmissiondate());
                // The regex trims only a trailing ".0", so a total rendered as "50.0" shows as
                // "50" while "47.5" stays as it is.
                tvtmarks.setText(String.valueOf(model.getTotalmark()).replaceAll("\\.0$", ""));
            } else if (model.getApplicabid() == GenEnum.Applicable.NotApplicable.getId()) {
                lltotal.setVisibility(View.GONE);
                lldate.setVisibility(View.GONE);
            }
            tvhomework.setText(Helper.stripHtml(model.getLtxt()));

            // The teacher's attachments get an adapter only when there are some; otherwise the
            // recycler keeps whatever adapter it had.
            if (model.getAttachments() != null && model.getAttachments().size() > 0) {
                attachment_adapter = new Attachment_Adapter(this, model.getAttachments(), 2);
                rv_attachment.setAdapter(attachment_adapter);
            }

            Fill_Std_Work();
        }
    }

    /**
     * Reloads the submission half of the screen from the model: student and teacher remarks,
     * filelist, submit status text, checked icon and obtained marks.
     */
    private void Fill_Std_Work() {

        if (model != null) {
            if (model.getStudentremarks() != null && !model.getStudentremarks().equals("")) {
                tvstd_comment.setText(model.getStudentremarks());
                llstd_comment.setVisibility(View.VISIBLE);
            } else llstd_comment.setVisibility(View.GONE);
            // Cleared before refilling so a refresh after an unsubmit does not duplicate entries;
            // this also drops local files that were picked but not uploaded.
            filelist.clear();
            if (model.getTeacherremarks() != null && !model.getTeacherremarks().equals("")) {
                tvtch_comment.setText(model.getTeacherremarks());
                lltch_comment.setVisibility(View.VISIBLE);
            } else lltch_comment.setVisibility(View.GONE);
            if (model.getSubmitAttachments() != null && model.getSubmitAttachments().size() > 0) {
                for (int i = 0; i < model.getSubmitAttachments().size(); i++) {
                    // Each server attachment becomes an uploaded entry whose type is the lov id.
                    // The attachment id kept here is what Delete_Position later sends to the
                    // server.
                    filelist.add(new FileModel(model.getSubmitAttachments().get(i).getLov().getId(), true, model.getSubmitAttachments().get(i).getUploadpath(), model.getSubmitAttachments().get(i).getDocname(), model.getSubmitAttachments().get(i).getTypeid(), model.getSubmitAttachments().get(i).getId()));
                }
                Fill_Adapter(filelist);
            }
        }
        // These lines read model without the null check above, so they rely on the caller having a
        // model.
        if (model.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
            tvsubmitstatus.setText(getResources().getString(R.string.Submitted));
        } else tvsubmitstatus.setText(getResources().getString(R.string.Not_Submitted));
        // The paid and unpaid drawables mark checked versus unchecked homework.
        if (model.getStatusid() == GenEnum.CheckType.checked.getId()) {
            iv_status.setImageResource(R.drawable.paid_icon);
        } else iv_status.setImageResource(R.drawable.unpaid_icon);
        if (model.getApplicabid() == GenEnum.Applicable.Applicable.getId()) {
            llmarks.setVisibility(View.VISIBLE);
            if (model.getAssignmentMarks() != null) {
                // Same ".0" trimming as the total; the text is left unchanged when no marks object
                // is present.
                tvobtmarks.setText(String.valueOf(model.getAssignmentMarks().getObtainmarks()).replaceAll("\\.0$", ""));
            }
        } else llmarks.setVisibility(View.GONE);

    }

    //region Get Lov Data
    private void Call_LovData(String lov) {
        // A GET on the Lov endpoint with the type as its only parameter; the callback adds to
        // doctype rather than replacing it.
        apiGeneric = new ApiGeneric();

        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("type", lov);

        apiGeneric.Get_Data(Api_Call.Lov, param, false, this, false, new TypeToken<List<lov_Model>>() {
        }.getType(), new IApiClient<List<lov_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<lov_Model>> result) {
                if (result != null && result.getData() != null) {
                    List<lov_Model> lov = result.getData();
                    // The camera choice is inserted at position 0 so it heads the sheet, and it is
                    // added each time a response with data arrives.
                    doctype.add(0, new lov_Model(GenEnum.File_Type.Camera.getFileid(), "camera"));
                    for (int i = 0; i < lov.size(); i++) {
                        // Link and Video ids are dropped here, so the sheet never offers them.
                        if (lov.get(i).getId() != GenEnum.File_Type.Link.getFileid() && lov.get(i).getId() != GenEnum.File_Type.Video.getFileid()) {
                            doctype.add(lov.get(i));
                        }
                    }

                }
            }
        });
    }
    //endregion

    private void Get_Permission() {
        // Asks for read and write storage under request code 1; only if both are granted is the
        // attachment type sheet shown.
        mRequestPermissionHandler.requestPermission(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, 1, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                bottomSheetDialogFragment = new Attachment_BottomSheetDialog(doctype, new IReturnAdapter<lov_Model>() {
                    @Override
                    public void GetData(lov_Model result) {
                        // The sheet is dismissed before routing the choice, so the camera or file
                        // picker opens over the activity and not over the sheet.
                        if (result != null) {
                            bottomSheetDialogFragment.dismiss();
                            getFile(result);
                        }
                    }

                    @Override
                    public void GetData(lov_Model result, int i) {

                    }
                });
                bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");

            }

            @Override
            public void onFailed() {
                Toast.makeText(Show_Homework.this, "request permission failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a "Homework" directory on external storage and a jpg named from the current time to
     * the second, then starts the camera writing to that file.
     */
    private void capturePhoto() {
        try {
            File imagePath = null;
            CheckForSDCard cSDC = new CheckForSDCard();
            if (cSDC.isSDCardPresent()) {
                imagePath = new File(Environment.getExternalStorageDirectory() + "/Homework");
            } else {
                Toast.makeText(this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
            }

            // mkdir creates only this last directory level. Any exception in this method is caught
            // and printed, and then the camera is not launched.
            if (!imagePath.exists()) {
                imagePath.mkdir();
                Log.e(this.getClass().getName(), "Directory Created.");
            }

            f = new File(imagePath, DateFormat.format("yyyy_MM_dd_HH_mm_ss", new Date()).toString() + ".jpg");
            // The camera app gets a content URI from FileProvider for f, not a file path. The
            // authority string must match a provider declared in the manifest, or getUriForFile
            // throws.
            mImageCaptureUri = FileProvider.getUriForFile(this, "com.garroto.sm_parent.alhikmah.provider",
                    f);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            startActivityForResult(intent, TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera entry starts a capture. Any other type is mapped to a picker filter string, and
     * the chosen files are appended as local entries tagged with that type id.
     */
    private void getFile(lov_Model lv) {
        if (lv != null) {
            try {
                if (lv.getId() == GenEnum.File_Type.Camera.getFileid()) {
                    capturePhoto();
                } else {
                    String filesetType = ReturnSetType(lv.getId());
                    opengalleryForVideo(GALLERY_WITH_File, filesetType, new IReturnAdapter<List<File>>() {
                        @Override
                        public void GetData(List<File> files) {
                            if (files != null) {
                                for (int i = 0; i < files.size(); i++) {
                                    filelist.add(new FileModel(lv.getId(), files.get(i), false));
                                }
                                // The whole list is handed to Fill_Adapter again, which builds a
                                // fresh adapter over filelist.
                                Fill_Adapter(filelist);
                            } else
                                Toast.makeText(Show_Homework.this, "File not found", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void GetData(List<File> result, int position) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the camera with no output URI, under the same request code as capturePhoto.
     */
    private void Image_Working() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Maps a type id to its GenEnum.FileName string: DOC, Excel, JPEG, GIF, AUD and PDF. Any other
     * id, such as Word, returns "". For example, Excel gives the XLS entry's file string.
     */
    private String ReturnSetType(int fileid) {
        String filetype = "";
        if (fileid == GenEnum.File_Type.DOC.getFileid()) {
            filetype = GenEnum.FileName.DOC.getFile();
        } else if (fileid == GenEnum.File_Type.Excel.getFileid()) {
            filetype = GenEnum.FileName.XLS.getFile();
        } else if (fileid == GenEnum.File_Type.JPEG.getFileid()) {
            filetype = GenEnum.FileName.JPG.getFile();
        } else if (fileid == GenEnum.File_Type.GIF.getFileid()) {
            filetype = GenEnum.FileName.GIF.getFile();
        } else if (fileid == GenEnum.File_Type.AUD.getFileid()) {
            filetype = GenEnum.FileName.AUD.getFile();
        } else if (fileid == GenEnum.File_Type.PDF.getFileid()) {
            filetype = GenEnum.FileName.PDF.getFile();
        }
        return filetype;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwarded first so RequestPermissionHandler can call the onSuccess or onFailed listener
        // given in Get_Permission.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0) {
                    int permissionResult = grantResults[0];
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag so it does not carry into the next instance.
        isedit=false;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 into memory, then inserts the bitmap into
     * MediaStore titled "Title" and parses the returned path string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for the URI. The result is "" when there is no
     * resolver or the query returns no cursor, and the cursor is closed in the finally block.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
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
        // Only a successful capture that capturePhoto prepared is handled. The image is already in
        // f because of EXTRA_OUTPUT, so the intent data is not read.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && mImageCaptureUri != null) {

            try {
                // Recompresses f in place before it is listed, so the upload sends the compressed
                // file; it is always tagged JPEG.
                CompressFile.compressBitmap(f, 4, 100);
                filelist.add(new FileModel(GenEnum.File_Type.JPEG.getFileid(), f, false));
                Fill_Adapter(filelist);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the submission from the comment, the assignment id, today's date, the current time
     * (for example "03:15:42 PM" for pattern "hh:mm:ss a") and the student id when stdinfo is set.
     */
    private void Fill_SavingData(int sid) {
        SMAssigmentsubmit_Model submitmodel = new SMAssigmentsubmit_Model();
        submitmodel.setRemarks(etcomment.getText().toString());
        submitmodel.setAssigmentid(model.getAssigmentid());
        submitmodel.setSubmitdate(Helper.FormatDateToSQL(Helper.getCurrentDate(), "dd-MMM-yyyy"));
        submitmodel.setSubmittime(Helper.getCurrentTimeStamp("hh:mm:ss a"));
        if (stdinfo != null)
            submitmodel.setStudentid(stdinfo.getId());
        // Every save resets the checking status to unchecked, whatever it was.
        submitmodel.setStatusid(GenEnum.CheckType.unchecked.getId());
        submitmodel.setSubmitstatusid(sid);
        // getSubmit() == 1 means a submission already exists, so it is updated with PUT under
        // submitedid; otherwise a new one is created with POST.
        if (model.getSubmit() == 1) {
            submitmodel.setId(model.getSubmitedid());
            Edit_Assignment(submitmodel, sid);
        } else Assignment_Saving(submitmodel);

    }

    /**
     * POSTs the new submission; the returned record becomes responseData and its id is the parent
     * for the attachment uploads that follow.
     */
    private void Assignment_Saving(SMAssigmentsubmit_Model submitmodel) {
        apiGeneric = new ApiGeneric();

        JsonConvert_Model<SMAssigmentsubmit_Model> jobj = new JsonConvert_Model<>();
        jobj.setData(submitmodel);
        jobj.setReturnObject(true);

        apiGeneric.Post_Data(Api_Call.SMAssigmentsubmit, jobj, false, this, true, new TypeToken<SMAssigmentsubmit_Model>() {
        }.getType(), new IApiClient<SMAssigmentsubmit_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMAssigmentsubmit_Model> result) {
                if (result != null) {
                    responseData = result.getData();
                    if (responseData != null) {
                        attachment_saving(responseData.getId(), 0);
                    }
                }
            }
        });
    }

    /**
     * PUTs the updated submission. Unsubmit only reports it and refreshes the screen; any other
     * status goes on to upload pending files under the returned id.
     */
    private void Edit_Assignment(SMAssigmentsubmit_Model submitmodel, int typeid) {
        apiGeneric = new ApiGeneric();

        JsonConvert_Model<SMAssigmentsubmit_Model> jobj = new JsonConvert_Model<>();
        jobj.setData(submitmodel);
        jobj.setReturnObject(true);

        apiGeneric.Put_Data(Api_Call.SMAssigmentsubmit, jobj, false, this, true, new TypeToken<SMAssigmentsubmit_Model>() {
        }.getType(), new IApiClient<SMAssigmentsubmit_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMAssigmentsubmit_Model> result) {
                if (result != null) {
                    edit_responseData = result.getData();
                    if (edit_responseData != null) {
                        if (typeid ==GenEnum.Submit_Status.Unsubmit.getId()){
                            BaseClass.showError(Show_Homework.this, "Home work has been unsubmitted");
                            if (model != null) {
                                // The model's status is changed before Fill_Maincontain so the
                                // button label and status text switch to the unsubmitted state.
                                // isloaded then makes back return RESULT_OK.
                                model.setSubmitstatusid(GenEnum.Submit_Status.Unsubmit.getId());
                                Fill_Maincontain();
                                isloaded=true;
                            }
                            btnsave.setText("Mark as Save");
                        }
                        else {
                            attachment_saving(edit_responseData.getId(), 0);
                        }

                    }
                }
            }
        });
    }

    //region Save attachment to sever
    private void attachment_saving(int id, int firstindex) {

        // A list that is empty, or an index past the end, lands in the success dialog, so a save
        // with only a comment also ends there.
        if (filelist != null && filelist.size() > 0 && firstindex < filelist.size()) {
            if (!filelist.get(firstindex).isIsuploaded()) {
                FileModel fm = filelist.get(firstindex);
                SMAttachmentModel attachment_model = new SMAttachmentModel();
                attachment_model.setRefdocid(id);
                attachment_model.setDocname(fm.getFilename().getName());
                if (stdinfo != null) attachment_model.setEntityid(stdinfo.getEntityid());
                // Every upload uses the same fixed document type id; lovreftypeid and utdoctype
                // both take the entry's type id.
                attachment_model.setDoctypeid(1034);
                attachment_model.setLovreftypeid(fm.getId());
                attachment_model.setUtdoctype(fm.getId());
                Upload_Attachment(fm.getFilename(), attachment_model, "", id, firstindex);
            } else {
                firstindex += 1;
                // Uploaded entries recurse immediately, without a network call, so a run of them
                // is skipped synchronously.
                attachment_saving(id, firstindex);
            }
        } else
            BaseClass.showDialog(this, getResources().getString(R.string.app_name), "Record saved successfully", new DialogButton("OK", (dialog, which) -> {
                filelist.clear();
                Intent i = new Intent();
                setResult(Activity.RESULT_OK, i);
                finish();
            }), null).show();
    }

    /**
     * Outcomes: 200 goes to the next index; 400 shows the server errors with Skip (next index) or
     * Retry (same index); other codes show the errors and stop the chain; a network failure offers
     * Skip or Retry. A null result does nothing.
     */
    private void Upload_Attachment(File filename, SMAttachmentModel attachment_model, String apiparam, int id, int firstindex) {
        apiGeneric = new ApiGeneric();

        apiGeneric.Upload_File(Api_Call.UploadAttachment, attachment_model, filename, apiparam,
                true, this, true, new TypeToken<SMAttachmentModel>() {
                }.getType(), new IApiClient_Error<SMAttachmentModel>() {
                    @Override
                    public void GetResponse(JsonConvert_Model<SMAttachmentModel> result) {
                        if (result != null) {

                            if (result.getCode() == 200) {
                                int newindex = firstindex + 1;
                                attachment_saving(id, newindex);

                            } else if (result.getCode() == 400) {
                                // The file's name is shown above the server's messages, so the
                                // user can see which file failed before choosing.
                                String content = BaseClass.Return_showError(Show_Homework.this, result.getErrors());
                                BaseClass.showDialog(Show_Homework.this, getResources().getString(R.string.app_name), filename.getName() + "\n" + content, new DialogButton("Skip", (dialog, which) -> {
                                    int newindex = firstindex + 1;
                                    attachment_saving(id, newindex);
                                }), new DialogButton("Retry", (dialog, which) -> {
                                    attachment_saving(id, firstindex);
                                })).show();
                            } else {
                                BaseClass.showError(Show_Homework.this, result.getErrors());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        BaseClass.showDialog(Show_Homework.this, getResources().getString(R.string.app_name), "Error while uploading File \n" + filename.getName(), new DialogButton("Skip", (dialog, which) -> {
                            int newindex = firstindex + 1;
                            attachment_saving(id, newindex);
                        }), new DialogButton("Retry", (dialog, which) -> {
                            attachment_saving(id, firstindex);
                        })).show();
                    }
                });
    }
    //endregion

    public void Fill_Adapter(List<FileModel> sm) {
        // Builds a new CustListAdapter over the list passed in (filelist from every caller here),
        // so its remove and notify calls below act on that same list.
        Attach_adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List myDataset) {
                View v = convertView;
                ViewHolder holder;
                // A row is inflated only when no recycled view is offered, and its holder is kept
                // in the tag for reuse.
                if (v == null) {
                    holder = new ViewHolder();

                    v = inflater.inflate(R.layout.attachment_layout, null);
                    holder.tvattach_name = v.findViewById(R.id.tvattach_name);
                    holder.ivattach_icon = v.findViewById(R.id.ivattach_icon);
                    holder.itvdelete = v.findViewById(R.id.itvdelete);


                    v.setTag(holder);
                } else holder = (ViewHolder) v.getTag();

                FileModel m = (FileModel) myDataset.get(position);
                try {
                    // Uploaded entries show the server's doc name; local entries show the File's
                    // name when there is one.
                    if (m.isIsuploaded()) {
                        holder.tvattach_name.setText(m.getDocname());
                        Set_icon(holder, m.getId());
                    } else {
                        if (m.getFilename() != null) holder.tvattach_name.setText(m.getFilename().getName());
                        Set_icon(holder, m.getId());
                    }

                    holder.itvdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An uploaded entry is deleted on the server after confirmation,
                            // except on checked homework. A local entry is simply removed by the
                            // position bound to this row.
                            if (m.isIsuploaded()) {
                                if (model.getStatusid() == GenEnum.CheckType.checked.getId()) {
                                    BaseClass.showError(Show_Homework.this, "Checked homework cannot be deleted");
                                }
                                else  Delete_Position(m.getAttachid(), sm, position);
                            } else {
                                sm.remove(position);
                                Attach_adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uploaded entries open through AttachmentUtils using their server URL
                            // and type id; local entries open from their absolute path.
                            if (m.isIsuploaded()) {
                                new AttachmentUtils().handleButtonClicked(Show_Homework.this,
                                        mRequestPermissionHandler, m.getUploadurl(), m.getTypeid());
                            } else Openfile(m.getFilename(), m.getFilename().getAbsolutePath());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return v;
            }
        }, this, sm);
        lvattachment.setAdapter(Attach_adapter);
    }

    /**
     * Asks for confirmation, then DELETEs the attachment by id. Only a successful result removes
     * the row, drops the record from the model and sets changed; "No" does nothing.
     */
    private void Delete_Position(int attachid, List<FileModel> list, int index) {
        BaseClass.showDialog(this, getResources().getString(R.string.app_name), "Are you sure you want to delete this record", new DialogButton("Yes", (dialog, which) -> {
            apiGeneric = new ApiGeneric();
            JsonConvert_Model<SMAttachmentModel> Jobj = new JsonConvert_Model<>();
            Jobj.setKeyValue(String.valueOf(attachid));
            Jobj.setReturnObject(true);
            apiGeneric.Delete_Data(Api_Call.Delete_Attachment, Jobj, false, Show_Homework.this, true, new TypeToken<SMAttachmentModel>() {
            }.getType(), new IApiClient<SMAttachmentModel>() {
                @Override
                public void GetResponse(JsonConvert_Model<SMAttachmentModel> result) {
                    if (result != null) {
                        if (result.isSuccess) {
                            list.remove(index);
                            // The held homework drops it too, so a refill (after an unsubmit)
                            // does not bring it back.
                            List<Attachment_Model> saved = model.getSubmitAttachments();
                            // Walks backwards so removing an element does not shift the indexes
                            // still to be checked.
                            for (int i = saved.size() - 1; i >= 0; i--)
                                if (saved.get(i).getId() == attachid) saved.remove(i);
                            changed = true;
                            Attach_adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

        }), new DialogButton("No", (dialog, which) -> {

        })
        ).show();
    }

    /**
     * Picks the row icon by type id; any type not listed, such as DOC or the camera id, leaves the
     * icon's background untouched.
     */
    private void Set_icon(ViewHolder holder, int fileid) {

        if (fileid == GenEnum.File_Type.PDF.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.pdf_icon);
        } else if (fileid == GenEnum.File_Type.Word.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.icon_word);
        } else if (fileid == GenEnum.File_Type.Excel.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.icon_excel);
        } else if (fileid == GenEnum.File_Type.AUD.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.icon_audio);
        } else if (fileid == GenEnum.File_Type.JPEG.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.image);
        } else if (fileid == GenEnum.File_Type.GIF.getFileid()) {
            holder.ivattach_icon.setBackgroundResource(R.drawable.icon_gif);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned on back after an unsubmit or a deleted file changed the state, which
        // lets the caller refresh.
        if (isloaded || changed) {
            Intent intent = new Intent();
            // The same RESULT_OK also goes into the "result" extra, so the caller can read it
            // either from the result code or from the intent.
            intent.putExtra("result", Activity.RESULT_OK);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Caches one row's views in the row's tag, so a recycled row skips the findViewById calls.
     */
    class ViewHolder {
        TextView tvattach_name;
        RoundishImageView ivattach_icon;
        IconTextView itvdelete;
    }


}
