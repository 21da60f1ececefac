/*
 * Shows coupons as ticket rows whose look depends on the coupon type, on whether it is usable, on
 * whether it ends today and on whether the list is the user's own or a picker. setList swaps the
 * list and redraws, and each bind sets the background, texts, colors and visibility of every view
 * in the holder, so recycled rows carry nothing over. Taps on the status text, the row and the
 * select icon all hand the coupon bean to the one listener.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.YhqBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ResUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<YhqBean> coupons;
    private ClickListener listener;
    /**
     * Fixed at construction; decides per row whether the status area or the select icon can show.
     */
    private boolean isMine = false;

    public CouponAdapter(Context mContext, boolean isMine, ClickListener mMyOnClickListener) {
        this.context = mContext;
        this.isMine = isMine;
        this.listener = mMyOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (coupons != null && !coupons.isEmpty()) {
            return coupons.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CouponViewHolder) {
            final CouponViewHolder couponViewHolder = ((CouponViewHolder) holder);
            YhqBean bean = coupons.get(position);
            // Coupon type 1 gets one fixed label; any other value gets the second.
            if(bean.getCoupon_type()==1){
                couponViewHolder.typeText.setText("新用户注册送券");
            }else {
                couponViewHolder.typeText.setText("邀请好友送券");
            }
            couponViewHolder.timeText.setText("有效期至"+bean.getEnd_time());
            // Expired status 1 is the usable state with the normal background, dark type text and
            // the use_now status; every other value gets the gray background, gray text and
            // no_use.
            if(bean.getExpired_status()==1) {
                couponViewHolder.bgLayout.setBackground(context.getResources().getDrawable(R.mipmap.quan_bg));
                couponViewHolder.typeText.setTextColor(context.getResources().getColor(R.color.color_333333));
                couponViewHolder.statusText.setText(context.getResources().getString(R.string.use_now));
                couponViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_0971fe));
            }else{
                couponViewHolder.bgLayout.setBackground(context.getResources().getDrawable(R.mipmap.quan_bg_gray));
                couponViewHolder.typeText.setTextColor(context.getResources().getColor(R.color.color_999999));
                couponViewHolder.statusText.setText(context.getResources().getString(R.string.no_use));
                couponViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            // The user's own list shows the status area and never the select icon; otherwise the
            // status area is hidden and the select icon shows only on usable coupons.
            if (isMine) {
                couponViewHolder.rightLayout.setVisibility(View.VISIBLE);
                couponViewHolder.selectIcon.setVisibility(View.GONE);
            } else {
                couponViewHolder.rightLayout.setVisibility(View.GONE);
                if(bean.getExpired_status()==1) {
                    couponViewHolder.selectIcon.setVisibility(View.VISIBLE);
                }else{
                    couponViewHolder.selectIcon.setVisibility(View.GONE);
                }
            }
            // The check image is set even when the icon is hidden, so it is already right if a
            // later bind shows it.
            if(bean.isCheck()){
                couponViewHolder.selectIcon.setImageResource(R.mipmap.quan_choose);
            }else{
                couponViewHolder.selectIcon.setImageResource(R.mipmap.quan_choose_gray);
            }

            // No end time hides the corner icon; otherwise it shows only when the end date is
            // today's calendar day.
            if(TextUtils.isEmpty(bean.getEnd_time())){
                couponViewHolder.leftIcon.setVisibility(View.GONE);
            }else{
                // End time is read as yyyy-MM-dd, e.g. "2020-03-15". A parse failure is caught
                // here, and an end time in another form never counts as today.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Date date = null;
                try {
                    date = sdf.parse(bean.getEnd_time());
                } catch (Exception e) {
                    date = new Date(0);
                }

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                int year = cal.get(Calendar.YEAR);

                int month = cal.get(Calendar.MONTH) + 1;

                int day = cal.get(Calendar.DAY_OF_MONTH);

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(new Date());

                int year2 = cal2.get(Calendar.YEAR);

                int month2 = cal2.get(Calendar.MONTH) + 1;

                int day2 = cal2.get(Calendar.DAY_OF_MONTH);

                // Year, month and day are compared one by one in the device's default time zone,
                // so the time of day is ignored and an end date equal to today matches all day
                // long.
                if(year==year2&&month==month2&&day==day2){
                    couponViewHolder.leftIcon.setVisibility(View.VISIBLE);
                }else{
                    couponViewHolder.leftIcon.setVisibility(View.GONE);
                }
            }
            // The amount is the constant 5 formatted into yhq_money, not a value from the bean;
            // the first character of the result is drawn at 25dp, dip units because of the true
            // flag.
            String moeyStr = ResUtils.getString(R.string.yhq_money, 5);
            Spannable word = new SpannableString(moeyStr);
            AbsoluteSizeSpan moreWordSpan = new AbsoluteSizeSpan(25, true);
            word.setSpan(moreWordSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponViewHolder.moneyText.setText(word);
            // The same bean goes with each of the three views, so the listener can tell them apart
            // only by the view it gets.
            ClickUtils.setOnClick(couponViewHolder.statusText, listener, coupons.get(position));
            ClickUtils.setOnClick(couponViewHolder.rootLayout, listener, coupons.get(position));
            ClickUtils.setOnClick(couponViewHolder.selectIcon, listener, coupons.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(inflater.inflate(R.layout.item_yhq, parent, false));
    }

    public void setList(List<YhqBean> list) {
        coupons = list;
        notifyDataSetChanged();
    }

    protected static class CouponViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView leftIcon;
        RelativeLayout bgLayout;
        TextView typeText;
        TextView timeText;
        LinearLayout rightLayout;
        TextView statusText;
        TextView moneyText;
        ImageView selectIcon;

        public CouponViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            leftIcon = itemView.findViewById(R.id.yhq_left);
            bgLayout = itemView.findViewById(R.id.yhq_bg);
            typeText = itemView.findViewById(R.id.yhq_type);
            timeText = itemView.findViewById(R.id.yhq_time);
            rightLayout = itemView.findViewById(R.id.ll_right);
            statusText = itemView.findViewById(R.id.yhq_status);
            selectIcon = itemView.findViewById(R.id.yhq_select);
            moneyText = itemView.findViewById(R.id.money_tv);
        }
    }
}
