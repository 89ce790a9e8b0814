package com.obvavan.fatbook.activity.mail;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Forwards editor actions from the search box to SearchFriendActivity.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  private final SearchFriendActivity activity;

  private SearchEditorActionListener(SearchFriendActivity activity) {
    this.activity = activity;
  }

  /**
   * Creates a listener that forwards editor actions to the given activity.
   *
   * @return An instance of the OnEditorActionListener interface
   */
  public static TextView.OnEditorActionListener lambdaFactory$(final SearchFriendActivity activity) {
    return new SearchEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // Returning true marks the action as handled, so the editor skips its default handling.
    return SearchFriendActivity.access$2200(activity, textView, actionId, keyEvent);
  }
}
