package com.obvavan.fatbook.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.message.InboxApi;
import com.obvavan.fatbook.apis.message.InboxBadge;
import com.obvavan.fatbook.apis.message.InboxReadRequest;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.event.BadgeRefreshEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageViewModel extends RxViewModel {

    public final ObservableBoolean loading = new ObservableBoolean(false);

    private final ObservableArrayList<InboxBadge> messages = new ObservableArrayList<>();

    private final ObservableArrayMap<String, InboxBadge> messageMap = new ObservableArrayMap<>();

    public Disposable getBadges() {
        loading.set(true);
        return InboxApi.getBadges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vl -> onMessagesLoaded(vl), ex -> {
                    loading.set(false);

                    if (ex instanceof ApiError) {
                        messageSubject.onNext(ex.getMessage());
                    } else if (ex instanceof NetError) {
                        messageSubject.onNext(ex.getMessage());
                    } else {
                        messageSubject.onNext(ex.getMessage());
                    }
                });
    }

    public Disposable saveRead(InboxReadRequest inboxReadRequest) {
        loading.set(true);
        return InboxApi.saveRead(inboxReadRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vl -> onMessagesLoaded(vl), ex -> {
                    loading.set(false);

                    if (ex instanceof ApiError) {
                        messageSubject.onNext(ex.getMessage());
                    } else if (ex instanceof NetError) {
                        messageSubject.onNext(ex.getMessage());
                    } else {
                        messageSubject.onNext(ex.getMessage());
                    }
                });
    }

    final void onMessagesLoaded(List<InboxBadge> newMessages) {
        this.loading.set(false);

        messages.clear();
        messages.addAll(newMessages);

        // each badge is reachable both by its kind id and by its inbox id
        for (InboxBadge inboxBadge : newMessages) {
            messageMap.put(inboxBadge.getKindId(), inboxBadge);
            messageMap.put(inboxBadge.getInboxId() + "", inboxBadge);
        }

        InboxBadge inboxBadge = messageMap.get("S0");
        EventBus.getDefault().post(new BadgeRefreshEvent("center", inboxBadge.getTotalUnread()));

        InboxBadge inboxBadge1 = messageMap.get("S1");
        EventBus.getDefault().post(new BadgeRefreshEvent("discovery", inboxBadge1.getTotalUnread()));

        InboxBadge inboxBadge2 = messageMap.get("S2");
        EventBus.getDefault().post(new BadgeRefreshEvent("friends", inboxBadge2.getTotalUnread()));

        InboxBadge inboxBadge3 = messageMap.get("T0");
        EventBus.getDefault().post(new BadgeRefreshEvent("NULL", inboxBadge3.getTotalUnread()));
    }

    public InboxBadge getByKey(String key) {
        return this.messageMap.get(key);
    }
}
