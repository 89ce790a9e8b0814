/*
 * One screen writes three kinds of text about the current book: a message (留言), a comment (评论) or
 * a reply (回复). The choice comes from the purpose title held in ComposeState.current. initViews
 * sets the matching title, hint and length limit, and it binds loading, toasts and the save
 * result. submitComment sends the input through the matching CommentViewModel call. When the view
 * model reports success, the screen returns the selected purpose as its result code and closes.
 */
package com.obvavan.fatbook.activity.book;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.InputFilter;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.book.CommentReplyRequest;
import com.obvavan.fatbook.apis.book.ReplyCreateRequest;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityBookActionBinding;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.book.CommentViewModel;

import io.reactivex.disposables.Disposable;

/**
 * 功能：写留言、评论和回复的界面.
 *
 */
public class BookActionActivity extends BaseActivity {
    private ActivityBookActionBinding binding;

    //标题和提示
    public ObservableField<String>  title = new ObservableField<>("留言(200字)");
    /**
     * Both fields are public because the layout reads them through setBookActionActivity. Their
     * defaults are the message wording with a 200-character label, and initViews replaces them for
     * comments and replies.
     */
    public ObservableField<String>  hint = new ObservableField<>("请输入你的留言");

    //评论视图模型、请求模型
    private CommentViewModel commentViewModel;
    /**
     * This request is used when the purpose title is 评论, and it is sent through createReply.
     */
    private ReplyCreateRequest commentRequest = new ReplyCreateRequest();

    //回复请求模型
    private CommentReplyRequest replyRequest = new CommentReplyRequest();

    /**
     * Holds the id the reply targets, taken from the "commentId" extra, or 0 when the extra is
     * absent.
     */
    private int commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_action);

        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initViews() {

        //用评论视图模型、请求模型
        commentViewModel = new CommentViewModel(this);
        // The book and the purpose come from the shared ComposeState, which has to hold a book
        // before this screen opens.
        commentViewModel.commentForm.setBookId(ComposeState.current.getBookVO().getId());
        commentViewModel.commentForm.setPurposeKindId(ComposeState.current.getSelectedPurpose());

        //获取被评论的id
        commentId = getIntent().getIntExtra("commentId", 0);

        //绑定加载、吐司
        bindLoading(commentViewModel.loadingSubject);
        bindToast(commentViewModel.messageSubject);

        //绑定界面
        viewModel = new ToolbarViewModel(this,
                ComposeState.current.getSelectedPurposeTitle(),
                R.mipmap.ic_close_white_24dp,
                true);
        viewModel.setDoFinish(true);
        binding.setTitleBarViewModel(viewModel);

        // Exposes title and hint to the layout, so the later set calls on them update the view.
        binding.setBookActionActivity(this);

        //绑定点击事件
        binding.saveButton.setOnClickListener(v -> submitComment());

        //保存成功后关闭界面并返回结果
        bindWithConsumer(commentViewModel.successSubject, success -> {
            // Only a true emission closes the screen; false leaves it open.
            if (success) {
                finishWithResult(success);
            }
        });

        //分别设置评论(50)/回复(50)的标题、提示和长度；
        if (ComposeState.current.getSelectedPurposeTitle().equals("评论")){
            title.set("评论(50字)");
            hint.set("请输入你的评论");
            // The LengthFilter rejects any input beyond 50 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(50)};
            binding.input.setFilters(filters);
        }else if (ComposeState.current.getSelectedPurposeTitle().equals("回复")){
            title.set("回复(50字)");
            hint.set("请输入你的回复");
            InputFilter[] filters = {new InputFilter.LengthFilter(50)};
            binding.input.setFilters(filters);
        }

    }

    /**
     * 提交评论、回复或留言
     */
    final void submitComment() {
        String data = binding.input.getText().toString();
        try {
            // This uses the same title branches as initViews. 评论 sends commentRequest through
            // createReply with the purpose kind fixed at 40. 回复 sends replyRequest, which carries
            // commentId, through comment. Any other title passes the bare text to save.
            if (ComposeState.current.getSelectedPurposeTitle().equals("评论")){
                commentRequest.setBookId(ComposeState.current.getBookVO().getId());
                commentRequest.setRemark(data);
                commentRequest.setPurposeKindId(40);
                Disposable d =  commentViewModel.createReply(commentRequest);
                if (d != null) {
                    sub(d);
                }
            } else if (ComposeState.current.getSelectedPurposeTitle().equals("回复")){
                replyRequest.setRemark(data);
                replyRequest.setBookId(ComposeState.current.getBookVO().getId());
                replyRequest.setCommentId(commentId);

                Disposable d =  commentViewModel.comment(replyRequest);
                if (d != null) {
                    sub(d);
                }
            } else {
                Disposable d =  commentViewModel.save(data);
                if (d != null) {
                    sub(d);
                }
            }

        } catch (Exception e) {
            // Exceptions are only logged here, so the user sees no toast from this path.
            LogUtil.e("BookActionActivity", e);
         }

    }


    /**
     * 设置结果并关闭界面
     */
    private void finishWithResult(boolean needRefresh) {
        // The selected purpose id is returned as the result code, with no data intent.
        setResult(ComposeState.current.getSelectedPurpose());
        finish();
    }
}
