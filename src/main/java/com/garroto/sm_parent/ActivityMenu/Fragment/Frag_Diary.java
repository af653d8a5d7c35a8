/*
 * Shows the diary layout, publishes its container through the static lldiary, and slides it in
 * from the left each time the view is created.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class Frag_Diary extends Fragment {

    @Nullable
    View root;
    TextView tvskip;
    public static LinearLayout lldiary;

    public Frag_Diary() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_diary, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {
        lldiary = root.findViewById(R.id.lldiary);
        Animate();
    }




    /**
     * Needs onCreateView to have run, since it works on the static lldiary. Any pending animation
     * is cleared first, and the stock slide, stretched to 1500 ms, is set on the view so it starts
     * when next drawn.
     */
    public void Animate() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
        lldiary.clearAnimation();
        animation.setDuration(1500);
        lldiary.setAnimation(animation);


    }


}
