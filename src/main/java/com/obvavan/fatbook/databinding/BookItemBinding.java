/*
 * Binds one book row (title, author, remark, purpose, distance, a badge and a cover image) to a
 * BookItemViewModel held in bookVM. Setters and observable callbacks only set bits in dirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the lock, then
 * writes only the affected values into the views. Bit 0x4 comes from setBookVM and 0x8 from
 * invalidateAll. Bits 0x1 and 0x2 come from changes to the two observed fields, hasBorrowDays and
 * borrowDaysText. The other view model fields are plain reads, so the row shows their new values
 * only after setBookVM or invalidateAll.
 */
package com.obvavan.fatbook.databinding;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.apis.book.BookVO;

public class BookItemBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null, so mapBindings finds the eight views only through their tags and handles no
     * included layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView badgeView;
    public final ImageView coverView;
    public final TextView remarkView;
    private final RelativeLayout layoutRoot;
    private final TextView purposeView;
    private final TextView distanceView;
    private final TextView authorView;
    public final TextView titleView;
    /**
     * Starts at -1, so every bit is set and hasPendingBindings reports true until the
     * constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;
    private com.obvavan.fatbook.viewmodel.book.BookItemViewModel bookVM;
    /**
     * Created on first need in executeBindings and then reused, with each bind pointing it at the
     * current bookVM.
     */
    private OnBookClickListener onBookClickListener;

    public BookItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        // The 2 reserves the two observable slots that updateRegistration fills in
        // executeBindings: slot 0 for hasBorrowDays and slot 1 for borrowDaysText.
        super(bindingComponent, root, 2);

        // Collects the 8 tagged views into an array indexed by tag number. The casts below depend
        // on that order, with index 0 being the root RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds);

        layoutRoot = (RelativeLayout) bindings[0];
        layoutRoot.setTag(null);
        purposeView = (TextView) bindings[4];
        purposeView.setTag(null);
        distanceView = (TextView) bindings[5];
        distanceView.setTag(null);
        authorView = (TextView) bindings[6];
        authorView.setTag(null);
        badgeView = (TextView) bindings[7];
        badgeView.setTag(null);
        coverView = (ImageView) bindings[1];
        coverView.setTag(null);
        remarkView = (TextView) bindings[3];
        remarkView.setTag(null);
        titleView = (TextView) bindings[2];
        titleView.setTag(null);

        // Stores this binding on the root view so the binding can be found from the view later.
        setRootTag(root);

        // Schedules the first full bind, so the row is filled even before a view model is set.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit. Every mask in executeBindings (0xc, 0xd, 0xe, 0xf)
            // includes it, so all views are rewritten.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // Only variable id 10 is accepted, and its value must be a BookItemViewModel or the cast
        // throws ClassCastException. Any other id returns false, so callers can tell the variable
        // was not taken.
        switch (variableId) {
            case 10:
                setBookVM((com.obvavan.fatbook.viewmodel.book.BookItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBookVM(com.obvavan.fatbook.viewmodel.book.BookItemViewModel BookVM) {
        this.bookVM = BookVM;
        synchronized (this) {
            // Bit 0x4 makes executeBindings re-read every view model field, rebuild the click
            // listener and re-register both observables. Setting null therefore empties the row.
            dirtyFlags |= 0x4L;
        }
        // Notifies with the same id 10 that setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public com.obvavan.fatbook.viewmodel.book.BookItemViewModel getBookVM() {
        return bookVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBookVMVisible((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeBookVMBadge((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBookVMVisible(ObservableField<Boolean> BookVMVisible, int fieldId) {
        // Only fieldId 0, which ObservableField reports when its value is set, marks bit 0x1.
        // Returning true asks for a rebind that updates just the badge visibility (mask 0xd).
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBookVMBadge(ObservableField<String> BookVMBadge, int fieldId) {
        // Slot 1 works the same way with bit 0x2, which leads executeBindings to reset only the
        // badge text (mask 0xe).
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step. A change arriving during the bind then
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String purpose = null;
        com.obvavan.fatbook.viewmodel.book.BookItemViewModel bookVM = this.bookVM;
        int ownerGenderColor = 0;
        String title;
        int distanceVisibility;
        int badgeVisibility;
        String coverIconUrl;
        boolean ownerGenderIsZero;
        OnBookClickListener clickListener;
        String remark;
        boolean visible;
        String distance;
        String author;
        String borrowDaysText;
        int ownerGender;
        boolean statusTypeIsZero;
        int statusType;

        // 0xf covers all four source bits. With none set, every value keeps its default and no
        // view is touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // Plain fields are read only when the view model was replaced or everything was
            // invalidated (0xc). A null view model gives null texts, gender and status 0, visible
            // false and no click listener.
            if ((dirtyFlags & 0xcL) != 0) {
                BookVO book;
                if (bookVM != null) {
                    // read bookVM.book
                    book = bookVM.book;
                    ownerGender = bookVM.ownerGender;
                    visible = bookVM.visible;
                    statusType = bookVM.statusType;
                    if (onBookClickListener == null) {
                        onBookClickListener = new OnBookClickListener();
                    }
                    clickListener = onBookClickListener.setValue(bookVM);
                } else {
                    clickListener = null;
                    visible = false;
                    ownerGender = 0;
                    statusType = 0;
                    book = null;
                }
                // When book is null, purpose keeps its null from the declaration, so all the texts
                // and the cover URL end up null.
                if (book != null) {
                    title = book.getTitle();
                    purpose = book.getPurpose();
                    distance = book.getDistance();
                    coverIconUrl = book.getCoverIconUrl();
                    remark = book.getRemark();
                    author = book.getAuthor();
                } else {
                    title = null;
                    author = null;
                    distance = null;
                    coverIconUrl = null;
                    remark = null;
                }
                ownerGenderIsZero = ownerGender == 0;
                statusTypeIsZero = statusType == 0;
                // mark which conditional values have to be resolved below
                if ((dirtyFlags & 0xcL) != 0) {
                    if (ownerGenderIsZero) {
                        dirtyFlags = dirtyFlags | 0x200L | 0x800L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100L | 0x400L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    // Status 0 sets 0x20000 and 0x8000000. Any other status sets 0x10000 and
                    // 0x4000000, which later enable the yellow and red lookups for the purpose
                    // view.
                    if (statusTypeIsZero) {
                        dirtyFlags = dirtyFlags | 0x20000L | 0x8000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x4000000L;
                    }
                }
                boolean hasDistance = distance != null;
                if ((dirtyFlags & 0xcL) != 0) {
                    if (hasDistance) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // A null distance hides the distance view with GONE, so it takes no space in the
                // layout.
                distanceVisibility = hasDistance ? View.VISIBLE : View.GONE;
            } else {
                title = null;
                ownerGender = 0;
                statusTypeIsZero = false;
                distanceVisibility = 0;
                purpose = null;
                visible = false;
                statusType = 0;
                ownerGenderIsZero = false;
                distance = null;
                coverIconUrl = null;
                remark = null;
                author = null;
                clickListener = null;
            }

            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Boolean> hasBorrowDays;
                if (bookVM != null) {
                    // read bookVM.hasBorrowDays
                    hasBorrowDays = bookVM.hasBorrowDays;
                } else {
                    hasBorrowDays = null;
                }
                // Puts the current hasBorrowDays into slot 0, replacing the field of any previous
                // view model so that its changes reach onFieldChange.
                updateRegistration(0, hasBorrowDays);
                // safeUnbox turns a null field or a null value into false, which makes the badge
                // GONE.
                boolean hasBorrowDaysValue = android.databinding.DynamicUtil.safeUnbox(hasBorrowDays != null ? hasBorrowDays.get() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (hasBorrowDaysValue) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                badgeVisibility = hasBorrowDaysValue ? View.VISIBLE : View.GONE;
            } else {
                badgeVisibility = 0;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> borrowDaysTextField;
                if (bookVM != null) {
                    // read bookVM.borrowDaysText
                    borrowDaysTextField = bookVM.borrowDaysText;
                } else {
                    borrowDaysTextField = null;
                }
                // Slot 1 tracks borrowDaysText the same way. Its value becomes the badge text, or
                // null when the field is missing.
                updateRegistration(1, borrowDaysTextField);
                if (borrowDaysTextField != null) {
                    borrowDaysText = borrowDaysTextField.get();
                } else {
                    borrowDaysText = null;
                }
            } else {
                borrowDaysText = null;
            }
        } else {
            coverIconUrl = null;
            statusType = 0;
            title = null;
            statusTypeIsZero = false;
            remark = null;
            purpose = null;
            distance = null;
            clickListener = null;
            ownerGender = 0;
            borrowDaysText = null;
            distanceVisibility = 0;
            ownerGenderIsZero = false;
            author = null;
            visible = false;
            badgeVisibility = 0;
        }

        // read bookVM.ownerGender == 1 ? blue : light red
        Drawable ownerGenderBackground;
        // Runs only for a nonzero gender. Gender 1 picks the blue border and color; any other
        // value picks light red. For example, gender 2 gives ownerGenderIsOne false, so the
        // distance text is bg_light_red on a light red border.
        if ((dirtyFlags & 0x500L) != 0) {
            boolean ownerGenderIsOne = ownerGender == 1;
            if ((dirtyFlags & 0x400L) != 0) {
                if (ownerGenderIsOne) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0) {
                if (ownerGenderIsOne) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                ownerGenderBackground = ownerGenderIsOne ? getDrawableFromResource(this.distanceView, R.drawable.textview_border_blue)
                        : getDrawableFromResource(this.distanceView, R.drawable.textview_border_light_red);
            } else {
                ownerGenderBackground = null;
            }
            if ((dirtyFlags & 0x100L) != 0) {
                ownerGenderColor = ownerGenderIsOne ? getColorFromResource(this.distanceView, R.color.bg_blue) : getColorFromResource(this.distanceView, R.color.bg_light_red);
            }
        } else {
            ownerGenderBackground = null;
        }

        // read bookVM.statusType == 1
        boolean statusTypeIsOne;
        // Runs only for a nonzero status and re-reads statusType from bookVM when one is present.
        // The bits 0x2000/0x1000 and 0x8000/0x4000 then record whether the status was 1.
        if ((dirtyFlags & 0x4010000L) != 0) {
            if (bookVM != null) {
                statusType = bookVM.statusType;
            }
            statusTypeIsOne = statusType == 1;
            if ((dirtyFlags & 0x4000000L) != 0) {
                if (statusTypeIsOne) {
                    dirtyFlags = 0x2000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x1000L | dirtyFlags;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (statusTypeIsOne) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            statusTypeIsOne = false;
        }

        // read bookVM.ownerGender == 0 ? black : (ownerGender == 1 ? blue : light red)
        Drawable distanceBackground;
        int distanceColor;
        if ((dirtyFlags & 0xcL) != 0) {
            // Gender 0 forces black text and a black border; otherwise the values from the gender
            // block are used, e.g. gender 1 gives bg_blue on the blue border.
            distanceColor = ownerGenderIsZero ? getColorFromResource(this.distanceView, R.color.bg_black) : ownerGenderColor;
            distanceBackground = ownerGenderIsZero ? getDrawableFromResource(this.distanceView, R.drawable.textview_border_black) : ownerGenderBackground;
        } else {
            distanceBackground = null;
            distanceColor = 0;
        }

        // read bookVM.statusType == 2 ? light red : red
        Drawable otherStatusBackground;
        int otherStatusColor;
        // Reached only for a nonzero status other than 1. Status 2 selects light red, and any
        // other value, say 3, selects red for both the text and the border.
        if ((dirtyFlags & 0x5000L) != 0) {
            boolean statusTypeIsTwo = statusType == 2;
            if ((dirtyFlags & 0x1000L) != 0) {
                if (statusTypeIsTwo) {
                    dirtyFlags = 0x20L | dirtyFlags;
                } else {
                    dirtyFlags = 0x10L | dirtyFlags;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (statusTypeIsTwo) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                otherStatusColor = statusTypeIsTwo ? getColorFromResource(this.purposeView, R.color.bg_light_red) : getColorFromResource(this.purposeView, R.color.bg_red);
            } else {
                otherStatusColor = 0;
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                otherStatusBackground = statusTypeIsTwo ? getDrawableFromResource(this.purposeView, R.drawable.textview_border_light_red)
                        : getDrawableFromResource(this.purposeView, R.drawable.textview_border_red);
            } else {
                otherStatusBackground = null;
            }
        } else {
            otherStatusColor = 0;
            otherStatusBackground = null;
        }

        // read bookVM.statusType == 1 ? yellow : (statusType == 2 ? light red : red)
        int nonZeroStatusColor = (dirtyFlags & 0x4000000L) != 0 ? statusTypeIsOne ? getColorFromResource(this.purposeView, R.color.bg_yellow) : otherStatusColor : 0;
        Drawable purposeBackground = (dirtyFlags & 0x10000L) != 0 ? statusTypeIsOne ? getDrawableFromResource(this.purposeView, R.drawable.textview_border_yellow) : otherStatusBackground
                : null;

        // read bookVM.statusType == 0 ? green : ...
        int purposeColor;
        // Status 0 overrides with the green border and green_dark text. Trace for status 2: it is
        // nonzero, so 0x10000 and 0x4000000 were set; statusTypeIsOne is false; the 0x5000 block
        // picks light red; and purposeColor becomes bg_light_red.
        if ((dirtyFlags & 0xcL) != 0) {
            if (statusTypeIsZero) {
                purposeBackground = getDrawableFromResource(this.purposeView, R.drawable.textview_border_green);
            }
            purposeColor = statusTypeIsZero ? getColorFromResource(this.purposeView, R.color.green_dark) : nonZeroStatusColor;
        } else {
            purposeColor = 0;
            purposeBackground = null;
        }

        // Every view except the badge is written only on a view model change or a full refresh, so
        // a badge-only change skips them.
        if ((dirtyFlags & 0xcL) != 0) {
            this.layoutRoot.setOnClickListener(clickListener);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.purposeView, purposeBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.purposeView, purpose);
            this.purposeView.setTextColor(purposeColor);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.distanceView, distanceBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceView, distance);
            this.distanceView.setTextColor(distanceColor);
            this.distanceView.setVisibility(distanceVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorView, author);
            // Loads the cover from its URL and passes the view model's visible flag. With a null
            // view model, the URL is null and the flag is false.
            com.obvavan.fatbook.binding.image.ImageBindings.loadWebImg(this.coverView, coverIconUrl,
                    false, 0,
                    visible,
                    false, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkView, remark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Badge text and badge visibility are written separately, so a change to either observable
        // updates only that property.
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.badgeView, borrowDaysText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.badgeView.setVisibility(badgeVisibility);
        }
    }

    /**
     * Overloads without a component use DataBindingUtil's default component.
     */
    public static BookItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BookItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates view_book_item, builds its binding and attaches the row to root
        // when attachToRoot is true.
        return (BookItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_book_item, root, attachToRoot, bindingComponent);
    }

    public static BookItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BookItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.view_book_item, null, false), bindingComponent);
    }

    public static BookItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BookItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view throws a RuntimeException
        // that reports the tag it found.
        if (!"layout/view_book_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookItemBinding(bindingComponent, view);
    }

    /**
     * One instance serves the binding across rebinds. setValue returns null for a null view model
     * so the row gets no listener, and onClick passes the clicked view to bookVM.goToDetail.
     */
    public static class OnBookClickListener implements android.view.View.OnClickListener{
        private com.obvavan.fatbook.viewmodel.book.BookItemViewModel bookVM;

        public OnBookClickListener setValue(com.obvavan.fatbook.viewmodel.book.BookItemViewModel value) {
            this.bookVM = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.bookVM.goToDetail(arg0);
        }
    }
}
