package com.sybetor.bdmessage.widget.suspension;

/**
 * A list item that is grouped under a letter: the IndexBar gives it its tag from the text it is
 * indexed by, and the SuspensionDecoration draws the tag above the group.
 */
public interface ISuspensionInterface {

    String getIndexTarget();

    String getSuspensionTag();

    void setSuspensionTag(String tag);
}
