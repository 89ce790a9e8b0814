/*
 * Backs a data-bound toolbar, holding the title, the back and right icons or right text, and flags
 * telling the layout which of them to show. Every constructor except the base one chains to the
 * two-argument form, which enables back with the default chevron icon, then overrides the icons
 * and flags its variant needs. onRightClick and onMessageClick always publish on their subjects,
 * while onLeftClick either finishes the activity or publishes on leftClicks, depending on
 * doFinish. setNewMessage keeps a plain flag and the observable newMessageState in step.
 */
package com.obvavan.fatbook.viewmodel;

import android.app.Activity;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obvavan.fatbook.R;

import io.reactivex.subjects.PublishSubject;

public class ToolbarViewModel {

    /**
     * Used to load drawables in the constructors and to call finish() from onLeftClick.
     */
    private Activity activity;
    private String title;
    private Drawable backRes;
    private String rightText;
    private Drawable rightRes;
    /**
     * Only reachable through getRightRes2 and setRightRes2; no constructor sets it.
     */
    private Drawable secondaryRightRes;

    public PublishSubject<String> inputSubject = PublishSubject.create();

    public PublishSubject<Boolean> rightClicks = PublishSubject.create();

    public PublishSubject<Boolean> leftClicks = PublishSubject.create();

    public PublishSubject<Boolean> messageClicks = PublishSubject.create();

    /**
     * Observable copy of newMessage for data binding. It is written only through setNewMessage, so
     * both start false.
     */
    public ObservableField<Boolean> newMessageState = new ObservableField<>(false);

    public boolean pendingAction = false;

    private boolean backEnabled = false;

    private boolean rightEnabled = false;

    private boolean rightTextShown = false;
    /***
     * 设置左右按钮操作事件
     * true表示关闭当前界面
     * false 表示发布一个消息
     */
    private boolean doFinish = true;

    private boolean messageLayout = false;

    //是否有新消息
    private boolean newMessage = false;


    /**
     * Base constructor that all the others chain to. It loads the default chevron back icon and
     * enables back, while the right icon and right text stay off and doFinish keeps its default of
     * true.
     */
    public ToolbarViewModel(Activity activity, String title) {
        this.title=title;
        this.activity=activity;
        this.backEnabled=true;
        this.messageLayout=false;
        this.backRes=activity.getDrawable(R.mipmap.ic_chevron_left_white_36dp);
    }

    /**
     * Takes a custom back icon. Passing doFinish false makes the back button publish on leftClicks
     * instead of closing the activity, so the screen decides what a back press does.
     */
    public ToolbarViewModel(Activity activity,String title, int backRes,boolean doFinish) {
        this(activity,title);
        this.backRes=activity.getDrawable(backRes);
        this.backEnabled=true;
        this.rightEnabled=false;
        this.doFinish=doFinish;
        this.messageLayout=false;
    }

    /**
     * The int is a drawable resource for the right icon. This overload sets rightEnabled, whereas
     * the String overload sets rightTextShown instead.
     */
    public ToolbarViewModel(Activity activity,String title, int rightRes) {
        this(activity,title);
        this.rightRes=activity.getDrawable(rightRes);
        this.rightEnabled=true;
        this.backRes=activity.getDrawable(R.mipmap.ic_chevron_left_white_36dp);
        this.backEnabled=true;
        this.messageLayout=false;
    }

    /**
     * The right side shows text rather than an icon: rightTextShown is set and rightEnabled stays
     * false.
     */
    public ToolbarViewModel(Activity activity,String title, String rightText) {
        this(activity,title);
        this.rightText=rightText;
        this.rightTextShown=true;
        this.backRes=activity.getDrawable(R.mipmap.ic_chevron_left_white_36dp);
        this.backEnabled=true;
        this.messageLayout=false;
    }

    /**
     * Custom back and right icons, with no right text.
     */
    public ToolbarViewModel(Activity activity,String title, int backRes, int rightRes) {
        this(activity,title);
        this.backRes=activity.getDrawable(backRes);
        this.backEnabled=true;
        this.rightRes=activity.getDrawable(rightRes);
        this.rightEnabled=true;
        this.messageLayout=false;
    }

    /**
     * Custom back icon plus right text, while rightEnabled stays false.
     */
    public ToolbarViewModel(Activity activity,String title, int backRes, String rightText) {
        this(activity,title);
        this.backRes=activity.getDrawable(backRes);
        this.backEnabled=true;
        this.rightText=rightText;
        this.rightTextShown=true;
        this.messageLayout=false;
    }

    /**
     * Publishes whatever isRight returns; only the layout decides whether the button can be
     * pressed.
     */
    public void onRightClick(View view) {
        rightClicks.onNext(true);
    }

    public void onLeftClick(View view) {
        // With the default doFinish of true, the activity closes and nothing is emitted on
        // leftClicks. Subscribers hear left clicks only once doFinish is false.
        if (doFinish) {
            activity.finish();
        } else {
            leftClicks.onNext(true);
        }
    }

    public void onMessageClick(View view) {
        messageClicks.onNext(true);
    }

    // ----------------------------------------- Getter / setter start ------------------------------------------------ //

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isBack() {
        return backEnabled;
    }

    /**
     * Only changes the flag. This class is not observable, so bound views pick up the change only
     * when the binding is re-evaluated.
     */
    public void setBack(boolean back) {
        backEnabled = back;
    }

    public boolean isRight() {
        return rightEnabled;
    }

    public void setRight(boolean right) {
        rightEnabled = right;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public Drawable getRightRes() {
        return rightRes;
    }

    public void setRightRes(Drawable rightRes) {
        this.rightRes = rightRes;
    }

    public Drawable getBackRes() {
        return backRes;
    }

    public void setBackRes(Drawable backRes) {
        this.backRes = backRes;
    }

    public boolean isRightTextShow() {
        return rightTextShown;
    }

    public void setRightTextShow(boolean rightTextShown) {
        this.rightTextShown = rightTextShown;
    }

    /**
     * Has no getter. onLeftClick reads it at click time, so a change takes effect on the next
     * press.
     */
    public void setDoFinish(boolean doFinish) {
        this.doFinish = doFinish;
    }

    public boolean isMessageLayout() {
        return messageLayout;
    }

    public void setMessageLayout(boolean messageLayout) {
        this.messageLayout = messageLayout;
    }

    public Drawable getRightRes2() {
        return secondaryRightRes;
    }

    public void setRightRes2(Drawable rightRes2) {
        this.secondaryRightRes = rightRes2;
    }

    // ----------------------------------------- Getter / setter end ------------------------------------------------ //


    public void setNewMessage(boolean newmessage) {
        newMessage = newmessage;
        // Setting the ObservableField is what notifies bound views; assigning newMessage alone
        // would not.
        newMessageState.set(newmessage);
    }
}
