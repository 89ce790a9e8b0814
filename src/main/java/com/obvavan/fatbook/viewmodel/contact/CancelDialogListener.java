/*
 * Dialog click listener shared as one stateless instance; every click is forwarded unchanged to
 * the static BlackFriendItemViewModel.onCancel.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
  private static final CancelDialogListener INSTANCE = new CancelDialogListener();

  private CancelDialogListener() {
  }

  public static DialogInterface.OnClickListener create() {
    return INSTANCE;
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    BlackFriendItemViewModel.onCancel(dialogInterface, i);
  }
}
