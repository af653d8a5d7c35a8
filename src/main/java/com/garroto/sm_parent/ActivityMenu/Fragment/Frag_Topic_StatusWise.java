/*
 * Lists the topics of one subject tab, each row showing topic name, chapter and an arc progress
 * indicator. The tab position is parsed from the fragment's tag and used to index Subject.tablist,
 * whose entry supplies the topic list. Subject.tablist must be filled before this view is built.
 * Fill_Adapter binds each Subject_Topic_Model to a row through a ViewHolder.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.garroto.sm_parent.ActivityMenu.Activity.Subject;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.Subject_Topic_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.GenEnum;

import java.util.ArrayList;
import java.util.List;

public class Frag_Topic_StatusWise extends Fragment {

    View root;
    ListView lv_subject;
    CustListAdapter adapter;

    /**
     * Holds the current tab's topics once initcontrols runs; the list shown is passed to
     * Fill_Adapter directly.
     */
    List<Subject_Topic_Model> model = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.view_frag_topic_statuswise, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {

        lv_subject = root.findViewById(R.id.lv_subject);

        try{
            // The position is the fourth colon-separated part of the pager tag; a bad tag or a
            // position outside tablist is caught and only logged.
            String indexPageNo= getTag().split(":")[3];
            int pos = Integer.parseInt(indexPageNo); // 0 based position
            if(Subject.tablist != null){

                model = Subject.tablist.get(pos).getData();
                // A null or empty topic list leaves the ListView without an adapter, so nothing is
                // shown.
                if(Subject.tablist.get(pos).getData() != null && Subject.tablist.get(pos).getData().size() > 0){

                    Fill_Adapter(Subject.tablist.get(pos).getData());
                }
            }


        }catch(Exception e){
            Log.e("Error",e.getMessage());
        }


    }

    public void Fill_Adapter(List<Subject_Topic_Model> modellist){

        adapter = new CustListAdapter<Subject_Topic_Model>(new CustList<Subject_Topic_Model>() {
            @Override
            public View getNewView(final int pos, View convertView, ViewGroup parent, LayoutInflater inflater, List<Subject_Topic_Model> list) {
                ViewHolder holder;
                // A new row is inflated only when none is recycled; otherwise its holder comes
                // back from the tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_sub_topic, null);

                    holder = new ViewHolder();

                    holder.tvtopic = convertView.findViewById(R.id.tvtopic);
                    holder.tvchapter = convertView.findViewById(R.id.tvchapter);
                    holder.arc_progress = convertView.findViewById(R.id.arc_progress);

                    convertView.setTag(holder);
                }
                else {
                    holder = (Frag_Topic_StatusWise.ViewHolder) convertView.getTag();
                }

                final Subject_Topic_Model submodel = list.get(pos);

                try{
                    holder.tvtopic.setText(submodel.getTopic());
                    holder.tvchapter.setText(submodel.getChapname());

                    // The arc is binary: 100 only for the Complete status, 0 for every other
                    // status, including in-process.
                    if(submodel.getLovtopicstatusid() == GenEnum.TopicStatus.Complete.getStatus())
                        holder.arc_progress.setProgress(100);
                    else
                        holder.arc_progress.setProgress(0);


                }catch (Exception e){e.printStackTrace();}
                return convertView;
            }
        }, getContext(), modellist);

        lv_subject.setAdapter(adapter);

    }

    class ViewHolder{
        TextView tvtopic, tvchapter;
        ArcProgress arc_progress;
    }

}
