/*
 * Feeds a RecyclerView with function entries. Each row shows an icon, a title and a tag that is
 * visible only when the entry is flagged hot. Row taps go through notifyItemClicked to the single
 * listener set by setOnItemClickListener, which receives the position bound at that time.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.Functionbean;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Functionbean> functions;
    private Context context;
    private OnItemClickListener listener;
    public FunctionAdapter(List<Functionbean> functions, Context context) {
        this.functions = functions;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FunctionAdapter.FunctionViewHolder functionViewHolder = (FunctionAdapter.FunctionViewHolder) holder;
        // All three views are set on every bind, so a recycled holder never keeps the previous
        // entry's tag visibility, icon or title.
        functionViewHolder.hotTag.setVisibility(functions.get(position).getHot() ? View.VISIBLE : View.GONE);
        functionViewHolder.icon.setImageResource(functions.get(position).getFunctionIcon());
        functionViewHolder.title.setText(functions.get(position).getFunctionName());
        // The lambda captures the position passed to this bind; if items move without a rebind,
        // the listener reports the old position.
        functionViewHolder.itemView.setOnClickListener((v) -> {
            notifyItemClicked(position, v);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View view = View.inflate(context, R.layout.item_function, null);
        return new FunctionAdapter.FunctionViewHolder(view);
    }

    /**
     * 点击回调
     */
    private void notifyItemClicked(int position, View view) {
        // The listener is called without a null check, so it must be set before the first tap; the
        // view argument is not passed on.
        listener.onItemClick(position);
    }


    @Override
    public int getItemCount() {

        return functions.size();
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        ImageView hotTag;
        TextView title;

        public FunctionViewHolder( @NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            hotTag = itemView.findViewById(R.id.tag);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * 点击回调
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * 点击回调
     */
    public void setOnItemClickListener(FunctionAdapter.OnItemClickListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener;
    }
}
