/*
 * Binds one message row from R.layout.view_msg_item2 to a MessageItemViewModel: the message title
 * and its formatted creation time go into two text views, and clicks on the delete view and on the
 * row layout are passed on to the model. Callers either inflate through the static inflate
 * overloads or wrap an existing view with bind, then hand a model to setMessageItemModel or
 * setVariable. Each model change or invalidateAll call sets a bit in dirtyFlags and asks the base
 * class for a rebind. executeBindings later takes and clears those bits under the object lock and
 * pushes fresh values into the views. The two nested listener classes are created once per binding
 * and pointed at the current model on each rebind.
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

public class MsgItem2Binding extends android.databinding.ViewDataBinding
 {
     /**
      * There are no included layouts, so mapBindings receives null for them.
      */
     private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
     /**
      * Maps the head image's id to slot 4 of the array that mapBindings fills; mapBindings
      * resolves the other four slots itself.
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
      * May be null; executeBindings then binds a null title and removes both click listeners.
      */
     private MessageItemViewModel messageItemModel;
     /**
      * Takes the view references from the five slots that mapBindings returns, with slot 0 being
      * the root RelativeLayout. Tags on the bound views are cleared after mapping, and setRootTag
      * links this binding to the root view. invalidateAll schedules a first full bind, so the
      * views get values even if no model is ever set.
      */
     public MsgItem2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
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
      * Bit 0x1 marks a new model and bit 0x2 a full invalidation; executeBindings acts when either
      * is set. The starting value of -1 has every bit set until the constructor's invalidateAll
      * replaces it with 0x2.
      */
     private long dirtyFlags = -1L;
     /**
      * Assigns rather than ORs, so a pending 0x1 becomes 0x2; both bits pass the 0x3 mask, so no
      * pending update is lost.
      */
     @Override
     public void invalidateAll() {
         synchronized(this) {
                 dirtyFlags = 0x2l;
         }
         requestRebind();
     }

     /**
      * True while any dirty bit is waiting for executeBindings, which resets the field to 0.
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
      * Only variable id 26 is accepted and passed to setMessageItemModel; any other id returns
      * false without touching the binding. A non-null value that is not a MessageItemViewModel
      * throws ClassCastException.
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
      * Stores the model, sets bit 0x1, reports property 26 and schedules a rebind; the views
      * change later, in executeBindings. Example: right after construction the flags become 0x2 |
      * 0x1 = 0x3.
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
      * The constructor registers 0 observed fields, so no field change can trigger a rebind here.
      */
     @Override
     protected boolean onFieldChange(int localFieldId, Object object, int branch) {
         return false;
     }

     @Override
     protected void executeBindings() {
         // The flags are copied and reset inside the lock, so a model set while the views are
         // being updated raises a new bit and another rebind instead of being erased.
         long dirtyFlags = 0;
         synchronized(this) {
             dirtyFlags = this.dirtyFlags;
             this.dirtyFlags = 0;
         }
         // Every value starts as null; with a null model they stay null, except the time string,
         // which is whatever TimeUtils.toYMDHM returns for null.
         com.obvavan.fatbook.apis.center.MessageItemVo messageItemModelMessage = null;
         com.obvavan.fatbook.viewmodel.message2.MessageItemViewModel messageItemModel = this.messageItemModel;
         com.obvavan.fatbook.databinding.MsgItem2Binding.DetailClickListener messageItemModelGotoDetailAndroidViewViewOnClickListener = null;
         java.util.Date messageItemModelMessageCreateTime = null;
         java.lang.String messageItemModelMessageTitle = null;
         java.lang.String messageItemModelMessageCreateTimeMessageCreateTime = null;
         com.obvavan.fatbook.databinding.MsgItem2Binding.DeleteClickListener messageItemModelGotoDeleteAndroidViewViewOnClickListener = null;

         // Either bit passes the 0x3 mask. The listeners are reused, and setValue returns null for
         // a null model, which leaves no listener to assign.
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
             // Passing null to setOnClickListener removes the earlier listener, so a row without a
             // model stops forwarding clicks.
             this.deleteView.setOnClickListener(messageItemModelGotoDeleteAndroidViewViewOnClickListener);
             this.detailLayout.setOnClickListener(messageItemModelGotoDetailAndroidViewViewOnClickListener);
         }
     }

     /**
      * The overloads without a component use the default DataBindingComponent.
      */
     public static MsgItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
         return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * DataBindingUtil inflates the layout and builds the binding, attaching it to root only when
      * attachToRoot is true.
      */
     public static MsgItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
         return (MsgItem2Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_msg_item2, root, attachToRoot, bindingComponent);
     }
     public static MsgItem2Binding inflate(LayoutInflater inflater) {
         return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * Inflates the view with no parent and passes it to bind, which checks its tag.
      */
     public static MsgItem2Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
         return bind(inflater.inflate(R.layout.view_msg_item2, null, false), bindingComponent);
     }
     public static MsgItem2Binding bind(View view) {
         return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * Rejects any view whose tag is not layout/view_msg_item2_0; the RuntimeException message
      * shows the tag it found.
      */
     public static MsgItem2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
         if (!"layout/view_msg_item2_0".equals(view.getTag())) {
             throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
         }
         return new MsgItem2Binding(bindingComponent, view);
     }
         // Listener Stub Implementations
         public static class DeleteClickListener implements android.view.View.OnClickListener{
             private MessageItemViewModel viewModel;
             /**
              * Points this listener at the model and returns it, or returns null for a null model
              * so that no listener gets installed.
              */
             public DeleteClickListener setValue(MessageItemViewModel viewModel) {
                 this.viewModel = viewModel;
                 return viewModel == null ? null : this;
             }
             /**
              * Forwards the tapped view to gotoDelete on the model from the last setValue.
              */
             @Override
             public void onClick(android.view.View view) {
                 this.viewModel.gotoDelete(view);
             }
         }
         public static class DetailClickListener implements android.view.View.OnClickListener{
             private MessageItemViewModel viewModel;
             /**
              * Same contract as the delete listener: null in gives null out, so the row gets no
              * detail listener.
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
          * One listener of each kind per binding, created on the first rebind that has a model and
          * reused after that.
          */
         private com.obvavan.fatbook.databinding.MsgItem2Binding.DetailClickListener detailListener;  private com.obvavan.fatbook.databinding.MsgItem2Binding.DeleteClickListener deleteListener;
         /**
          * Root layout of the row, in slot 0; its clicks go to the model's goToDetail.
          */
         private final RelativeLayout detailLayout;
     }
