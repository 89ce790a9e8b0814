/*
 * Adapts a BookActionActivity to an RxJava Consumer: lambdaFactory$ wraps the activity, and each
 * accepted value is cast to Boolean and passed with it to BookActionActivity.access$2500.
 */
package com.obvavan.fatbook.activity.book;

import io.reactivex.functions.Consumer;

final class BookActionConsumer implements Consumer
{
	private final BookActionActivity activity;
	
	private BookActionConsumer(BookActionActivity activity)
	{
		this.activity = activity;
	}
	
	public static Consumer lambdaFactory$(BookActionActivity activity)
	{
		return new BookActionConsumer(activity);
	}
	
	@Override
	public void accept(Object value)throws Exception
	{
		BookActionActivity.access$2500(this.activity, (Boolean) value);
	}
}
