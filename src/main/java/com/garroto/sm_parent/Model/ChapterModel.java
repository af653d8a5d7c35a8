/*
 * Pairs one chapter title with its list of Subject_Topic_Model topics. The list stays null unless
 * something outside this class assigns it.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class ChapterModel implements Serializable {

    private String chapter;
    private List<Subject_Topic_Model> topics;

    public String getChapter() {
        return chapter;
    }

    public List<Subject_Topic_Model> getTopics() {
        return topics;
    }
}
