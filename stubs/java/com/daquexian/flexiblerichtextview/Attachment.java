// Stand-in for com.daquexian.flexiblerichtextview.Attachment (FlexibleRichTextView library, not
// served): an attachment link in the rich text, passed to OnViewClickListener.onAttClick.
package com.daquexian.flexiblerichtextview;

public class Attachment {
    private final String url;

    public Attachment(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
