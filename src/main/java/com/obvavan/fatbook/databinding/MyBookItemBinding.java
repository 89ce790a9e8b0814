/*
 * Binds one book row of the view_my_book_item layout to a MyBookItemViewModel. It fills the cover,
 * title, author, remark, purpose, distance and borrow-state views, and sends row and delete clicks
 * to the view model. A long dirtyFlags bitmask is shared by every method. Setters, invalidateAll
 * and the observable-field callbacks set bits and request a rebind. executeBindings takes and
 * clears the mask under the lock, then updates only the views whose bits are set. The view model's
 * hasBorrowTime and borrowTimeText ObservableFields are watched as local fields 0 and 1, so a
 * change to either one refreshes just the state view.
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
import com.obvavan.fatbook.apis.book.MyBookVO;
import com.obvavan.fatbook.binding.image.ImageBindings;
import com.obvavan.fatbook.viewmodel.book.MyBookItemViewModel;

public class MyBookItemBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	public final TextView deleteView;
	public final ImageView coverView;
	public final TextView remarkView;
	public final TextView titleView;
	/**
	 * Created the first time a non-null view model is bound, then pointed at each new view model,
	 * so the row keeps one listener instance across rebinds.
	 */
	private MyBookDetailListener goToDetailListener;
	private final RelativeLayout rootLayout;
	private final TextView purposeView;
	private final TextView distanceView;
	private final TextView authorView;
	private final TextView stateView;
	private MyBookDeleteListener deleteListener;
	/**
	 * Pending-change bits, read and written only inside synchronized(this). The constructor's
	 * invalidateAll replaces this -1 start value with 0x8.
	 */
	private long dirtyFlags = -1;
	private MyBookItemViewModel myBookItemViewModel;

	public MyBookItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		// The 2 is the number of observable local fields this binding may register, ids 0 and 1.
		super(bindingComponent, root, 2);
		// Gathers the layout's 9 bound views into an array indexed by binding index; the casts
		// below depend on that index order matching the layout.
		final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes,
				sViewsWithIds);
		this.rootLayout = ((RelativeLayout) bindings[0]);
		this.rootLayout.setTag(null);
		this.purposeView = ((TextView) bindings[5]);
		this.purposeView.setTag(null);
		this.distanceView = ((TextView) bindings[6]);
		this.distanceView.setTag(null);
		this.authorView = ((TextView) bindings[7]);
		this.authorView.setTag(null);
		this.stateView = ((TextView) bindings[8]);
		this.stateView.setTag(null);
		this.deleteView = ((TextView) bindings[3]);
		this.deleteView.setTag(null);
		this.coverView = ((ImageView) bindings[1]);
		this.coverView.setTag(null);
		this.remarkView = ((TextView) bindings[4]);
		this.remarkView.setTag(null);
		this.titleView = ((TextView) bindings[2]);
		this.titleView.setTag(null);
		// Stores this binding on the root view so it can be looked up from the view later.
		setRootTag(root);
		// Schedules the first full bind, so views are filled before the first frame that runs
		// pending bindings.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x8 falls inside every mask tested in executeBindings() (0xf, 0xc, 0xd, 0xe), so a full invalidate
			// refreshes every view.
			dirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit, whether from a variable, a field or a full invalidate, means
			// executeBindings still has work.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
		// Only id 30 maps to the view model; returning false for other ids tells the caller this
		// layout has no such variable.
		case 30:
			setMyBookItemViewModel((MyBookItemViewModel) variable);
			return true;
		default:
			return false;
		}
	}

	public void setMyBookItemViewModel(MyBookItemViewModel myBookItemViewModel) {
		this.myBookItemViewModel = myBookItemViewModel;
		synchronized (this) {
			// 0x4 lies inside masks 0xc, 0xd and 0xe, so a new view model refreshes every view and
			// re-registers both observable fields.
			dirtyFlags |= 0x4L;
		}
		// Tells property-change listeners on this binding that variable 30 changed, before the
		// rebind runs.
		notifyPropertyChanged(30);
		super.requestRebind();
	}

	public MyBookItemViewModel getMyBookItemViewModel() {
		return myBookItemViewModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		// Local id 0 is the hasBorrowTime field and id 1 the borrowTimeText field, matching the
		// updateRegistration calls in executeBindings.
		case 0:
			return onBooleanChanged(
					(android.databinding.ObservableField<Boolean>) object,
					fieldId);
		case 1:
			return onStringChanged(
					(android.databinding.ObservableField<String>) object,
					fieldId);
		}
		return false;
	}

	private boolean onBooleanChanged(
			android.databinding.ObservableField<Boolean> ObservableField,
			int fieldId) {
		switch (fieldId) {
		// fieldId 0 is the id an ObservableField reports when its whole value is set. 0x1 falls
		// only in mask 0xd, so just the state view's visibility is recomputed.
		case 0: {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		}
		return false;
	}

	private boolean onStringChanged(
			android.databinding.ObservableField<String> ObservableField,
			int fieldId) {
		switch (fieldId) {
		// 0x2 falls only in mask 0xe, so a new borrow-time text updates the state view's text and
		// nothing else.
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
		// Bits 0x1/0x2 track the observable fields, 0x4 the view model and 0x8 a full
		// rebind; the higher bits record which resources have to be resolved.
		long dirtyFlags;
		// Snapshot-and-clear under the lock; a change arriving during the bind sets fresh bits and
		// leads to another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		String bookRemark = null;
		String borrowTimeText = null;
		String bookAuthor = null;
		int distanceOtherTextColor = 0;
		MyBookItemViewModel myBookItemViewModel = this.myBookItemViewModel;
		int deleteVisibility;
		int distanceVisibility;
		MyBookDetailListener detailClickListener;
		String bookTitle;
		int genderType;
		String bookDistance;
		String bookPurpose;
		int stateVisibility;
		boolean genderTypeIsZero;
		String bookCoverIconUrl;
		boolean purposeTypeIsZero;
		MyBookDeleteListener deleteClickListener;
		boolean enabled;
		int purposeType;
		// 0xf is the four change bits; with none set, every value falls to the defaults in the
		// final else.
		if ((dirtyFlags & 0xfL) != 0) {
			if ((dirtyFlags & 0xcL) != 0) {
				MyBookVO.BookItem book;
				int viewType;
				if (myBookItemViewModel != null) {
					// setValue returns the listener itself for a non-null view model, so the same
					// object is reused and retargeted.
					detailClickListener = ((goToDetailListener == null) ? (goToDetailListener = new MyBookDetailListener())
							: goToDetailListener).setValue(myBookItemViewModel);
					purposeType = myBookItemViewModel.purposeType;
					genderType = myBookItemViewModel.genderType;
					enabled = myBookItemViewModel.enabled;
					viewType = myBookItemViewModel.viewType;
					book = myBookItemViewModel.book;
					deleteClickListener = ((deleteListener == null) ? (deleteListener = new MyBookDeleteListener())
							: deleteListener).setValue(myBookItemViewModel);
				} else {
					deleteClickListener = null;
					purposeType = 0;
					detailClickListener = null;
					genderType = 0;
					book = null;
					viewType = 0;
					enabled = false;
				}
				purposeTypeIsZero = purposeType == 0;
				genderTypeIsZero = genderType == 0;
				boolean viewTypeIsZero = viewType == 0;
				// Records which purpose resources are needed: type 0 adds 0x20 and 0x80, any other
				// type adds 0x10 and 0x40, which the later 0x50 test uses to pick yellow or fall
				// through to the light-red and red checks.
				if ((dirtyFlags & 0xcL) != 0) {
					if (purposeTypeIsZero) {
						dirtyFlags = dirtyFlags | 0x20L | 0x80L;
					} else {
						dirtyFlags = dirtyFlags | 0x10L | 0x40L;
					}
				}
				if ((dirtyFlags & 0xcL) != 0) {
					// Gender 0 adds 0x8000 and 0x2000000; any other value adds 0x4000 and
					// 0x1000000, which drive the blue or light-red distance styling.
					if (genderTypeIsZero) {
						dirtyFlags = dirtyFlags | 0x8000L | 0x2000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x4000L | 0x1000000L;
					}
				}
				if ((dirtyFlags & 0xcL) != 0) {
					if (viewTypeIsZero) {
						dirtyFlags |= 0x20000L;
					} else {
						dirtyFlags |= 0x10000L;
					}
				}
				// With no book, title, purpose, distance and cover URL become null, while remark
				// and author keep their null starting values.
				if (book != null) {
					bookRemark = book.getRemark();
					bookAuthor = book.getAuthor();
					bookPurpose = book.getPurpose();
					bookTitle = book.getTitle();
					bookDistance = book.getDistance();
					bookCoverIconUrl = book.getCoverIconUrl();
				} else {
					bookDistance = null;
					bookCoverIconUrl = null;
					bookPurpose = null;
					bookTitle = null;
				}
				// Example: viewType 0 hides the delete button (GONE); viewType 1 or any other
				// value shows it.
				deleteVisibility = viewTypeIsZero ? View.GONE : View.VISIBLE;
				boolean hasDistance = bookDistance != null;
				if ((dirtyFlags & 0xcL) != 0) {
					if (hasDistance) {
						dirtyFlags |= 0x200L;
					} else {
						dirtyFlags |= 0x100L;
					}
				}
				// Only a null distance hides the label; an empty string still leaves it VISIBLE.
				distanceVisibility = hasDistance ? View.VISIBLE : View.GONE;
			} else {
				distanceVisibility = 0;
				bookRemark = null;
				detailClickListener = null;
				deleteVisibility = 0;
				purposeType = 0;
				genderType = 0;
				bookAuthor = null;
				enabled = false;
				bookPurpose = null;
				bookTitle = null;
				purposeTypeIsZero = false;
				genderTypeIsZero = false;
				bookDistance = null;
				bookCoverIconUrl = null;
				deleteClickListener = null;
			}
			// Mask 0xd is field bit 0x1 plus the view-model and full bits, the only cases where
			// hasBorrowTime can differ.
			if ((dirtyFlags & 0xdL) != 0) {
				ObservableField<Boolean> hasBorrowTimeField;
				if (myBookItemViewModel != null) {
					hasBorrowTimeField = myBookItemViewModel.hasBorrowTime;
				} else {
					hasBorrowTimeField = null;
				}
				// Points local field 0 at the current view model's hasBorrowTime, so its later
				// changes reach onFieldChange case 0.
				updateRegistration(0, hasBorrowTimeField);
				// safeUnbox turns a null field or null value into false, so the state view is
				// hidden in that case.
				boolean hasBorrowTime = android.databinding.DynamicUtil.safeUnbox(hasBorrowTimeField != null ? hasBorrowTimeField.get() : null);
				if ((dirtyFlags & 0xdL) != 0) {
					if (hasBorrowTime) {
						dirtyFlags |= 0x80000L;
					} else {
						dirtyFlags |= 0x40000L;
					}
				}
				stateVisibility = hasBorrowTime ? View.VISIBLE : View.GONE;
			} else {
				stateVisibility = 0;
			}
			if ((dirtyFlags & 0xeL) != 0) {
				ObservableField<String> borrowTimeTextField;
				if (myBookItemViewModel != null) {
					borrowTimeTextField = myBookItemViewModel.borrowTimeText;
				} else {
					borrowTimeTextField = null;
				}
				// Same registration for local field 1; borrowTimeText stays null when there is no
				// view model or no field.
				updateRegistration(1, borrowTimeTextField);
				if (borrowTimeTextField != null) {
					borrowTimeText = borrowTimeTextField.get();
				}
			}
		} else {
			bookCoverIconUrl = null;
			purposeType = 0;
			distanceVisibility = 0;
			enabled = false;
			stateVisibility = 0;
			bookRemark = null;
			genderTypeIsZero = false;
			detailClickListener = null;
			bookTitle = null;
			deleteClickListener = null;
			deleteVisibility = 0;
			bookAuthor = null;
			genderType = 0;
			bookPurpose = null;
			purposeTypeIsZero = false;
			bookDistance = null;
		}
		// genderType picks the distance label style: 0 black, 1 blue, otherwise light red
		Drawable distanceOtherBackground;
		// Runs only when genderType is non-zero. Example: genderType 1 gives the blue border and
		// blue text; genderType 2 gives light red for both.
		if ((dirtyFlags & 0x1004000L) != 0) {
			boolean genderTypeIsOne = genderType == 1;
			if ((dirtyFlags & 0x1000000L) != 0) {
				if (genderTypeIsOne) {
					dirtyFlags |= 0x800L;
				} else {
					dirtyFlags |= 0x400L;
				}
			}
			if ((dirtyFlags & 0x4000L) != 0) {
				if (genderTypeIsOne) {
					dirtyFlags |= 0x200000L;
				} else {
					dirtyFlags |= 0x100000L;
				}
			}
			if ((dirtyFlags & 0x1000000L) != 0) {
				distanceOtherBackground = genderTypeIsOne ? getDrawableFromResource(distanceView, R.drawable.textview_border_blue)
						: getDrawableFromResource(distanceView, R.drawable.textview_border_light_red);
			} else {
				distanceOtherBackground = null;
			}
			if ((dirtyFlags & 0x4000L) != 0) {
				distanceOtherTextColor = genderTypeIsOne ? getColorFromResource(distanceView, R.color.bg_blue)
						: getColorFromResource(distanceView, R.color.bg_light_red);
			}
		} else {
			distanceOtherBackground = null;
		}
		// purposeType picks the purpose label style: 0 green, 1 yellow, 2 light red, otherwise red
		boolean purposeTypeIsOne;
		// Entered only for a non-zero purposeType. Example: purposeType 1 sets 0x8000000 and
		// 0x20000000 (yellow); purposeType 2 sets 0x4000000 and 0x10000000, so the next block
		// checks for light red.
		if ((dirtyFlags & 0x50L) != 0) {
			if (myBookItemViewModel != null) {
				purposeType = myBookItemViewModel.purposeType;
			}
			purposeTypeIsOne = purposeType == 1;
			if ((dirtyFlags & 0x10L) != 0) {
				if (purposeTypeIsOne) {
					dirtyFlags |= 0x8000000L;
				} else {
					dirtyFlags |= 0x4000000L;
				}
			}
			if ((dirtyFlags & 0x40L) != 0) {
				if (purposeTypeIsOne) {
					dirtyFlags |= 0x20000000L;
				} else {
					dirtyFlags |= 0x10000000L;
				}
			}
		} else {
			purposeTypeIsOne = false;
		}
		Drawable distanceBackground;
		int distanceTextColor;
		if ((dirtyFlags & 0xcL) != 0) {
			// Gender 0 always takes the black text and black border; otherwise the blue or
			// light-red values chosen above are used.
			distanceTextColor = genderTypeIsZero ? getColorFromResource(distanceView, R.color.bg_black) : distanceOtherTextColor;
			distanceBackground = genderTypeIsZero ? getDrawableFromResource(distanceView, R.drawable.textview_border_black)
					: distanceOtherBackground;
		} else {
			distanceBackground = null;
			distanceTextColor = 0;
		}
		int purposeOtherTextColor;
		Drawable purposeOtherBackground;
		// Example: purposeType 2 picks light-red border and text, and purposeType 3 picks red for
		// both.
		if ((dirtyFlags & 0x14000000L) != 0) {
			boolean purposeTypeIsTwo = purposeType == 2;
			if ((dirtyFlags & 0x4000000L) != 0) {
				if (purposeTypeIsTwo) {
					dirtyFlags |= 0x2000L;
				} else {
					dirtyFlags |= 0x1000L;
				}
			}
			if ((dirtyFlags & 0x10000000L) != 0) {
				if (purposeTypeIsTwo) {
					dirtyFlags |= 0x800000L;
				} else {
					dirtyFlags |= 0x400000L;
				}
			}
			if ((dirtyFlags & 0x4000000L) != 0) {
				purposeOtherBackground = purposeTypeIsTwo ? getDrawableFromResource(purposeView, R.drawable.textview_border_light_red)
						: getDrawableFromResource(purposeView, R.drawable.textview_border_red);
			} else {
				purposeOtherBackground = null;
			}
			if ((dirtyFlags & 0x10000000L) != 0) {
				purposeOtherTextColor = purposeTypeIsTwo ? getColorFromResource(purposeView, R.color.bg_light_red)
						: getColorFromResource(purposeView, R.color.bg_red);
			} else {
				purposeOtherTextColor = 0;
			}
		} else {
			purposeOtherBackground = null;
			purposeOtherTextColor = 0;
		}
		// For non-zero purposes, type 1 uses the yellow border and text, and other types take the
		// light-red or red values from the block above.
		Drawable purposeNonZeroBackground = (dirtyFlags & 0x10L) != 0
				? purposeTypeIsOne ? getDrawableFromResource(purposeView, R.drawable.textview_border_yellow) : purposeOtherBackground
				: null;
		int purposeTextColor = (dirtyFlags & 0x40L) != 0
				? purposeTypeIsOne ? getColorFromResource(purposeView, R.color.bg_yellow) : purposeOtherTextColor
				: 0;
		Drawable purposeBackground;
		if ((dirtyFlags & 0xcL) != 0) {
			purposeBackground = purposeTypeIsZero ? getDrawableFromResource(purposeView, R.drawable.textview_border_green)
					: purposeNonZeroBackground;
			// Purpose 0 overrides the text color with green_dark, paired with the green border
			// chosen just above.
			if (purposeTypeIsZero) {
				purposeTextColor = getColorFromResource(purposeView, R.color.green_dark);
			}
		} else {
			purposeTextColor = 0;
			purposeBackground = null;
		}
		// Every view-model-driven setter sits under 0xc, so a change to an observable field alone
		// never touches these views.
		if ((dirtyFlags & 0xcL) != 0) {
			this.rootLayout.setOnClickListener(detailClickListener);
			android.databinding.adapters.ViewBindingAdapter.setBackground(this.purposeView, purposeBackground);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.purposeView, bookPurpose);
			this.purposeView.setTextColor(purposeTextColor);
			android.databinding.adapters.ViewBindingAdapter.setBackground(this.distanceView, distanceBackground);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceView, bookDistance);
			this.distanceView.setTextColor(distanceTextColor);
			this.distanceView.setVisibility(distanceVisibility);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.authorView, bookAuthor);
			this.deleteView.setOnClickListener(deleteClickListener);
			this.deleteView.setVisibility(deleteVisibility);
			// The view model's enabled flag is passed to the image loader; the other arguments are
			// fixed for this row.
			ImageBindings.loadWebImg(this.coverView, bookCoverIconUrl, false, 0, enabled,
					false, false);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkView, bookRemark);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, bookTitle);
		}
		// Text follows mask 0xe and visibility follows mask 0xd, so each field change updates only
		// its own property of the state view.
		if ((dirtyFlags & 0xeL) != 0) {
			android.databinding.adapters.TextViewBindingAdapter.setText(this.stateView, borrowTimeText);
		}
		if ((dirtyFlags & 0xdL) != 0) {
			this.stateView.setVisibility(stateVisibility);
		}
	}

	public static MyBookItemBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout and builds its binding, which is then cast to this
		// type.
		return (MyBookItemBinding) android.databinding.DataBindingUtil.inflate(inflater,
				R.layout.view_my_book_item, root, attachToRoot,
				bindingComponent);
	}

	public static MyBookItemBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot,
				android.databinding.DataBindingUtil.getDefaultComponent());
	}

	public static MyBookItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
		// Inflates with no parent, then binds the result, which goes through the tag check in
		// bind.
		return bind(inflater.inflate(R.layout.view_my_book_item, null, false),
				bindingComponent);
	}

	public static MyBookItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}

	public static MyBookItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		// The root must carry this layout's binding tag; a view from any other layout is rejected
		// with a RuntimeException.
		if (!"layout/view_my_book_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:"
					+ view.getTag());
		}
		return new MyBookItemBinding(bindingComponent, view);
	}

	public static MyBookItemBinding bind(View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Forwards a row click to the view model's goToDetail.
	 */
	public static class MyBookDetailListener implements android.view.View.OnClickListener {
		private com.obvavan.fatbook.viewmodel.book.MyBookItemViewModel value;

		public MyBookDetailListener setValue(com.obvavan.fatbook.viewmodel.book.MyBookItemViewModel value) {
			this.value = value;
			// Returning null for a null view model lets the caller clear the view's click listener
			// instead of leaving one with no target.
			return (value == null) ? null : this;
		}

		@Override
		public void onClick(android.view.View arg0) {
			this.value.goToDetail(arg0);
		}
	}

	/**
	 * Forwards a delete-button click to the view model's onDelete; setValue follows the same null
	 * rule as the detail listener.
	 */
	public static class MyBookDeleteListener implements android.view.View.OnClickListener {
		private com.obvavan.fatbook.viewmodel.book.MyBookItemViewModel value;

		public MyBookDeleteListener setValue(com.obvavan.fatbook.viewmodel.book.MyBookItemViewModel value) {
			this.value = value;
			return (value == null) ? null : this;
		}

		@Override
		public void onClick(android.view.View arg0) {
			this.value.onDelete(arg0);
		}
	}
}
