package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;

/**
 * The rows of ListDialog: one text each; a tap hands the row view (item_dialog_recyclerview) and
 * its Integer position to the listener. In mode 0 the first row is the menu's title, which
 * ListDialog does not act on, so it is drawn as a hint.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {

    private final Context context;
    private final String[] items;
    private final int mode;
    private final ClickListener listener;

    public ListAdapter(Context context, String[] items, int mode, ClickListener listener) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        boolean title = mode == 0 && position == 0;
        holder.text.setText(items[position]);
        holder.text.setTextColor(context.getResources().getColor(title ? R.color.color_999999 : R.color.color_333333));
        holder.text.setTextSize(title ? 13 : 16);
        ClickUtils.bindClick(holder.text, listener, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
