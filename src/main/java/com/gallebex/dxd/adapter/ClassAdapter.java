/*
 * Binds a list of SecondGoods to rows of item_class, styling each row from that item's own isCheck
 * flag. The adapter never changes a check flag itself. A tap only reports the row's position, so
 * the mark moves only after the caller updates the flags and redraws, for example through setList.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.SecondGoods;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;

import java.util.List;

/**
 * The sub-categories of a filter page, the checked one marked; a tap on a row (parent_rl) hands
 * its position to the listener.
 */
public class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private final ClickListener listener;
    /**
     * Null until setList is first called; getItemCount then reports 0, so onBindViewHolder never
     * reaches classes.get.
     */
    private List<SecondGoods> classes;

    public ClassAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and redraws every row, so flags changed in that list show
     * after the next call.
     */
    public void setList(List<SecondGoods> list) {
        this.classes = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_class, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SecondGoods secondGoods = classes.get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.name_tv);
        name.setText(secondGoods.getClass_name());
        // Text colour and background are set in both branches because recycled row views would
        // otherwise keep the look of the row last bound to them: checked is color_5847ff on
        // color_ffffff, unchecked color_555555 on color_f5f5f5.
        name.setTextColor(context.getResources().getColor(secondGoods.isCheck() ? R.color.color_5847ff : R.color.color_555555));
        holder.itemView.setBackgroundResource(secondGoods.isCheck() ? R.color.color_ffffff : R.color.color_f5f5f5);
        ClickUtils.bindClick(holder.itemView, listener, position);
    }
}
