/*
 * Holds what a compose flow collects (book, comment, user, search keyword, purpose, chat comment
 * and channel kind) as plain fields with getters and setters. Each construction, including through
 * create(), stores the new instance in the static current field, so other code can reach the most
 * recently built state without it being passed along. Fields start null, except the purpose pair
 * and channel kind, which get fixed initial values.
 */
package com.obvavan.fatbook.viewmodel;

import android.databinding.BaseObservable;

import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.CommentVO;
import com.obvavan.fatbook.apis.member.UserVO;

public class ComposeState extends BaseObservable {

    private BookVO bookVO = null;

    private CommentVO commentVO = null;

    private UserVO userVO = null;

    private String bookSearchKeyword = null;

    /**
     * Starts at -1 until setSelectedPurpose is called. As an Integer it can also be set to null,
     * so callers that unbox it must check first.
     */
    private Integer selectedPurpose = -1;

    private String selectedPurposeTitle = "";

    private String bookAddAction;

    private CommentVO currentChatVO = null;

    private Integer channelKind = 2;


    /**
     * Refers to the most recently constructed instance. Building a second one replaces it, so code
     * still holding the older object and code reading current then see different state.
     */
    public static ComposeState current;

    /**
     * Works the same as calling the constructor, including replacing current.
     */
    public static ComposeState create() {
        return new ComposeState();
    }

    /**
     * Publishing this here makes the instance visible through current before the caller has set
     * any of its fields.
     */
    public ComposeState() {
        current = this;
    }

    public BookVO getBookVO() {
        return bookVO;
    }

    public void setBookVO(BookVO bookVO) {
        this.bookVO = bookVO;
    }

    public CommentVO getCommentVO() {
        return commentVO;
    }

    public void setCommentVO(CommentVO commentVO) {
        this.commentVO = commentVO;
    }

    public UserVO getUserVO() {
        return userVO;
    }

    public void setUserVO(UserVO userVO) {
        this.userVO = userVO;
    }

    public String getBookSearchKeyword() {
        return bookSearchKeyword;
    }

    public void setBookSearchKeyword(String bookSearchKeyword) {
        this.bookSearchKeyword = bookSearchKeyword;
    }

    public Integer getSelectedPurpose() {
        return selectedPurpose;
    }

    public void setSelectedPurpose(Integer selectedPurpose) {
        this.selectedPurpose = selectedPurpose;
    }

    public String getSelectedPurposeTitle() {
        return selectedPurposeTitle;
    }

    public void setSelectedPurposeTitle(String selectedPurposeTitle) {
        this.selectedPurposeTitle = selectedPurposeTitle;
    }

    public String getBookAddAction() {
        return bookAddAction;
    }

    public void setBookAddAction(String bookAddAction) {
        this.bookAddAction = bookAddAction;
    }

    public CommentVO getCurrentChatVO() {
        return currentChatVO;
    }

    public void setCurrentChatVO(CommentVO currentChatVO) {
        this.currentChatVO = currentChatVO;
    }

    public Integer getChannelKind() {
        return channelKind;
    }

    public void setChannelKind(Integer channelKind) {
        this.channelKind = channelKind;
    }
}
