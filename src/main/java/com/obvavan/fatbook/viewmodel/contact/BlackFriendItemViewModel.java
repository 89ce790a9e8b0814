/*
 * A row view model for one friend entry, holding a BlackFriendVO and exposing click handlers for
 * its row. The handlers delete the friend after a confirmation dialog, add them to the blacklist,
 * open their profile, or open a chat. Both network actions run the request on the io scheduler and
 * handle the result on the main thread. Each toggles loading around the request. On success each
 * posts a FeedbackEvent, shows a toast and sets friendChanged on the static
 * NewFriendActivity.instance. Every failure clears loading and pushes its message into
 * errorMessages.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.obvavan.fatbook.activity.book.BookMyActivity;
import com.obvavan.fatbook.activity.book.CommentChatActivity;
import com.obvavan.fatbook.activity.mail.NewFriendActivity;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.friend.FriendApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.event.FeedbackEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class BlackFriendItemViewModel {

    private Context context;

    /**
     * Carries the message of any failed addBlacklist or deleteFriend call; as a PublishSubject it
     * reaches only observers subscribed when the error happens.
     */
    public PublishSubject<String> errorMessages = PublishSubject.create();
    public final ObservableBoolean loading = new ObservableBoolean(false);

    public final ObservableBoolean checked = new ObservableBoolean(false);

    public boolean enabled =  true;

    public BlackFriendVO friend;

    public BlackFriendItemViewModel(Context context, BlackFriendVO friend) {
        this.context = context;
        this.friend = friend;
        checked.set(false);
    }

    /**
     * Always 1, which newFriendAdapter in ContactViewModel maps to the view_new_friend layout.
     */
    public int getType() {
        return 1;
    }

    /**
     * The caller owns the returned Disposable. A response of false only clears loading, with no
     * event, toast or flag.
     */
    public Disposable addBlacklist(int id) {
        loading.set(true);
        return FriendApi.addBlackList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    loading.set(false);
                    if (success) {
                        EventBus.getDefault().post(new FeedbackEvent());
                        showToast("已加入黑名单");
                        // Reads the static NewFriendActivity.instance, so that activity must have
                        // set it before this callback runs.
                        NewFriendActivity.instance.friendChanged = true;
                    }
                }, errorHandler());
    }
    public Disposable deleteFriend(int id) {
        loading.set(true);
        return FriendApi.deleteFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    loading.set(false);
                    if (success) {
                        EventBus.getDefault().post(new FeedbackEvent());
                        showToast("删除成功");
                        NewFriendActivity.instance.friendChanged = true;
                    }
                }, errorHandler());
    }

    @NonNull
    private Consumer<Throwable> errorHandler() {
        return throwable -> {
            loading.set(false);
            if (throwable instanceof ApiError) errorMessages.onNext(throwable.getMessage());
            else if (throwable instanceof NetError) errorMessages.onNext(throwable.getMessage());
            else errorMessages.onNext(throwable.getMessage());
        };
    }
    /**
     * deleteFriend runs only from the positive button; the negative button just dismisses, and the
     * Disposable from deleteFriend is not kept.
     */
    public void delete(View view){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定删除该好友？")
                .setPositiveButton("确定", (dialogInterface, which) -> deleteFriend(friend.getUserId()))
                .setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        dialog.show();
    }
    /**
     * Unlike delete, this blacklists at once with no confirmation dialog.
     */
    public void addblack(View view){
        addBlacklist(friend.getUserId());
    }
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    public void gotoDetail(View view) {
        // The friend's name fills both name and displayName, since BlackFriendVO supplies a single
        // name.
        UserVO userVO = new UserVO();
        userVO.setName(friend.getName());
        userVO.setProfileImageUrl(friend.getAvatarUrl());
        userVO.setGender(friend.getGender());
        userVO.setId(friend.getUserId());
        userVO.setDisplayName(friend.getName());
        BookMyActivity.goWith(view.getContext(), userVO);
    }

    /**
     * Builds the same UserVO as gotoDetail, then opens the chat screen with the constant 2 as its
     * third argument.
     */
    public void gotoChat(View view) {
        UserVO userVO = new UserVO();
        userVO.setName(friend.getName());
        userVO.setProfileImageUrl(friend.getAvatarUrl());
        userVO.setGender(friend.getGender());
        userVO.setId(friend.getUserId());
        userVO.setDisplayName(friend.getName());
        CommentChatActivity.gotoActivity(view.getContext(), userVO,2);
    }
}
