/*
 * Holds the paged list of messages of one type and the adapter wiring that shows them. loadLatest
 * resets to page 1 and replaces the list. loadMore requests the next page of 10 and appends it,
 * and it is started through loadMoreAction, which uses hasMore as an in-flight guard. Responses
 * and errors update the inherited observables (showFooter, hasMore, refreshable and the subjects)
 * and post MessageEvent on the EventBus.
 */
package com.obvavan.fatbook.viewmodel.message2;

import android.support.annotation.NonNull;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.center.MessageApi;
import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.apis.center.MessageVo;
import com.obvavan.fatbook.base.BaseViewModel;
import com.obvavan.fatbook.contact.adapter.ConditionalAction;
import com.obvavan.fatbook.adapter.AdapterBinder;
import com.obvavan.fatbook.event.InboxMessageReadEvent;
import com.obvavan.fatbook.event.MessageEvent;
import com.obvavan.fatbook.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MessageViewModel extends BaseViewModel  {
	int messageType;
	public MessageViewModel(int messageType){
		this.messageType=messageType;
	}

	@Override
	public void onStart() {

	}


	@Override
	public int getFooterType() {
		return 0;
	}

	public Disposable loadLatest(){
		// Reset before the request so that a later loadMore continues from page 2.
		page=1;
		Disposable d=	MessageApi.latest(1,10,messageType).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( it-> {
					MessageVo vo= (MessageVo) it;
					// The list is replaced, not appended, so a refresh drops pages loaded earlier
					// by loadMore.
					this.dataList.clear();
					for(MessageItemVo item:vo.getItems()){
						dataList.add(new MessageItemViewModel(item,messageType));
					}
					dismissSubject.onNext(true);
					LogUtil.d("MessageModel", "loadLatest done. "+dataList.size());
					if(dataList.size()<=0){
						showFooter.set(true);
					}else{
						showFooter.set(false);
					}
					EventBus.getDefault().post(new MessageEvent(messageType));
				},errorHandler());
		// Posted right after subscribing, without waiting for the response, so it goes out even
		// when the load fails.
		EventBus.getDefault().post(new InboxMessageReadEvent(Integer.valueOf(messageType)));
		return d;
	}

	public Disposable getMessageDetail(final int id){
		return MessageApi.getMessageDetail(id).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( it-> {
					EventBus.getDefault().post(new MessageEvent(messageType));
				},errorHandler());
	}
	@NonNull
	private Consumer<Throwable> errorHandler() {
		return throwable -> {
			// Clearing hasMore releases the guard in loadMoreAction, so another load can start
			// after a failure.
			hasMore.set(false);
			if(throwable instanceof ApiError){
				messageSubject.onNext(throwable.getMessage());
			}else if(throwable instanceof NetError){
				messageSubject.onNext(throwable.getMessage());
			}else {
				messageSubject.onNext(throwable.getMessage());
			}
		};
	}

	public Disposable loadMore(){
		page++;
	 return	MessageApi.latest(page,10,messageType).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( it-> {
					MessageVo vo= (MessageVo) it;
					// an empty page means there is nothing more to load
					if(vo.getItems().size()==0){
						refreshable.set(false);
						// Undoes the increment so the next attempt asks for the same page. For
						// example, an empty page 3 leaves page at 2.
						page--;
					}
					for(MessageItemVo item:vo.getItems()){
						dataList.add(new MessageItemViewModel(item,messageType));
					}
					// Releases the in-flight guard once the page has been handled.
					hasMore.set(false);
					refreshSubject.onNext(vo.getItems().size()>0);
					if(dataList.size()>0){
						showFooter.set(false);
					}else{
						showFooter.set(true);
					}
				},throwable -> {
					// Rolls the page back before the shared handler runs. A failed page 4 leaves
					// page at 3 for a retry.
					page--;
					errorHandler().accept(throwable);
				});
	}

	public ConditionalAction<Integer> loadMoreAction = new ConditionalAction<>(value -> {
		// hasMore stays true while a request runs, so triggers that arrive before it finishes are
		// ignored.
		if (!hasMore.get()) {
			hasMore.set(true);
			disposables.add(loadMore());
		}
	});


	public AdapterBinder binder = new AdapterBinder() {
		@Override
		public int bindingVariable(Object vm, int viewType) {
			if((vm instanceof String)||viewType==0){
				// Both branches return the same binding id.
				return 26;
			}else {
				return 26;
			}
		}

		@Override
		public int itemViewType(int position) {
			// Each MessageItemViewModel returns 1 from getType, so rows take the type-dependent
			// layout below.
			return ((MessageItemViewModel) dataList.get(position)).getType();
		}

		@Override
		public int resId(int viewType) {

				switch (viewType) {
					case 0:
						return R.layout.rv_footer;
					case 1:
						// Type 5 and type 6 each get their own layout, and every other type shares
						// the default row layout.
						if(messageType== 5){
							return R.layout.view_msg_item3;
						}else	if(messageType== 6){
							return R.layout.view_msg_item2;
						}else {
							return R.layout.view_msg_item;
						}
				}
				return 0;

		}

	};


}
