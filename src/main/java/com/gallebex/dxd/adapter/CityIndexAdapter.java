/*
 * Shows a list of cities as text rows and keeps a map from each initial letter to the row where
 * that letter's run starts, so the list can be jumped to a letter. setList replaces the data,
 * rebuilds the map and refreshes the view, positionOfLetter reads the map, and binding gives rows
 * with city id 0 a different background and hands clicks the row position.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.City;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ResUtils;

import java.util.List;

public class CityIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    private List<City> cities;
    private ClickListener listener;
    private ArrayMap<String, Integer> letterIndex;

    public CityIndexAdapter(Context mContext, ClickListener myOnClickListener) {
        this.context = mContext;
        this.listener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * 获取某个字母对应的角标
     *
     * @return 对应字母首次出现的位置
     */
    public int positionOfLetter(String letter) {
        // letterIndex is created only in setList, so setList must run before this. The result is
        // the first index, the row the list scrolls to. -1 means no city has that initial.
        Integer integer = letterIndex.get(letter);

        if (integer == null)
            return -1;  // 返回集合没有当前字母开头的标记

        return integer;
    }

    @Override
    public int getItemCount() {
        if (cities != null && cities.size()>0) {
            return cities.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        City city = cities.get(position);
        CityViewHolder cHolder = (CityViewHolder) holder;
        // City id 0 gets the color_f3f4f5 background and every other row is reset to color_ffffff,
        // so a recycled holder never keeps the previous row's color.
        if (city.getCityId() == 0) {
            cHolder.itemText.setBackgroundColor(ResUtils.getColor(R.color.color_f3f4f5));
        } else {
            cHolder.itemText.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
        }
        cHolder.itemText.setText(city.getCityName());
        // The row position, not the City, is given to ClickUtils as the click's data.
        ClickUtils.setOnClick(cHolder.itemText, listener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(inflater.inflate(R.layout.item_industry, parent, false));
    }

    public void setList(List<City> list) {
        this.cities = list;
        // The new map is made before the empty check, so after a null or empty list every letter
        // lookup returns -1.
        letterIndex = new ArrayMap<>();
        notifyDataSetChanged();

        if (cities == null || cities.isEmpty()) {
            return;
        }

        for (int i = 0, length = cities.size(); i < length; i++) {
            // 保存字母以及对应角标
            String currentLetter = cities.get(i).getInitials();
            // The first city is compared with a single space, so it starts a run unless its own
            // initial is a space. A run starts wherever the initial differs from the previous
            // city's: initials A, A, B, C, C store A at 0, B at 2 and C at 3. Only neighbours are
            // compared, so the list must be grouped by initial; a letter that comes back later is
            // overwritten with the later run's start.
            String preLetter = i - 1 >= 0 ? cities.get(i - 1).getInitials() : " ";
            if (!TextUtils.equals(preLetter, currentLetter)) {
                String letter = cities.get(i).getInitials();
                letterIndex.put(letter, i); // 为字母位置存储角标
            }
        }
    }

    // 默认城市ViewHolder
    protected static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView itemText;

        public CityViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item_industry);
            // Pads 17dp on the left, top and bottom and none on the right, once per holder rather
            // than on every bind.
            itemText.setPadding(DensityUtils.dp2px(17f), DensityUtils.dp2px(17f), 0, DensityUtils.dp2px(17f));
        }
    }
}
