/*
 * Base RecyclerView adapter that keeps its items in a list it owns and leaves each row's layout
 * and filling to subclasses. onCreateViewHolder inflates getLayoutId() into a SuperViewHolder.
 * Both onBindViewHolder overloads end in bindItem, which calls fillItem, except when a non-empty
 * payload list is passed. In that case the call goes to bindItemPayload, which does nothing unless
 * overridden. replaceItems, appendItems and clearItems change the list and then send the matching
 * change notification, so the list should be changed through them.
 */
package com.norvotro.vpn.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotro.vpn.ui.enumeration.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * getItems returns this same list object, so changes made through it are not announced to the
     * RecyclerView.
     */
    protected List<T> items = new ArrayList<T>();
    protected Context context;
    private LayoutInflater inflater;

    public ListBaseAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //子类处理自己的逻辑
    public abstract int getLayoutId();//item的Layout

    public SuperViewHolder newViewHolder(ViewGroup parent, int viewType) {//item的ViewHolder
        // Passing parent with attachToRoot false lets the item's layout params come from the
        // parent without attaching the view, which RecyclerView adds itself.
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(view);
    }

    public abstract void fillItem(SuperViewHolder holder, int position);

    //绑定局部更新的回调
    public void dispatchBind(SuperViewHolder holder, int pos, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindItem(holder, pos);
        } else {
            bindItemPayload(holder, pos, payloads);
        }
    }

    public void replaceItems(Collection<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }

    public void bindItem(SuperViewHolder holder, int position) {//item绑定数据
        fillItem(holder, position);
    }

    public void bindItemPayload(SuperViewHolder holder, int pos, List<Object> payloads) {
    }

    /**
     * Only the added range is announced. For example, with 3 items and 2 new ones, the insert is
     * reported at position 3 with a count of 2. An empty collection makes addAll return false, so
     * no notification is sent.
     */
    public void appendItems(Collection<T> newItems) {
        int preSize = this.items.size();
        if (items.addAll(newItems)) {
            notifyItemRangeInserted(preSize, newItems.size());
        }
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SuperViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        dispatchBind((SuperViewHolder) holder, position, payloads);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

}
