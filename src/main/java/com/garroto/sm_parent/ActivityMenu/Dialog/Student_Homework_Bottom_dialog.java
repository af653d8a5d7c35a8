package com.garroto.sm_parent.ActivityMenu.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.GridView;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.R;

import java.util.List;

/**
 * Beside the no-argument constructor that a recreated fragment needs, a constructor takes a
 * listener argument, so the non-default fragment constructor lint rule is suppressed here.
 */
@SuppressLint("ValidFragment")

public class Student_Homework_Bottom_dialog extends BottomSheetDialogFragment {

    List<lov_Model> data;
    GridView gvattach_dialog;
    IReturnAdapter<lov_Model> iReturnAdapter;
    /**
     * Request codes for picking a video, image or file; ImageBaseActivity uses the same video and
     * file codes.
     */
    public int GALLERY_WITH_VIDEO = 1003;
    public int GALLERY_WITH_Image = 1004;
    public int GALLERY_WITH_File = 1005;

    public Student_Homework_Bottom_dialog() {
    }

    @SuppressLint("ValidFragment")
    public Student_Homework_Bottom_dialog(IReturnAdapter<lov_Model> iReturnAdapter) {
        this.iReturnAdapter = iReturnAdapter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }
    /**
     * The layout is set up here rather than in onCreateView; setupDialog is a restricted library
     * API, hence the suppression.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottomsheet_dialog_layout, null);
        dialog.setContentView(contentView);
        // The sheet's layout parameters belong to its parent view, not to the inflated view. That
        // parent is only attached after setContentView, so this line must come after that call.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The callback is attached only when the parent really uses a BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A sheet dragged to hidden would otherwise leave an invisible dialog still showing.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };




}
