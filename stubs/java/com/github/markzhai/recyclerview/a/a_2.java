// Stand-in for the binding class that the data-binding compiler generates from the
// databinding-rv-adapter library's item_single_type layout (that library is not used here:
// its AAR carries a <layout> file that aapt can't read). Nothing in the app inflates it; the
// mapper only lists it.
package com.github.markzhai.recyclerview.a;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class a_2 extends ViewDataBinding {

    public a_2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mapBindings(bindingComponent, root, 1, null, null);
        setRootTag(root);
    }

    public static a_2 bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_single_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new a_2(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
