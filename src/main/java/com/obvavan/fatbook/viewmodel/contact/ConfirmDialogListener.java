/*
 * Dialog click listener bound to one BlackFriendItemViewModel; each click passes that view model,
 * the dialog and the button index to the static onConfirm.
 */
package com.obvavan.fatbook.viewmodel.contact;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  private final BlackFriendItemViewModel viewModel;

  private ConfirmDialogListener(BlackFriendItemViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static DialogInterface.OnClickListener create(BlackFriendItemViewModel viewModel) {
    // Creates a new instance per call, because each one holds its own view model.
    return new ConfirmDialogListener(viewModel);
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    BlackFriendItemViewModel.onConfirm(viewModel, dialogInterface, i);
  }
}
