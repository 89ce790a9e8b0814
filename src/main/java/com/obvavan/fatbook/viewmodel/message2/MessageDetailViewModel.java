/*
 * Fetches one message by id on an IO thread and, back on the main thread, stores it in the message
 * field and posts it on the default EventBus as a PushMessageActionRespEvent. Failures are only
 * logged.
 */
package com.obvavan.fatbook.viewmodel.message2;

import android.support.annotation.NonNull;

import com.obvavan.fatbook.apis.center.MessageApi;
import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.event.PushMessageActionRespEvent;
import com.obvavan.fatbook.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MessageDetailViewModel  {

	MessageItemVo message;

	public Disposable getMessageDetail(final int id){
		return MessageApi.getMessageDetail(id).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( it-> {
					// The field is written only here, so it stays null until a fetch succeeds.
					message=it;
					EventBus.getDefault().post(new PushMessageActionRespEvent(message));
				},errorHandler());
	}
	@NonNull
	private Consumer<Throwable> errorHandler() {
		return throwable -> {
			LogUtil.e("MessageDetailModel", throwable);
		};
	}
}
