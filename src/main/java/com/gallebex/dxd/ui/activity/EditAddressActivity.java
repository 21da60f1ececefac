/*
 * Collects a new delivery address and sends it with addAddress; the AddressBean in the reply goes
 * back as the activity result. The city is picked from a panel that opens when the city field is
 * tapped. showCities turns the stored cities into rows, with a heading before each new initial and
 * a matching letter on the side bar. The same rows list backs the adapter and the tap handling,
 * whose data is a row index. When no cities are stored yet, they are fetched and saved before
 * being shown.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.adapter.CityIndexAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.AddressBean;
import com.gallebex.dxd.bean.City;
import com.gallebex.dxd.database.CityManager;
import com.gallebex.dxd.presenter.AddAddressPresenter;
import com.gallebex.dxd.presenter.AreaPresenter;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A new delivery address: who, phone, the city and the street. The city comes from the stored areas
 * (fetched with getArea the first time), listed by initial under letter headings, with a bar of the
 * letters that jumps to each. Saved with addAddress; the address kept goes back as "address".
 */
public class EditAddressActivity extends BaseActivity {

    PublicTitle titleBar;
    EditText nameEdit, phoneEdit, detailEdit;
    TextView cityText;
    View cityPanel;
    RecyclerView cityList;
    LinearLayout letterBar;
    CityIndexAdapter cityAdapter;
    /**
     * Holds headings and cities together; a row's position here is the index a row tap passes as
     * data.
     */
    List<City> rows = new ArrayList<>();
    /**
     * The chosen city, null until a city row is tapped.
     */
    City city;
    String areaTag = "Area";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.address_add));
        titleBar.setRightTv(0, getString(R.string.address_save));
        nameEdit = findViewById(R.id.address_name_et);
        phoneEdit = findViewById(R.id.address_phone_et);
        cityText = findViewById(R.id.address_city_tv);
        detailEdit = findViewById(R.id.address_detail_et);
        cityPanel = findViewById(R.id.address_city_ll);
        cityList = findViewById(R.id.address_city_rv);
        letterBar = findViewById(R.id.address_letter_ll);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
        ClickUtils.bindClick(cityText, this);
    }

    @Override
    protected void initData() {
        cityAdapter = new CityIndexAdapter(this, this);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setAdapter(cityAdapter);
        // Reuses the cities CityManager already holds, so the area request runs only while none
        // are stored.
        if (CityManager.getInstance().getCityList().isEmpty()) {
            new AreaPresenter(areaTag, this).load();
        } else {
            showCities();
        }
    }

    /**
     * The cities with a heading row (city id 0) and a letter on the bar before each initial.
     */
    private void showCities() {
        // Cleared first so a second call rebuilds the rows and letters instead of adding to them.
        rows.clear();
        letterBar.removeAllViews();
        for (City each : CityManager.getInstance().getCityList()) {
            // Cities that share an initial must be consecutive, because a heading is added only
            // when the initial differs from the last row's. Initials A, A, B give heading A, two A
            // cities, heading B and one B city; A, B, A would give A twice.
            if (rows.isEmpty() || !TextUtils.equals(rows.get(rows.size() - 1).getInitials(), each.getInitials())) {
                rows.add(new City(0, 0, each.getInitials(), 0, 0, each.getInitials(), each.getInitials()));
                TextView letter = new TextView(this);
                // Every letter shares this id, so onClick tells them apart by the letter bound as
                // data.
                letter.setId(R.id.city_letter_tv);
                letter.setText(each.getInitials());
                letter.setGravity(Gravity.CENTER);
                // The padding is in pixels.
                letter.setPadding(0, 4, 0, 4);
                letterBar.addView(letter);
                ClickUtils.bindClick(letter, this, each.getInitials());
            }
            rows.add(each);
        }
        cityAdapter.setList(rows);
    }

    @Override
    public void onClick(View view, Object data) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.public_title_right) {
            // With no city chosen, city id 0 is sent.
            new AddAddressPresenter("AddAddress", this).addAddress(nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(),
                    city == null ? 0 : city.getCityId(), detailEdit.getText().toString().trim());
        } else if (id == R.id.address_city_tv) {
            cityPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.city_letter_tv) {
            ((LinearLayoutManager) cityList.getLayoutManager()).scrollToPositionWithOffset(cityAdapter.positionOfLetter((String) data), 0);
        } else if (id == R.id.item_industry && rows.get((int) data).getCityId() != 0) {
            // Heading rows have city id 0 and fail the check above, so only real cities can be
            // picked; tapping a heading leaves the panel open.
            city = rows.get((int) data);
            cityText.setText(city.getCityName());
            cityPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // The tag alone separates the area reply from the save reply; any other tag is treated as
        // the saved address.
        if (TextUtils.equals(areaTag, tag)) {
            // Saved before showCities, which reads the list back from CityManager.
            CityManager.getInstance().saveCityList((List<City>) data);
            showCities();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("address", (AddressBean) data));
            finish();
        }
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}
