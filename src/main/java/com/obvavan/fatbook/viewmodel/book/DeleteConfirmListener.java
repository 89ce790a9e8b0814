/*
 * Positive-button handler for the delete dialog built in MyBookItemViewModel.onDelete; pressing it
 * starts the removal request through the owner's remove().
 */
package com.obvavan.fatbook.viewmodel.book;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  private final MyBookItemViewModel owner;

  private DeleteConfirmListener(MyBookItemViewModel owner) {
    this.owner = owner;
  }

  public static DialogInterface.OnClickListener create(MyBookItemViewModel owner) {
    return new DeleteConfirmListener(owner);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.remove();
  }
}
