/*
 * Fetches the books of the selected child's campus and class, then shows them in an expandable
 * list with one group per book. Each group row shows the book name and an up or down arrow that
 * follows its expanded state. Child rows show chapter names. Both kinds of rows are drawn through
 * one Cust_ExpandList callback, which is handed to Expandable_CustListAdapter together with the
 * book list. Without stdinfo, nothing is requested.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.Expandable_CustListAdapter;
import com.garroto.sm_parent.Interface.Cust_ExpandList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.ChapterModel;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMBookModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The books of the child's class; a book opens to its chapters, as ExamSylabus shows a curriculum.
 */
public class BookList extends Base_Activity {

    ExpandableListView expbooklist;
    ApiGeneric apiGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_book_list, frameLayout);
        header(this, getResources().getString(R.string.BookList), true, true, false);
        expbooklist = findViewById(R.id.expbooklist);
        if (stdinfo != null) {
            Get_Books(stdinfo.getEntityid(), stdinfo.getCourseid());
        }
    }

    /**
     * Books are asked for by campus (entityid) and class (courseid) only, with no section, so all
     * sections of a class see the same list.
     */
    private void Get_Books(int entityid, int courseid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("entityid", String.valueOf(entityid));
        param.put("courseid", String.valueOf(courseid));
        apiGeneric.Get_Data(Api_Call.SMBook, param, false, this, true, new TypeToken<List<SMBookModel>>() {
        }.getType(), new IApiClient<List<SMBookModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMBookModel>> response) {
                // The adapter is created inside the callback, so the list stays without an adapter
                // until the reply arrives.
                expbooklist.setAdapter(new Expandable_CustListAdapter<>(new Cust_ExpandList() {
                    @Override
                    public View getNewView(int position, boolean isExpanded, View view, ViewGroup parent, LayoutInflater inflater, Object t) {
                        if (view == null) {
                            view = inflater.inflate(R.layout.view_sub_booklist_header, parent, false);
                        }
                        ((TextView) view.findViewById(R.id.tvsubject)).setText(((SMBookModel) t).getBookName());
                        ((TextView) view.findViewById(R.id.itvarrow)).setText(getResources().getString(isExpanded ? R.string.arrowup : R.string.arrowdown));
                        return view;
                    }

                    @Override
                    public View getNewChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent, LayoutInflater inflater, Object t) {
                        if (view == null) {
                            view = inflater.inflate(R.layout.view_syllabus_detail, parent, false);
                        }
                        ((TextView) view.findViewById(R.id.tvchapter)).setText(((ChapterModel) t).getChapter());
                        return view;
                    }
                }, BookList.this, response.getData(), "Chapters"));
            }
        });
    }
}
