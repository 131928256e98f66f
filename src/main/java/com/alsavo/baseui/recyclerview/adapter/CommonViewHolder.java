/*
 * RecyclerView holder that adds nothing to RecyclerView.ViewHolder beyond wrapping itemView.
 */
package com.alsavo.baseui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
