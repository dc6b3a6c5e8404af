/*
 * Plain holder that pairs one fragment of text with its PartType; the type is fixed at
 * construction, while setText lets the text be rewritten in place.
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

/**
 * A piece of a text part's HTML, split off as plain text or as a table.
 */
public class TextPart {

    private String text;
    private PartType type;

    public TextPart(String text, PartType type) {
        this.text = text;
        this.type = type;
    }

    public PartType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
