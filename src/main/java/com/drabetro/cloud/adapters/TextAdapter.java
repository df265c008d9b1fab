/*
 * Shows each element's getText() in a simple_list_item_1 row. A tap reports the row's current
 * adapter position to the listener. setData swaps the whole list and redraws all rows.
 * onItemChildClick is part of the listener interface, but this adapter never calls it.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.entities.Text;

import java.util.ArrayList;
import java.util.List;

/** A list of texts, one line each; a tap on a line is reported with its position. */
public class TextAdapter<T extends Text> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemChildClick(int position, int id);
    }

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData is called.
     */
    private List<T> data = new ArrayList<T>();
    private OnItemClickListener listener;

    public TextAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<T> list) {
        // The given list itself is kept, not copied, so later changes to it show only after
        // another notify. A null list makes getItemCount throw.
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getText());
        // A new listener is set on each bind. It reads holder.getAdapterPosition() at tap time, so
        // a moved row reports its current position; this can be -1 (NO_POSITION) while the row is
        // being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
