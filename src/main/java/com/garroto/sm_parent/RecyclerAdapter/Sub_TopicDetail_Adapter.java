/*
 * Shows a topic's headings as expandable sections. Each section fills its body from the heading's
 * link activity: plain text, numbered external links, an attachment list, or a nested list of
 * quizzes, assignments or tests. Expanded state lives in isexpand, one flag per position, which
 * grows during binding and is flipped by the header click, so the state survives recycling. Taps
 * in the nested lists pass through small callback wrappers to this adapter's own callback, and the
 * assignment wrapper first sets the heading id on the template.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Activity.WebActivity;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.AssignTemplateModel;
import com.garroto.sm_parent.Model.QuestionnaireModel;
import com.garroto.sm_parent.Model.SMDocumentheadingModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.Sub_TopicDetail_Holder;

import java.util.ArrayList;
import java.util.List;

public class Sub_TopicDetail_Adapter extends RecyclerView.Adapter<Sub_TopicDetail_Holder> {

    /**
     * These three fields hold the nested adapter made by the latest bind of that kind; each such
     * bind replaces it.
     */
    Attachment_Adapter attachment_adapter;
    Sub_Assign_Adapter assign_adapter;
    Sub_Quiz_Adapter quiz_adapter;
    List<SMDocumentheadingModel> list = new ArrayList<>();
    Activity context;
    IReturnAdapter iReturnAdapter;
    /**
     * Index matches adapter position, and true means the section is open. Flags stay with
     * positions, so inserting or removing headings shifts which section appears open.
     */
    final List<Boolean> isexpand = new ArrayList<>();

    public Sub_TopicDetail_Adapter(Activity context, List<SMDocumentheadingModel> list, IReturnAdapter iReturnAdapte) {
        this.list = list;
        this.context = context;
        this.iReturnAdapter = iReturnAdapte;
    }

    @NonNull
    @Override
    public Sub_TopicDetail_Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_topic_chapter_detial_layout, viewGroup, false);
        return new Sub_TopicDetail_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Sub_TopicDetail_Holder holder, final int position) {
        final SMDocumentheadingModel model = list.get(position);

        // Adds a collapsed flag for every position up to this one, so a first bind further down
        // (a jump or a restored scroll position) has its flag too.
        while (isexpand != null && isexpand.size() <= position){
            isexpand .add(false);
        }
        // Restores the expanded state and its arrow on rebind.
        if (isexpand.get(position)){
            holder.itvarrow.setText(context.getResources().getString(R.string.arrowup));
            holder.llexpand.setVisibility(View.VISIBLE);
        }else {
            holder.itvarrow.setText(context.getResources().getString(R.string.arrowdown));
            holder.llexpand.setVisibility(View.GONE);
        }

        // All four bodies are hidden first because the holder may come from a heading of another
        // kind; the matching branch below shows only its own.
        holder.llexternallink.setVisibility(View.GONE);
        holder.tvtext.setVisibility(View.GONE);
        holder.llattachment.setVisibility(View.GONE);
        holder.llassignment.setVisibility(View.GONE);

       if (model != null){
           holder.tvheading.setText(model.getStxt());

           // A heading without a link activity keeps every body hidden and shows only its title.
           if (model.getLov() != null){            //Link_Activity not null

               if (model.getLov().getId() == GenEnum.Link_Activity.NON .getActivity()){

                   holder.tvtext.setText(Helper.stripHtml(model.getText()));
                   holder.tvtext.setVisibility(View.VISIBLE);

               }else if (model.getLov().getId() == GenEnum.Link_Activity.External_Link .getActivity()){

                   holder.llexternallink.setVisibility(View.VISIBLE);
                   ExternalLink(model,holder);

               }else if (model.getLov().getId() == GenEnum.Link_Activity.Attachment .getActivity()){

                   holder.llattachment.setVisibility(View.VISIBLE);
                   // The nested list is set up with a new adapter on every bind, so a recycled
                   // holder never keeps another heading's items.
                   Helper.setLinearRecycler(context, holder.rv_attachment, true,  R.dimen.layoutsize_2);
                   attachment_adapter = new Attachment_Adapter(context, model.getAttachments(),1);
                   holder.rv_attachment.setAdapter(attachment_adapter);

               }else if (model.getLov().getId() == GenEnum.Link_Activity.Quiz .getActivity()){

                   holder.llassignment.setVisibility(View.VISIBLE);
                   Helper.setLinearRecycler(context, holder.rv_assignment, true,  R.dimen.layoutsize_2);
                   // Only the two-argument callback is forwarded; the one-argument form is empty
                   // here, and Sub_Quiz_Adapter only calls the two-argument form.
                   quiz_adapter = new Sub_Quiz_Adapter(context, model.getQuestionnaireList(), new IReturnAdapter<QuestionnaireModel>() {
                       @Override
                       public void GetData(QuestionnaireModel data, int hint) {
                           iReturnAdapter.GetData(data,hint);
                       }

                       @Override
                       public void GetData(QuestionnaireModel data) {

                       }
                   });
                   holder.rv_assignment.setAdapter(quiz_adapter);

               }else if (model.getLov().getId() == GenEnum.Link_Activity.Assignment .getActivity()){

                   holder.llassignment.setVisibility(View.VISIBLE);
                   Helper.setLinearRecycler(context, holder.rv_assignment, true,  R.dimen.layoutsize_2);

                   assign_adapter = new Sub_Assign_Adapter(context, model.getAsgtempalteList(), new IReturnAdapter<AssignTemplateModel>() {
                       @Override
                       public void GetData(AssignTemplateModel data, int hint) {
                           // The heading id is set on the template before forwarding, so the
                           // receiver gets the tapped template together with its heading. The hint
                           // from Sub_Assign_Adapter passes through unchanged.
                           data.setHeadingId(model.getHeadingId());
                           iReturnAdapter.GetData(data,hint);
                       }

                       @Override
                       public void GetData(AssignTemplateModel data) {

                       }
                   });
                   holder.rv_assignment.setAdapter(assign_adapter);

               }else if (model.getLov().getId() == GenEnum.Link_Activity.Test .getActivity()){

                   holder.llassignment.setVisibility(View.VISIBLE);
                   Helper.setLinearRecycler(context, holder.rv_assignment, true,  R.dimen.layoutsize_2);
                   // Tests reuse the assignment adapter with the test template list. Unlike the
                   // assignment branch, no heading id is set, and both callback forms are
                   // forwarded.
                   assign_adapter = new Sub_Assign_Adapter(context, model.getTestempalteList(), new IReturnAdapter<AssignTemplateModel>() {
                       @Override
                       public void GetData(AssignTemplateModel data) {
                           iReturnAdapter.GetData(data);

                       }

                       @Override
                       public void GetData(AssignTemplateModel data, int hint) {
                           iReturnAdapter.GetData(data, hint);
                       }
                   });
                   holder.rv_assignment.setAdapter(assign_adapter);

               }else {
                   // An unknown activity id leaves every body hidden, as already set above.
                   holder.llexternallink.setVisibility(View.GONE);
                   holder.tvtext.setVisibility(View.GONE);
                   holder.llattachment.setVisibility(View.GONE);
                   holder.llassignment.setVisibility(View.GONE);
               }
           }


       }

       // The listener toggles the flag for the position captured at bind time and updates the
       // arrow and body directly, so no rebind is needed.
       holder.llheader.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               if (isexpand.get(position)){ //Visible
                   holder.itvarrow.setText(context.getResources().getString(R.string.arrowdown));
                   holder .llexpand.setVisibility(View.GONE);
                   isexpand.set(position,false);
               }else {
                   holder.itvarrow.setText(context.getResources().getString(R.string.arrowup));
                   holder.llexpand.setVisibility(View.VISIBLE);
                   isexpand.set(position,true);
               }
           }
       });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds one numbered link per entry, e.g. "1) " and then the link. The holder's earlier links
     * are cleared first, so rebinding a recycled holder shows only this heading's links.
     */
    public void ExternalLink(final SMDocumentheadingModel sm, Sub_TopicDetail_Holder holder){
        holder.llexternallink.removeAllViews();
        if (sm.getExternalLinks() != null) {
            for (int i = 0; i < sm.getExternalLinks().size(); i++) {
                TextView tv = new TextView(context);
                // Each link view is tagged with its own link model.
                tv.setTag(sm.getExternalLinks().get(i));
                tv.setTextColor(context.getResources().getColor(R.color.blue));
                tv.setText(new SpannableString(String.valueOf(i+1 + ") " +sm.getExternalLinks().get(i).getExternallink())));
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                holder.llexternallink.addView(tv,holder .rprms);
                // The loop counter is not effectively final, so a final copy is captured and each
                // view opens its own link.
                final  int pos = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    // Opens the link in the app's WebActivity, passing its address under "url".
                    Intent in =  new Intent(context, WebActivity.class);
                    in.putExtra("url",sm.getExternalLinks().get(pos).getExternallink());
                    context.startActivity(in);
                    }
                });
            }
        }
    }
}
