/*
 * Base adapter over a list of ModuleItem and a Context, both given at construction; subclasses
 * supply the views.
 */
package com.cydelio.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ixnevex.model.ModuleItem;

import java.util.List;

public abstract class BaseModuleItemAdaptor extends BaseAdapter {
    protected List<ModuleItem> moduleItems;
    protected Context context;

    public BaseModuleItemAdaptor(List<ModuleItem> moduleItems, Context context) {
        this.moduleItems = moduleItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields a count of zero, and getItem likewise returns null for it instead of
        // reading it.
        return moduleItems != null ? moduleItems.size() : 0;
    }
    @Override
    public ModuleItem getItem(int position) {
        return moduleItems != null ? moduleItems.get(position) : null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

}
