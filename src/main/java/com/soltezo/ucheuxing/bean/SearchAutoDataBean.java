/*
 * Carries one search suggestion entry: its text, an id and a flag marking it as history, with id
 * and content setters that return the bean so calls can be chained.
 */
package com.soltezo.ucheuxing.bean;

public class SearchAutoDataBean {
    public SearchAutoDataBean() {
    }

    public SearchAutoDataBean(String str) {
        this.content = str;
    }

    public SearchAutoDataBean(boolean isHistory, String str) {
        this.isHistory = isHistory;
        this.content = str;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }
    /**
     * Field initializers run before any constructor body, so an entry defaults to history with
     * empty id and content unless a constructor sets them.
     */
    private boolean isHistory = true;
    private String id = "";
    private String content="";

    public String getId() {
        return id;
    }

    public SearchAutoDataBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SearchAutoDataBean setContent(String content) {
        this.content = content;
        return this;
    }
}
