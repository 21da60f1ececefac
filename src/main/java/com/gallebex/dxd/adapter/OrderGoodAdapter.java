/*
 * Shows the goods of one order confirmation as rows with image, name, quantity, deposit and rent
 * prices, freight and a note field, with a total of quantities and amounts on the last row.
 * setList swaps the list and redraws; each bind styles its row, sums all items when it is the last
 * row, and ties the note field to that row's PayBean so typed notes are stored in the beans.
 * showTotal, set at construction, decides whether the total text and divider show.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.PayBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;

import java.util.List;

public class OrderGoodAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Set once in the constructor; shows or hides the total text and divider on every row alike.
     */
    boolean showTotal = false;
    private List<PayBean> items;
    private ClickListener listener;

    public OrderGoodAdapter(Context mContext, ClickListener mMyOnClickListener, boolean isShowTotal) {
        this.context = mContext;
        this.listener = mMyOnClickListener;
        this.showTotal = isShowTotal;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (items != null && !items.isEmpty()) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodViewHolder) {
            final GoodViewHolder goodViewHolder = ((GoodViewHolder) holder);
            PayBean bean = items.get(position);
            ShapeUtil.setCornerBackground(goodViewHolder.rootLayout, 0, 0, 0f, 0f, 10f, 10f, R.color.color_ffffff);

            if (showTotal) {
                goodViewHolder.totalText.setVisibility(View.VISIBLE);
                goodViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                goodViewHolder.totalText.setVisibility(View.GONE);
                goodViewHolder.divider.setVisibility(View.GONE);
            }
            // Rows before the last hide rootLayout; only the last shows it and computes the total,
            // so a one-item list does both on its only row.
            if (position < items.size() - 1) {
                goodViewHolder.rootLayout.setVisibility(View.GONE);
            } else {
                goodViewHolder.rootLayout.setVisibility(View.VISIBLE);
                double yongjinTotal = 0.0d;
                int total = 0;
                // Amounts are summed as double and numbers as int. A value that does not parse
                // throws NumberFormatException. For example, amounts "10.5" and "20" with numbers
                // "1" and "2" give 30.5 and 3.
                for (int i = 0; i < items.size(); i++) {
                    yongjinTotal = yongjinTotal + Double.parseDouble(items.get(i).getAmount());
                    total = total + Integer.parseInt(items.get(i).getNumber());
                }

                // Span offsets count back from the end of this text. For example, "共3道具
                // 小计:¥30.5押金" is 16 characters and the total is 4: 14..16 "押金" at 10dp, 10..14
                // digits at 18dp, 9..10 "¥" at 10dp, red from 9 to the end.
                // The total rounded to cents, e.g. 30.5 gives "30.5" and 30 gives "30". Its
                // length drives the span offsets below.
                String yongjinText = ClipboardUtil.formatPrice(yongjinTotal);
                String yongJin = "共" + total + "道具  小计:¥" + yongjinText + "押金";
                int yongjinLenth = yongjinText.length();
                int itemLenth = yongJin.length();

                Spannable word4 = new SpannableString(yongJin);
                AbsoluteSizeSpan moreWordSpan4 = new AbsoluteSizeSpan(10, true);
                word4.setSpan(moreWordSpan4, itemLenth - 2, itemLenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan moreWordSpan3 = new AbsoluteSizeSpan(18, true);
                word4.setSpan(moreWordSpan3, itemLenth - yongjinLenth - 2, itemLenth - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan moreWordSpan2 = new AbsoluteSizeSpan(10, true);
                word4.setSpan(moreWordSpan2, itemLenth - yongjinLenth - 3, itemLenth - yongjinLenth - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan fSpan4 = new ForegroundColorSpan(ResUtils.getColor(R.color.color_f91535));
                word4.setSpan(fSpan4, itemLenth - yongjinLenth - 3, itemLenth, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                goodViewHolder.totalText.setText(word4);
            }

            // An empty or null freight shows the free-delivery label; otherwise the freight string
            // follows a yen sign as given, unformatted.
            if (TextUtils.isEmpty(bean.getFreight())) {
                goodViewHolder.freightText.setText("快递 包邮");
            } else {
                goodViewHolder.freightText.setText("快递 ¥" + bean.getFreight());
            }
            ImageLoader.getInstance().loadImage(goodViewHolder.goodImage, bean.getThumb(), R.mipmap.headimg);

            goodViewHolder.goodNameText.setText(bean.getTitle());
            goodViewHolder.numText.setText("✖" + bean.getNumber());
            goodViewHolder.descText.setText("" + bean.getNote());
            // The price goes through formatPrice, while the brokerage on the next line is shown as
            // stored.
            goodViewHolder.moneyText.setText("¥" + ClipboardUtil.formatPrice(bean.getPrice()) + "押金");
            goodViewHolder.brokerageText.setText("¥" + bean.getBrokerage() + "租金");
            // The trimmed text is written back into this row's bean, so notes are kept in the
            // PayBean objects rather than in the view. A rebound holder drops the watcher of the
            // row it showed before, and that row's text.
            goodViewHolder.noteEdit.removeTextChangedListener(goodViewHolder.noteWatcher);
            // Runs after the old watcher is removed and before the new one is added, so this empty
            // text reaches neither bean's note. The field is empty after every bind even when the
            // bean already holds a note.
            goodViewHolder.noteEdit.setText("");
            goodViewHolder.noteWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    bean.setNote(s.toString().trim());
                }
            };
            goodViewHolder.noteEdit.addTextChangedListener(goodViewHolder.noteWatcher);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodViewHolder(inflater.inflate(R.layout.item_comfirm_order_good, parent, false));
    }

    public void setList(List<PayBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    protected static class GoodViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        EditText noteEdit;
        /**
         * Kept on the holder so the next bind can detach it before reusing the field.
         */
        TextWatcher noteWatcher;
        TextView totalText;
        ImageView goodImage;
        TextView goodNameText;
        TextView numText;
        TextView descText;
        TextView moneyText;
        TextView brokerageText;
        TextView freightText;
        View divider;

        public GoodViewHolder(View itemView) {
            super(itemView);
            noteEdit = itemView.findViewById(R.id.msg_et);
            totalText = itemView.findViewById(R.id.total_tv);
            goodImage = itemView.findViewById(R.id.good_iv);
            goodNameText = itemView.findViewById(R.id.good_name_tv);
            numText = itemView.findViewById(R.id.num_tv);
            moneyText = itemView.findViewById(R.id.money_tv);
            brokerageText = itemView.findViewById(R.id.yongjin_tv);
            descText = itemView.findViewById(R.id.content_tv);
            freightText = itemView.findViewById(R.id.wuliu_tv);
            rootLayout = itemView.findViewById(R.id.rl);
            divider = itemView.findViewById(R.id.line3);
        }
    }
}
