/*
 * Contract for a tab view: its text, normal and selected title colors, text size, selection state,
 * padding in dp, and a number with a type.
 */
package com.example.feng.ui.tab;

public interface TabView {

    void setText(String name);
    void setTitleColorNormal(int color);
    void setTitleColorSelect(int color);
    void setTitleTextSize(int size);
    void setSelected(boolean select);
    void setPadding(int dp);
    void setNumber(String number,int type);
}
