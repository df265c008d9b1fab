package com.drabetro.cloud.entities;

/** One entry of a text list: its kind and its text. */
public class Text {
    private int type;
    private String text;

    public Text(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
