// Working replacement for BaseRecyclerViewAdapterHelper 2.x: only the members this project calls.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Reports clicks on the child view to the adapter's OnItemChildClickListener with this row's
     * position.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        // An absent view id throws; the library skips it.
        itemView.findViewById(viewId).setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (adapter.onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                adapter.onItemChildClickListener.onItemChildClick(adapter, v, position);
            }
        });
        return this;
    }
}
