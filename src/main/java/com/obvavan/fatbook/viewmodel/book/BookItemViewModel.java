/*
 * Wraps one book for a list row. setStatus derives flags, a status type, a borrow-days label and
 * an owner gender code from the book, and writes a display purpose back onto the book itself. A
 * statusType of 0, 1 or 2 stands for a lend, exchange or gift purpose, and 3 stands for an offline
 * or deleted book. goToDetail opens the detail screen for the wrapped book.
 */
package com.obvavan.fatbook.viewmodel.book;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.apis.book.BookVO;

public class BookItemViewModel {

    public final BookVO book;

    public int statusType;

    public ObservableField<String> borrowDaysText=new ObservableField<>("天");
    public ObservableField<Boolean> hasBorrowDays=new ObservableField<>(false);


    private Context context;
    public boolean visible = true;
    public boolean selectable = false;
    public boolean showActions = true;
    public boolean offline = false;
    public boolean deleted = false;
    public int ownerGender;

    /**
     * setStatus runs only for a non-null book. With null, every field keeps its default.
     */
    public BookItemViewModel(Context context, BookVO book) {
        this.book = book;
        this.context=context;
        if (book != null) {
            setStatus();
        }
    }

    public void setStatus() {
        // A status id of 2 marks the book offline and 9 marks it deleted.
        offline = 2 == book.getStatusId();
        deleted = 9 == book.getStatusId();
        // A non-numeric borrow time makes parseInt throw. Example: "7" gives "7天" with
        // hasBorrowDays true, while "0" gives "0天" with false.
        if (!TextUtils.isEmpty(book.getBorrowTime())){
            borrowDaysText.set(String.format("%s天",book.getBorrowTime()));
            hasBorrowDays.set(Integer.parseInt(book.getBorrowTime())>0);
        }
        if (offline) {
            book.setPurpose("已下线");
            statusType = 3;
        } else if (deleted) {
            book.setPurpose("已删除");
            statusType = 3;
        }
        // Purpose is rewritten on the shared BookVO itself, so each call on an out book adds
        // another "已" prefix. The status labels above are kept as they are.
        if (offline || deleted) {
            // purpose already holds the status label
        } else if (book.isIfOut()) {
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
        // The offline and deleted labels match none of these, so their statusType stays 3, and any
        // other unmatched purpose leaves statusType at its previous value. Example: an out book
        // with purpose "交换" becomes "已交换" and gets 1.
        if (book.getPurpose().equals("出借") || book.getPurpose().equals("已出借")) {
            statusType = 0;
        } else {
            if (book.getPurpose().equals("交换") || book.getPurpose().equals("已交换")) {
                statusType = 1;
            } else {
                if (book.getPurpose().equals("赠送") || book.getPurpose().equals("已赠送")) {
                    statusType = 2;
                }
            }
        }

        // A gender string matching none of the three leaves ownerGender unchanged.
        if (book.getOwner() != null) {
            if (book.getOwner().getGenderStr().equals("保密")) {
                ownerGender = 0;
            } else if (book.getOwner().getGenderStr().equals("男")) {
                ownerGender = 1;
            } else if (book.getOwner().getGenderStr().equals("女")) {
                ownerGender = 2;
            }
        }
    }

    /**
     * Always 1, the view type that the adapter binders map to the item layout.
     */
    public int getType() {
        return 1;
    }

    public void goToDetail(View view) {
        BookDetailActivity.gotoActivity(view.getContext(), this.book);
    }
}
