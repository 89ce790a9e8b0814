/*
 * Backs one row of a friend search. The button label and added flag start from the item's friend
 * field. Tapping add sends a FriendIdRequest with the item's id through BookApi on an IO thread
 * and handles the reply on the main thread. Success switches the row to added, sets
 * AddFriendActivity.refreshNeeded and clears adding; failure clears adding and publishes the error
 * message. gotoNext copies selected item fields into a UserVO and opens BookMyActivity with it.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.view.View;

import com.obvavan.fatbook.activity.book.BookMyActivity;
import com.obvavan.fatbook.activity.mail.AddFriendActivity;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.member.UserVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class SearchResultItemViewModel {
    public PublishSubject<String> errorMessages = PublishSubject.create();
    public boolean enabled = true;

    public SearchResultFriendVO.SearchResultItem item;
    public ObservableField<String> addButtonText = new ObservableField<>("加好友");
    public final ObservableBoolean adding = new ObservableBoolean(false);
    private Context context;

    public final ObservableBoolean added = new ObservableBoolean(false);


    public SearchResultItemViewModel(Context context, SearchResultFriendVO.SearchResultItem item
    ) {
        super();
        this.context = context;
        this.item = item;
        // Read once here; a later change to the item's friend field does not update the label or
        // added.
        if(!this.item.isFriend()){
            addButtonText.set("加好友");
            added.set(false);
        }else{
            addButtonText.set("已添加");
            added.set(true);
        }
    }

    public int getType() {
        return 1;
    }

    public void add(View v) {
        // Once a request has succeeded, added stays true and further taps send nothing.
        if (!added.get()) {
            addFriend();
        }
    }

    public Disposable addFriend() {
        adding.set(true);
        FriendIdRequest request = new FriendIdRequest();
        request.setFriendId(item.getId());
        return BookApi.addFriend(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    addButtonText.set("已添加");
                    added.set(true);
                    // This view model only ever sets the static flag to true; nothing here resets
                    // it.
                    AddFriendActivity.refreshNeeded = true;
                    adding.set(false);
                }, errorHandler());
    }

    @NonNull
    private Consumer<Throwable> errorHandler() {
        return throwable -> {
            // Label and added are left alone on failure, so the row still offers add and a tap
            // retries.
            adding.set(false);
            if (throwable instanceof ApiError) {
                errorMessages.onNext(throwable.getMessage());
            } else if (throwable instanceof NetError) {
                errorMessages.onNext(throwable.getMessage());
            } else {
                errorMessages.onNext(throwable.getMessage());
            }
        };
    }

    public void gotoNext(View v) {
        // Only these nine fields are copied; every other UserVO field is left as its constructor
        // set it.
        UserVO entity=new UserVO();
        entity.setName(item.getName());
        entity.setHasHit(item.isHasHit());
        entity.setTotalHit(item.getTotalHit());
        entity.setProfileImageUrl(item.getProfileImageUrl());
        entity.setGender(item.getGender());
        entity.setId(item.getId());
        entity.setDisplayName(item.getDisplayName());
        entity.setReading(item.getReading());
        entity.setWantRead(item.getWantRead());

        BookMyActivity.goWith(context, entity);
    }
}
