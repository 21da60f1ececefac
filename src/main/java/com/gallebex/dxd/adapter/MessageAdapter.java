/*
 * Shows notification messages with an optional "no more" footer row after the last one. setData
 * stores the list and the head and foot flags; getItemCount and getItemViewType turn them into
 * rows, onCreateViewHolder builds a message or footer holder from the type, and onBindViewHolder
 * fills only message holders. showHead changes neither the row count nor the types.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.Message;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ShapeUtil;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types; getItemViewType also returns -1 for an empty list, but then the count is 0 and no
     * holder is asked for.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private final Context context;
    boolean showFoot;
    boolean showHead;
    private List<Message> messages;
    private final LayoutInflater inflater;
    private ClickListener listener;

    public MessageAdapter(Context mContext, ClickListener MyOnClickListenerWithView) {
        this.context = mContext;
        this.listener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<Message> list, boolean isMore, boolean tShowHead, boolean tShowFoot) {
        this.messages = list;
        this.showHead = tShowHead;
        this.showFoot = tShowFoot;
        // With isMore true the list and flags are replaced without any notify call here.
        if (!isMore) {
            notifyDataSetChanged();
        }
    }

    /**
     * Neither flag or header only gives size; footer only or both give size + 1, the footer's
     * row. For example, 10 messages with the footer give 11 rows.
     */
    @Override
    public int getItemCount() {
        if (messages != null && messages.size() > 0) {
            if (!showHead && !showFoot) {
                return messages.size();
            } else if (!showHead && showFoot) {
                return messages.size() + 1;
            } else if (showHead && !showFoot) {
                return messages.size();
            } else if (showHead && showFoot) {
                return messages.size() + 1;
            } else {
                return messages.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(messages == null || messages.isEmpty()){
            return -1;
        }
        // The footer takes the last position only when showFoot is set: with 10 messages, position
        // 10 is the footer and 0 to 9 are messages.
        if (position == (getItemCount() - 1) && showFoot) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            // Messages index straight from position because the only extra row, the footer, comes
            // after them and is filtered out by the instanceof check.
            Message message = messages.get(position);
            final MessageViewHolder messageViewHolder = ((MessageViewHolder) holder);
            // Type 1 shows the app logo on a 44x44 shaped background and the fixed feedback title;
            // the other types, reused rows too, show the layout's background and system title.
            if (message.getType() == 1) {
                messageViewHolder.headImage.setImageResource(R.mipmap.app_logo);
                ShapeUtil.setShapeBackground(messageViewHolder.headImage, 44, 44, R.color.color_ff5948);
                messageViewHolder.nicknameText.setText(R.string.message_feedback_title);
            } else {
                messageViewHolder.headImage.setBackgroundResource(R.color.color_5847ff);
                messageViewHolder.nicknameText.setText(R.string.message_system_title);
            }
            // Status 1 hides the status icon; any other value shows it.
            if (message.getStatus() != 1) {
                messageViewHolder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.statusIcon.setVisibility(View.GONE);
            }
            messageViewHolder.dateText.setText(message.getDate());
            messageViewHolder.contentText.setText(message.getContent());
            // The row position, not the Message, is the click data.
            ClickUtils.setOnClick(messageViewHolder.rootLayout, listener, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            // Inflated without a parent, so the root gets no layout params from it; the explicit
            // MATCH_PARENT width and 50dp height supply them.
            View v = LayoutInflater.from(context).inflate(R.layout.public_bottom_no_more, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50f)));
            return new FooterViewHolder(v);
        }
        // Reached for any other type, such as -1, which only arises when the count is 0.
        return null;
    }

    protected static class MessageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView headImage;
        ImageView statusIcon;
        TextView nicknameText;
        TextView dateText;
        TextView contentText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.item_message_rl);
            headImage = itemView.findViewById(R.id.item_message_headimg);
            statusIcon = itemView.findViewById(R.id.item_message_status);
            nicknameText = itemView.findViewById(R.id.item_message_nickname);
            dateText = itemView.findViewById(R.id.item_message_date);
            contentText = itemView.findViewById(R.id.item_message_content);
        }
    }

    protected static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
