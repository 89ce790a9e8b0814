/*
 * Backs one message row. A tap opens a screen chosen by messageType: type 5 opens an in-app detail
 * page or an external URL, and every other type loads a book through save, then opens the book
 * detail screen. A delete request removes the message on the server and posts the result on the
 * EventBus. Failures of both requests are pushed as text on messageSubject.
 */
package com.obvavan.fatbook.viewmodel.message2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.view.View;

import com.obvavan.fatbook.activity.book.AdDetailActivity;
import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.center.MessageApi;
import com.obvavan.fatbook.apis.center.MessageItemVo;
import com.obvavan.fatbook.event.MessageDeleteEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class MessageItemViewModel  {



	public PublishSubject<String> messageSubject=PublishSubject.create();
	public MessageItemVo message;
	int messageType;
	/**
	 * Kept from the tapped view so the asynchronous save callback can start the detail screen.
	 */
	Context context;
	/**
	 * Set by goToDetail just before save runs, and read in its callback to choose the edit flag.
	 */
	boolean fromBook =false;

	public MessageItemViewModel(MessageItemVo message,int messageType){
		this.message=message;
		this.messageType=messageType;
	}
	public int getType() {
		return 1;
	}

	public void goToDetail(View view) {
		if(messageType==5){
			// With both the external URL and the content empty, a type 5 tap does nothing.
			if(!TextUtils.isEmpty(message.getExtUrl())||!TextUtils.isEmpty(message.getContent())){
				// Content without a URL opens the in-app page. Whenever a URL is present, it wins
				// even if there is content.
				if(TextUtils.isEmpty(message.getExtUrl())&&!TextUtils.isEmpty(message.getContent())){
					AdDetailActivity.goToDetail(view.getContext(),message);
				}else{
					// URLs without a scheme are opened as http
					if(!URLUtil.isNetworkUrl(message.getExtUrl())){
						Intent viewIntent = new Intent();
						viewIntent.setAction(Intent.ACTION_VIEW);
						viewIntent.setData(Uri.parse("http://"+message.getExtUrl()));
						view.getContext().startActivity(viewIntent);
					}else{
						Intent viewIntent = new Intent();
						viewIntent.setAction(Intent.ACTION_VIEW);
						viewIntent.setData(Uri.parse(message.getExtUrl()));
						view.getContext().startActivity(viewIntent);
					}
				}

			}
		}else	if(messageType==6){
			// Type 6 looks the book up by the target id, while other types use the book id.
			context=view.getContext();
			fromBook=false;
			save(message.getTargetId());
		}else {
			context=view.getContext();
			fromBook=true;
            save(message.getBookId());
		}
	}
	public void gotoDelete(View view){
		deleteMessageById();
	}

	public Disposable save(final Integer bookId){
		return BookApi.getBook(bookId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( it-> {
					BookVO vo=it;
					// Type 6 taps pass 0, and all other non-5 types pass 10.
					final int editBook=fromBook?10:0;
					BookDetailActivity.gotoActivity(context,vo,editBook);
				},errorHandler());
	}

	public Disposable deleteMessageById(){
		return MessageApi.deleteMessageById(message.getId()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( it-> {
					EventBus.getDefault().post(new MessageDeleteEvent(messageType,it));
				},errorHandler());
	}

	@NonNull
	private Consumer<Throwable> errorHandler() {
		return throwable -> {
			// Falls back to toString when the message is null, so the emitted text is never null.
			// All three branches emit the same text.
			String text=throwable.getMessage()!=null?throwable.getMessage():throwable.toString();
			if(throwable instanceof ApiError){
				messageSubject.onNext(text);
			}else if(throwable instanceof NetError){
				messageSubject.onNext(text);
			}else {
				messageSubject.onNext(text);
			}
		};
	}
}
