/*
 * Pairs a tab's title with its text as two public, mutable fields.
 */
package com.example.feng.ui.tab;

public class TabItem {
    public String title;
    public String text;

    public TabItem(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
