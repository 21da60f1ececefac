/*
 * Shows a list of YaoQingBean as BaseListAdapter item rows. setList is the entry point, and
 * bindItem fills each InviteViewHolder made by createItemHolder. The ClickListener goes to the
 * base class, but no click is bound on these rows.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.YaoQingBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

/**
 * The users the user invited: avatar, nickname and when they joined.
 */
public class InviteAdapter extends BaseListAdapter<YaoQingBean> {

    public InviteAdapter(Context context, ClickListener listener) {
        super(context, listener);
    }

    public void setList(List<YaoQingBean> list) {
        // All three flags are false, so no footer row is added and getItemCount equals the list
        // size; a null list shows no rows.
        setData(list, false, false, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new InviteViewHolder(inflater.inflate(R.layout.item_invite, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, YaoQingBean invited, int position) {
        InviteViewHolder viewHolder = (InviteViewHolder) holder;
        // A missing or failed avatar falls back to R.mipmap.headimg.
        ImageLoader.getInstance().loadHeadImage(viewHolder.headImage, invited.getHead_img(), R.mipmap.headimg);
        viewHolder.nameText.setText(invited.getNickname());
        // The joining time is shown as the string the bean holds; nothing here formats it.
        viewHolder.timeText.setText(invited.getGenerate_time());
    }

    protected static class InviteViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView nameText, timeText;

        public InviteViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.invite_head_iv);
            nameText = itemView.findViewById(R.id.invite_name_tv);
            timeText = itemView.findViewById(R.id.invite_time_tv);
        }
    }
}
