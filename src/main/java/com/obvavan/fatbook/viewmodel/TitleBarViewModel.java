package com.obvavan.fatbook.viewmodel;

import io.reactivex.subjects.PublishSubject;

/**
 * Holds the title bar state: title, right-side title, back flag and a text
 * {@link PublishSubject}.
 */
public class TitleBarViewModel {

    public PublishSubject<String> textSubject = PublishSubject.create();

    private String title;

    private boolean back=true;

    private String titleRight;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public String getTitleRight() {
        return titleRight;
    }

    public void setTitleRight(String titleRight) {
        this.titleRight = titleRight;
    }
}
