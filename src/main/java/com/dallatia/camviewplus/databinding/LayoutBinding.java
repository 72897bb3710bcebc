/*
 * Gives view-only bindings the ViewDataBinding plumbing with every binding step empty: no observed
 * fields, no variables and nothing pending, so a rebind never changes a view.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings whose layouts hold no binding expression: there is nothing to observe or
 * to bind again, only the views to hand out.
 */
abstract class LayoutBinding extends ViewDataBinding {

    LayoutBinding(DataBindingComponent component, View root) {
        // Uses zero local field ids, since there is nothing to observe. setRootTag then links the
        // root view to this binding.
        super(component, root, 0);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
