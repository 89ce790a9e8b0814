/*
 * Binds one message row from R.layout.view_msg_item to a MessageItemViewModel: the title and the
 * formatted creation time fill two text views, and clicks on the delete view and the row layout
 * reach the model. The binding is built by the static inflate overloads or by bind on an existing
 * view, and then receives a model through setMessageItemModel or setVariable. Setting a model or
 * calling invalidateAll marks bits in dirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the object lock and updates the views. The nested click listeners
 * are created once per binding and retargeted at the current model on each rebind.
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

public class MsgItemBinding extends android.databinding.ViewDataBinding
 {
     /**
      * No included layouts; mapBindings gets null for them.
      */
     private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
     /**
      * Slot 4 holds the head image, which is located by id; mapBindings fills the other four slots
      * itself.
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
      * When this is null, executeBindings binds a null title and removes the click listeners.
      */
     private MessageItemViewModel messageItemModel;
     /**
      * Copies the five views that mapBindings returns, with slot 0 as the root RelativeLayout, and
      * clears their tags once they are mapped. setRootTag ties the binding to the root.
      * invalidateAll queues an initial full bind, so the views get values even without a model.
      */
     public MsgItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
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
      * 0x1 flags a new model and 0x2 a full invalidation, and either one satisfies the 0x3 test in
      * executeBindings. Starting at -1 keeps every bit set until the constructor's invalidateAll
      * sets the field to 0x2.
      */
     private long dirtyFlags = -1L;
     /**
      * Assignment rather than OR turns a pending 0x1 into 0x2; since both pass the 0x3 mask, the
      * update still happens.
      */
     @Override
     public void invalidateAll() {
         synchronized(this) {
                 dirtyFlags = 0x2l;
         }
         requestRebind();
     }

     /**
      * True while any dirty bit is set; executeBindings clears the field to 0.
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
      * Variable id 26 is routed to setMessageItemModel, and every other id returns false with no
      * effect. A non-null value of the wrong type throws ClassCastException.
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
      * Saves the model, sets 0x1, notifies property 26 and queues a rebind; the views update
      * later, in executeBindings. Example: when called right after construction, the flags become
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
      * With 0 observed fields registered in the constructor, no field change reaches this method.
      */
     @Override
     protected boolean onFieldChange(int localFieldId, Object object, int branch) {
         return false;
     }

     @Override
     protected void executeBindings() {
         // Copying and resetting the flags under the lock means a model set during view updates
         // marks a new bit and schedules another rebind rather than being dropped.
         long dirtyFlags = 0;
         synchronized(this) {
             dirtyFlags = this.dirtyFlags;
             this.dirtyFlags = 0;
         }
         // All values start as null and stay null for a null model, apart from the time string,
         // which is TimeUtils.toYMDHM applied to null.
         com.obvavan.fatbook.apis.center.MessageItemVo messageItemModelMessage = null;
         com.obvavan.fatbook.viewmodel.message2.MessageItemViewModel messageItemModel = this.messageItemModel;
         com.obvavan.fatbook.databinding.MsgItemBinding.DetailClickListener messageItemModelGotoDetailAndroidViewViewOnClickListener = null;
         java.util.Date messageItemModelMessageCreateTime = null;
         java.lang.String messageItemModelMessageTitle = null;
         java.lang.String messageItemModelMessageCreateTimeMessageCreateTime = null;
         com.obvavan.fatbook.databinding.MsgItemBinding.DeleteClickListener messageItemModelGotoDeleteAndroidViewViewOnClickListener = null;

         // Runs for bit 0x1, bit 0x2 or both. setValue yields null when the model is null, so no
         // listener is assigned.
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
             // Setting a null listener drops the previous one, so a row without a model stops
             // handling clicks.
             this.deleteView.setOnClickListener(messageItemModelGotoDeleteAndroidViewViewOnClickListener);
             this.detailLayout.setOnClickListener(messageItemModelGotoDetailAndroidViewViewOnClickListener);
         }
     }

     /**
      * The overloads without a component use the default DataBindingComponent.
      */
     public static MsgItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
         return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * DataBindingUtil inflates R.layout.view_msg_item and returns its binding, attaching it to
      * root only when attachToRoot is true.
      */
     public static MsgItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
         return (MsgItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_msg_item, root, attachToRoot, bindingComponent);
     }
     public static MsgItemBinding inflate(LayoutInflater inflater) {
         return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * Inflates the view with no parent and hands it to bind for the tag check.
      */
     public static MsgItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
         return bind(inflater.inflate(R.layout.view_msg_item, null, false), bindingComponent);
     }
     public static MsgItemBinding bind(View view) {
         return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
     }
     /**
      * Any view not tagged layout/view_msg_item_0 causes a RuntimeException that reports the tag
      * it found.
      */
     public static MsgItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
         if (!"layout/view_msg_item_0".equals(view.getTag())) {
             throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
         }
         return new MsgItemBinding(bindingComponent, view);
     }
         // Listener Stub Implementations
         public static class DeleteClickListener implements android.view.View.OnClickListener{
             private MessageItemViewModel viewModel;
             /**
              * Retargets the listener and returns it, or returns null for a null model so that the
              * view gets no listener.
              */
             public DeleteClickListener setValue(MessageItemViewModel viewModel) {
                 this.viewModel = viewModel;
                 return viewModel == null ? null : this;
             }
             /**
              * Passes the tapped view to gotoDelete on the model from the last setValue.
              */
             @Override
             public void onClick(android.view.View view) {
                 this.viewModel.gotoDelete(view);
             }
         }
         public static class DetailClickListener implements android.view.View.OnClickListener{
             private MessageItemViewModel viewModel;
             /**
              * Returns null for a null model, leaving the row layout without a detail listener.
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
          * Per-binding listeners, created on the first rebind with a model and reused afterwards.
          */
         private com.obvavan.fatbook.databinding.MsgItemBinding.DetailClickListener detailListener;  private com.obvavan.fatbook.databinding.MsgItemBinding.DeleteClickListener deleteListener;
         /**
          * Row root in slot 0; its clicks call goToDetail on the model.
          */
         private final RelativeLayout detailLayout;
     }
