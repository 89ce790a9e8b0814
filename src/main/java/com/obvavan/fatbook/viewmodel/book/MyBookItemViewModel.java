/*
 * Presents one of the user's own books in a list. The constructor derives display fields from the
 * BookItem: status flags, borrow-time text, the purpose label and its type code, and a gender
 * code. The purpose label is rewritten on the BookItem itself, and goToDetail copies it into a new
 * BookVO for BookDetailActivity. Deleting goes through a confirmation dialog, and its results
 * arrive as text on messages.
 */
package com.obvavan.fatbook.viewmodel.book;

import android.app.AlertDialog;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.view.View;

import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.apis.book.BookApi;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.apis.book.MyBookVO.BookItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class MyBookItemViewModel {
  /**
   * Both bindable fields hold placeholders until the constructor's setStatus call fills them from
   * the book's borrow time.
   */
  public ObservableField<String> borrowTimeText = new ObservableField("天");
  public ObservableField<Boolean> hasBorrowTime = new ObservableField(false);
  public PublishSubject<String> messages = PublishSubject.create();
  public final BookItem book;
  public boolean enabled = true;
  public boolean isSelected = false;
  public boolean visible = true;
  public boolean isOffline = false;
  public boolean isDeleted = false;
  public int viewType = 0;
  /**
   * 0, 1 and 2 for lending, exchange and gift labels, 3 for offline or deleted books.
   */
  public int purposeType;
  /**
   * 0, 1 and 2 for the owner's gender text 保密, 男 and 女; any other text leaves it unchanged.
   */
  public int genderType;

  public MyBookItemViewModel(int viewType, BookItem book) {
    this.book = book;
    this.viewType = viewType;
    setStatus();
  }

  public void setStatus() {
    // Status id 2 marks an offline book and 9 a deleted one, and statusId must be non-null.
    // borrowTime must be a numeric string, because it is parsed to decide whether a borrow time
    // exists.
    isOffline = (2 == book.getStatusId().shortValue());
    isDeleted = (9 == book.getStatusId().shortValue());
    borrowTimeText.set(String.format("%s天", book.getBorrowTime()));
    hasBorrowTime.set(Integer.parseInt(book.getBorrowTime()) > 0);
    // Offline books get a status label only in viewType 3, deleted books in every view type, and
    // both get purposeType 3. Such a label matches none of the checks that set purposeType later,
    // so the 3 stays.
    if (viewType == 3 && isOffline) {
      book.setPurpose("已下线");
      purposeType = 3;
    } else if (isDeleted) {
      book.setPurpose("已删除");
      purposeType = 3;
    }
    // The status labels above are kept as they are. Otherwise, in viewType 2 every purpose takes
    // the "已" form; elsewhere only books that are out do. Any purpose containing "借读" is shown
    // as "出借" or "已出借".
    if ((viewType == 3 && isOffline) || isDeleted) {
      // purpose already holds the status label
    } else if (viewType == 2) {
      // Example for viewType 2: a purpose of 交换 becomes 已交换 and later gets purposeType 1, while
      // any purpose containing 借读 becomes 已出借 with purposeType 0.
      if (book.getPurpose().indexOf("借读") != -1) {
        book.setPurpose("已出借");
      } else {
        book.setPurpose("已" + book.getPurpose());
      }
    } else {
      // Outside viewType 2 the 已 prefix depends on isIfOut: an out book labelled 赠送 becomes 已赠送,
      // while a book that is not out keeps its label, except that labels containing 借读 become 出借.
      if (book.isIfOut()) {
        if (book.getPurpose().indexOf("借读") != -1) {
          book.setPurpose("已出借");
        } else {
          book.setPurpose("已" + book.getPurpose());
        }
      } else {
        if (book.getPurpose().indexOf("借读") != -1) {
          book.setPurpose("出借");
        }
      }
    }

    //出借，交换，赠送 - 0,1,2
    if (book.getPurpose().equals("出借") || book.getPurpose().equals("已出借")) {
      purposeType = 0;
    } else if (book.getPurpose().equals("交换") || book.getPurpose().equals("已交换")) {
      purposeType = 1;
    } else if (book.getPurpose().equals("赠送") || book.getPurpose().equals("已赠送")) {
      purposeType = 2;
    }

    //性别0，1，2
    if (book.getOwner().getGenderStr().equals("保密")) {
      genderType = 0;
    } else if (book.getOwner().getGenderStr().equals("男")) {
      genderType = 1;
    } else if (book.getOwner().getGenderStr().equals("女")) {
      genderType = 2;
    }
  }

  public int getType() {
    return 1;
  }

  /**
   * Shows a confirmation dialog; only its positive button starts the delete, through
   * DeleteConfirmListener calling remove().
   */
  public void onDelete(final View view) {
    new AlertDialog.Builder(view.getContext())
      .setTitle("提示")
      .setMessage("确定删除该书本？")
      .setPositiveButton("确定", DeleteConfirmListener.create(this))
      .setNegativeButton("取消", DismissDialogListener.create())
      .create()
      .show();
  }

  public void goToDetail(View over) {
    // Builds a new BookVO field by field from the list item, so the detail screen gets the
    // rewritten purpose label, not the raw one.
    BookVO book = new BookVO();
    book.setId(this.book.getId());
    book.setAuthor(this.book.getAuthor());
    book.setBorrowTime(this.book.getBorrowTime());
    book.setCategoryId(this.book.getCategoryId());
    book.setCoverIconId(this.book.getCoverIconId());
    book.setCoverIconUrl(this.book.getCoverIconUrl());
    book.setCreateTime(this.book.getCreateTime());
    book.setCreateUserId(this.book.getCreateUserId());
    book.setDeleted(this.book.isDeleted());
    book.setDistance(this.book.getDistance());
    book.setGeoHash(this.book.getGeoHash());
    book.setIfOut(this.book.isIfOut());
    book.setIfRemark(this.book.isIfRemark());
    book.setImageIds(this.book.getImageIds());
    book.setImageUrls(this.book.getImageUrls());
    book.setIsbn(this.book.getIsbn());
    book.setLatitude(this.book.getLatitude());
    book.setLongitude(this.book.getLongitude());
    book.setOwner(this.book.getOwner());
    book.setOwnerId(this.book.getOwnerId());
    book.setPurpose(this.book.getPurpose());
    book.setPurposeKindId(this.book.getPurposeKindId());
    book.setParentCategoryId(this.book.getParentCategoryId());
    book.setRemark(this.book.getRemark());
    book.setShowMode(this.book.getShowMode());
    book.setTitle(this.book.getTitle());
    book.setTotalComment(this.book.getTotalComment());
    book.setTotalExchange(this.book.getTotalExchange());
    book.setTotalHit(this.book.getTotalHit());
    book.setTotalOwner(this.book.getTotalOwner());
    book.setTotalView(this.book.getTotalView());
    book.setVoiceFileId(this.book.getVoiceFileId());
    book.setVoiceFileUrl(this.book.getVoiceFileUrl());
    book.setUpdateTime(this.book.getUpdateTime());
    book.setStatusId(this.book.getStatusId().shortValue());

    BookDetailActivity.gotoActivity(over.getContext(), book, viewType);
  }

  public Disposable remove() {
    // Only the id is sent; the reply is a status code that DeleteResultConsumer checks for
    // Deleted.
    BookVO book = new BookVO();
    book.setId(this.book.getId());
    return
      BookApi.remove(book)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(DeleteResultConsumer.create(this), errorConsumer());
  }

  @NonNull
  private Consumer<Throwable> errorConsumer() {
    return DeleteErrorConsumer.create(this);
  }
}
