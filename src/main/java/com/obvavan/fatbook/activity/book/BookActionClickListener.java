/*
 * Adapts a BookActionActivity to View.OnClickListener: lambdaFactory$ wraps the activity, and each
 * click passes that activity and the clicked view to BookActionActivity.access$2200.
 */
package com.obvavan.fatbook.activity.book;

import android.view.View;

final class BookActionClickListener implements View.OnClickListener
{
	private final BookActionActivity activity;
	
	private BookActionClickListener(BookActionActivity activity)
	{
		this.activity = activity;
	}
	
	public static View.OnClickListener lambdaFactory$(BookActionActivity activity)
	{
		return new BookActionClickListener(activity);
	}
	
	@Override
	public void onClick(View view)
	{
		BookActionActivity.access$2200(this.activity, view);
	}
}
