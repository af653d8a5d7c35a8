package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class SMBookModel implements Serializable {

    private String bookName;
    // Child list of the syllabus tree; Expandable_CustListAdapter calls getChapters() by name.
    private List<ChapterModel> Chapters;

    public String getBookName() {
        return bookName;
    }

    /**
     * Returns the stored list itself, and null when no chapters were set.
     */
    public List<ChapterModel> getChapters() {
        return Chapters;
    }
}
