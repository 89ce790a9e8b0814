/*
 * Binds one message row from R.layout.view_msg_item3 to a MessageItemViewModel, showing the
 * message title and its formatted creation time, and routing clicks on the delete view and the row
 * layout to the model. A binding comes from the static inflate overloads or from bind on an
 * existing view; a model is then supplied through setMessageItemModel or setVariable. Model
 * changes and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings reads and
 * clears those bits under the object lock before writing the texts and click listeners. Two nested
 * listener classes, created once per binding, are aimed at the current model on every rebind.
 */
package com.obvavan.fatbook.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.viewmodel.message2.MessageItemViewModel;

public class MsgItem3Binding extends android.databinding.ViewDataBinding
 {
     /**
      * No included layouts, so null is given to mapBindings.
      */
     private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
     /**
      * Only the head image is found by id, in slot 4; mapBindings resolves slots 0 to 3 itself.
      */
     private static final SparseIntArray sViewsWithIds = new SparseIntArray();
     static {
         sViewsWithIds.put(R.id.item_msg_head, 4);
     }

     public final ImageView headImage;
     public final TextView timeText;
     public final TextView titleText;
     public final TextView deleteView;

     /**
      * Null is allowed; executeBindings then binds a null title and clears both click listeners.
      */
     private MessageItemViewModel messageItemModel;
     /**
      * Reads the five slots filled by mapBindings into fields, with slot 0 as the root
      * RelativeLayout, and clears the tags of the bound views. setRootTag associates this binding
      * with the root. invalidateAll queues the first full bind, so the views are populated even
      * before any model arrives.
      */
     public MsgItem3Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
         super(bindingComponent, root, 0);
         final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
         this.headImage = (ImageView) bindings[4];
         ;
         this.timeText = (TextView) bindings[2];
         ;
         this.timeText.setTag(null);
         this.titleText = (TextView) bindings[1];
         ;
         this.titleText.setTag(null);
         this.deleteView = (TextView) bindings[3];
         ;
         this.deleteView.setTag(null);
         this.detailLayout = (RelativeLayout) bindings[0];
         ;
         this.detailLayout.setTag(null);
         setRootTag(root);
         invalidateAll();
     }
     /**
      * 0x1 means a new model and 0x2 a full invalidation; executeBindings checks both through the
      * 0x3 mask. The initial -1 sets every bit until the constructor's invalidateAll overwrites it
      * with 0x2.
      */
     private long dirtyFlags = -1L;
     /**
      * Overwrites instead of ORing, so a pending 0x1 turns into 0x2, which still passes the 0x3
      * mask.
      */
     @Override
     public void invalidateAll() {
         synchronized(this) {
                 dirtyFlags = 0x2l;
         }
         requestRebind();
     }

     /**
      * Reports pending work whenever any dirty bit is set; executeBindings sets the field back to
      * 0.
      */
     @Override
     public boolean hasPendingBindings() {
         synchronized(this) {
             if (dirtyFlags != 0) {
                 return true;
             }
         }
         return false;
     }

     /**
      * Accepts only variable id 26, which goes to setMessageItemModel; any other id returns false
      * and changes nothing. A non-null value of another type throws ClassCastException at the
      * cast.
      */
     @Override
     public boolean setVariable(int variableId, Object variable) {
         boolean variableSet = true;
         switch (variableId) {
             case 26 :
                 setMessageItemModel((MessageItemViewModel) variable);
                 break;
             default:
                 variableSet = false;
         }
             return variableSet;
     }

     /**
      * Stores the model, raises bit 0x1, notifies property 26 and requests a rebind; the views
      * update only when executeBindings runs. Example: straight after construction the flags read
      * 0x2 | 0x1 = 0x3.
      */
     public void setMessageItemModel(MessageItemViewModel MessageItemModel) {
         this.messageItemModel = MessageItemModel;
         synchronized(this) {
             dirtyFlags |= 0x1l;
         }
         notifyPropertyChanged(26);
         super.requestRebind();
     }
     public MessageItemViewModel getMessageItemModel() {
         return messageItemModel;
     }

     /**
      * No observed fields are registered (the constructor passes 0), so this never triggers a
      * rebind.
      */
     @Override
     protected boolean onFieldChange(int localFieldId, Object object, int branch) {
         return false;
     }

     @Override
     protected void executeBindings() {
         // The flags are copied and cleared under the lock, so a model set during the view updates
         // leaves a new bit and a later rebind instead of being lost.
         long dirtyFlags = 0;
         synchronized(this) {
             dirtyFlags = this.dirtyFlags;
             this.dirtyFlags = 0;
         }
         // Every value starts as null; a null model leaves them null, except the time string,
         // which becomes TimeUtils.toYMDHM of null.
         com.obvavan.fatbook.apis.center.MessageItemVo messageItemModelMessage = null;
         com.obvavan.fatbook.viewmodel.message2.MessageItemViewModel messageItemModel = this.messageItemModel;
         com.obvavan.fatbook.databinding.MsgItem3Binding.DetailClickListener messageItemModelGotoDetailAndroidViewViewOnClickListener = null;
         java.util.Date messageItemModelMessageCreateTime = null;
         java.lang.String messageItemModelMessageTitle = null;
         java.lang.String messageItemModelMessageCreateTimeMessageCreateTime = null;
         com.obvavan.fatbook.databinding.MsgItem3Binding.DeleteClickListener messageItemModelGotoDeleteAndroidViewViewOnClickListener = null;

         // Passes for 0x1, 0x2 or both. setValue returns null for a null model, so no listener is
         // produced in that case.
         if ((dirtyFlags & 0x3l) != 0) {
         if (messageItemModel != null) {
             // read messageItemModel.gotoDetail
                 messageItemModelGotoDetailAndroidViewViewOnClickListener = (((detailListener == null) ? (detailListener = new DetailClickListener()) : detailListener).setValue(messageItemModel));
                 // read messageItemModel.gotoDelete
                 messageItemModelGotoDeleteAndroidViewViewOnClickListener = (((deleteListener == null) ? (deleteListener = new DeleteClickListener()) : deleteListener).setValue(messageItemModel));
             // read messageItemModel.message
             messageItemModelMessage = messageItemModel.message;
         }
             // read messageItemModel.message.createTime
                     messageItemModelMessageCreateTime = (messageItemModelMessage != null ) ? messageItemModelMessage.getCreateTime() : null;
                     // read messageItemModel.message.title
                 messageItemModelMessageTitle = (messageItemModelMessage != null ) ? messageItemModelMessage.getTitle() : null;

                 // read com.obvavan.fatbook.util.TimeUtils.toYMDHM(messageItemModel.message.createTime)
                 messageItemModelMessageCreateTimeMessageCreateTime = com.obvavan.fatbook.util.TimeUtils.toYMDHM(messageItemModelMessageCreateTime);
         }
         // batch finished
         if ((dirtyFlags & 0x3l) != 0) {

             android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageItemModelMessageCreateTimeMessageCreateTime);
             android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, messageItemModelMessageTitle);
             // A null listener replaces any earlier one, so a row without a model ignores clicks.
             this.deleteView.setOnClickListener(messageItemModelGotoDeleteAndroidViewViewOnClickListener);
             this.detailLayout.setOnClickListener(messageItemModelGotoDetailAndroidViewViewOnClickListener);
         }
     }

     /**
      * Overloads without a component fall back to the default DataBindingComponent.
      */
     public static MsgItem3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
         return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * DataBindingUtil inflates R.layout.view_msg_item3 and creates the binding, attaching it to
      * root only if attachToRoot is true.
      */
     public static MsgItem3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
         return (MsgItem3Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_msg_item3, root, attachToRoot, bindingComponent);
     }
     public static MsgItem3Binding inflate(LayoutInflater inflater) {
         return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * Inflates the view without a parent, then bind verifies its tag.
      */
     public static MsgItem3Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
         return bind(inflater.inflate(R.layout.view_msg_item3, null, false), bindingComponent);
     }
     public static MsgItem3Binding bind(View view) {
         return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * Throws RuntimeException, including the tag it found, unless the view is tagged
      * layout/view_msg_item3_0.
      */
     public static MsgItem3Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
         if (!"layout/view_msg_item3_0".equals(view.getTag())) {
             throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
         }
         return new MsgItem3Binding(bindingComponent, view);
     }
         // Listener Stub Implementations
         public static class DeleteClickListener implements android.view.View.OnClickListener{
             private MessageItemViewModel viewModel;
             /**
              * Reassigns the model and returns this, or returns null when the model is null so
              * that the view gets no listener.
              */
             public DeleteClickListener setValue(MessageItemViewModel viewModel) {
                 this.viewModel = viewModel;
                 return viewModel == null ? null : this;
             }
             /**
              * Calls gotoDelete on the model from the most recent setValue with the tapped view.
              */
             @Override
             public void onClick(android.view.View view) {
                 this.viewModel.gotoDelete(view);
             }
         }
         public static class DetailClickListener implements android.view.View.OnClickListener{
             private MessageItemViewModel viewModel;
             /**
              * Returns null for a null model, so the row layout ends up with no detail listener.
              */
             public DetailClickListener setValue(MessageItemViewModel viewModel) {
                 this.viewModel = viewModel;
                 return viewModel == null ? null : this;
             }
             @Override
             public void onClick(android.view.View view) {
                 this.viewModel.goToDetail(view);
             }
         }
         /**
          * One of each listener per binding, made on the first rebind that has a model and reused
          * on later rebinds.
          */
         private com.obvavan.fatbook.databinding.MsgItem3Binding.DetailClickListener detailListener;  private com.obvavan.fatbook.databinding.MsgItem3Binding.DeleteClickListener deleteListener;
         /**
          * Row root in slot 0; its clicks are forwarded to goToDetail.
          */
         private final RelativeLayout detailLayout;
     }
