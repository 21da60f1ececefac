/*
 * Shows who liked the user's posts: each row has the liker's avatar, a title with the name in bold
 * black, the post cover and a time text, and a tap hands the bean to the listener. It builds on
 * BaseListAdapter, whose setData receives the list and the head and foot flags. setList also keeps
 * its own reference to the list, and bindItem reads rows from that reference.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.LikeMeBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;

import java.util.List;

public class LikeMeAdapter extends BaseListAdapter<LikeMeBean> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The same list handed to super.setData; bindItem reads from it by position instead of using
     * its item argument, so setList must have run before any bind.
     */
    private List<LikeMeBean> likeList;
    private ClickListener listener;

    public LikeMeAdapter(Context mContext, ClickListener mMyOnClickListenerWithView) {
        super(mContext, mMyOnClickListenerWithView);
        this.context = mContext;
        this.listener = mMyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, LikeMeBean item, int position) {
        final LikeMeViewHolder viewHolder = ((LikeMeViewHolder) holder);
        LikeMeBean bean = likeList.get(position);

        // The nickname and a fixed suffix fill the invitation_intr2 string.
        String str = ResUtils.getString(R.string.invitation_intr2,
                bean.getNickname(),
                " 赞了你的动态");
        // Spans cover characters 0 up to the nickname's length, which lines up with the name only
        // when invitation_intr2 starts with its first placeholder; a 3-character name colors and
        // bolds characters 0 to 2.
        int start = bean.getNickname().length();

        Spannable sp = new SpannableString(str);
        sp.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.color_000000)), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.titleText.setText(sp);
        ImageLoader.getInstance().loadHeadImage(viewHolder.headImage, bean.getHead_img(), R.mipmap.headimg);
        ImageLoader.getInstance().loadImage(viewHolder.goodIcon, bean.getCover_img(), R.mipmap.trend_error);
        viewHolder.contentText.setText(bean.getTime_tran());
        ClickUtils.setOnClick(viewHolder.rootLayout, listener, bean);
    }

    /**
     * Counts the list kept by setList; 0 before setList or for an empty list.
     */
    public int getDataCount() {
        if (likeList != null && likeList.size() > 0) {
            return likeList.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup viewGroup) {
        return new LikeMeViewHolder(inflater.inflate(R.layout.item_like_me, viewGroup, false));
    }

    /**
     * tDividerHeight is not read, and notifyDataSetChanged runs on every call whatever isMore is.
     */
    public void setList(List<LikeMeBean> list, boolean isMore, boolean tShowHead, boolean tShowFoot, int tDividerHeight) {
        super.setData(list, isMore, tShowHead, tShowFoot);
        likeList = list;
        notifyDataSetChanged();
    }

    protected static class LikeMeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView headImage;
        TextView titleText;
        TextView contentText;
        ImageView goodIcon;

        public LikeMeViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            headImage = itemView.findViewById(R.id.head_iv);
            titleText = itemView.findViewById(R.id.title_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            goodIcon = itemView.findViewById(R.id.good_iv);
        }
    }
}
