/*
 * Shows a two-level picker: a paged list of classes for the goodId argument, and for the selected
 * class, paged grids of series and brands. The first class answer checks its first row and starts
 * the series and brand loads; later class taps change the selection and reload both grids. Each of
 * the three lists keeps its own page counter, load-more flag and scroll listener, and all three
 * requests answer through the shared callbacks, told apart by tag. Tapping a series or brand opens
 * its own screen with its id, name fields and image.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.adapter.BrandAdapter2;
import com.gallebex.dxd.adapter.ClassAdapter;
import com.gallebex.dxd.adapter.XiLieAdapter;
import com.gallebex.dxd.bean.Brand;
import com.gallebex.dxd.bean.SecondGoods;
import com.gallebex.dxd.bean.XiLie;
import com.gallebex.dxd.presenter.BrandListRequest;
import com.gallebex.dxd.presenter.ClassListPresenter;
import com.gallebex.dxd.presenter.XiLieListRequest;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.ui.activity.BrandMainActivity;
import com.gallebex.dxd.ui.activity.XiLieMainActivity;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class IndustryFilterFragment extends BaseFragment {
    /**
     * Class rows; their check flag marks the selected class for the adapter.
     */
    List<SecondGoods> classList = new ArrayList<>();
    List<XiLie> xiLieList = new ArrayList<>();
    List<Brand> brandList = new ArrayList<>();
    ClassAdapter parentAdapter;
    XiLieAdapter xiLieAdapter;
    BrandAdapter2 brandAdapter;
    ClassListPresenter classRequest;
    XiLieListRequest xiLieRequest;
    BrandListRequest brandRequest;

    RecyclerView parentRecyclerView;
    RecyclerView xiLieRecyclerView;
    RecyclerView brandRecyclerView;

    RelativeLayout xiLieLayout, brandLayout;

    String classTag = "getClassList";
    String xiLieTag = "getClassToSeriesList";
    String brandTag = "GetBrandListPresenter";
    /**
     * One page counter per list; each rises by one per load-more, resets on a reload and steps
     * back when a load-more page comes back empty.
     */
    int classPage = Constants.DEFAULT_PAGE, xiLiePage = Constants.DEFAULT_PAGE, brandPage = Constants.DEFAULT_PAGE;
    /**
     * firstLoad stays true until a class answer has at least one row; it gates the automatic first
     * selection and series load-more.
     */
    boolean isClassLoadMore = false, isXiLieLoadMore = false, isBrandLoadMore = false, firstLoad = true;
    /**
     * Id of the checked class, sent with every series and brand request.
     */
    String selectedGoodsId;
    String goodId;
    LoadMoreHelper classScrollListener, xiLieScrollListener, brandScrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        parentRecyclerView = view.findViewById(R.id.activity_industry_parent_rv);
        xiLieRecyclerView = view.findViewById(R.id.activity_industry_child_rv_xilie);
        brandRecyclerView = view.findViewById(R.id.activity_industry_child_rv_brand);
        xiLieRecyclerView.setNestedScrollingEnabled(false);
        brandRecyclerView.setNestedScrollingEnabled(false);
        xiLieLayout = view.findViewById(R.id.rl_xilie);
        brandLayout = view.findViewById(R.id.rl_brand);

        // Built once and reused for every page; the load methods use them without a null check.
        xiLieRequest = new XiLieListRequest(xiLieTag, IndustryFilterFragment.this);
        brandRequest = new BrandListRequest(brandTag, IndustryFilterFragment.this);
        classRequest = new ClassListPresenter(classTag, IndustryFilterFragment.this);


    }

    /**
     * All three load methods follow one pattern: record the kind of request, then add one to the
     * page or reset it and re-enable load-more, which a failed load-more turns off. Each uses its
     * scroll listener, so none may run before initData creates them.
     */
    private void loadXiLies(boolean isLoadMore) {
        isXiLieLoadMore = isLoadMore;
        if (isLoadMore) {
            xiLiePage++;
        } else {
            xiLiePage = Constants.DEFAULT_PAGE;
            xiLieScrollListener.setCanLoadMore(true);
        }
        // Series and brands ask for MAX_COUNT items per page for the selected class, while classes
        // ask for PAGE_SIZE for goodId.
        xiLieRequest.getXiLieList(xiLiePage, Constants.MAX_COUNT, selectedGoodsId);
    }

    private void loadBrands(boolean isLoadMore) {
        isBrandLoadMore = isLoadMore;
        if (isLoadMore) {
            brandPage++;
        } else {
            brandPage = Constants.DEFAULT_PAGE;
            brandScrollListener.setCanLoadMore(true);
        }
        brandRequest.getBrandList(brandPage, Constants.MAX_COUNT, selectedGoodsId);
    }

    private void loadClasses(boolean isLoadMore) {
        isClassLoadMore = isLoadMore;
        if (isLoadMore) {
            classPage++;
        } else {
            classPage = Constants.DEFAULT_PAGE;
            classScrollListener.setCanLoadMore(true);
        }
        classRequest.getClassList(classPage, Constants.PAGE_SIZE, goodId);
    }

    @Override
    protected void initData() {
        // The goodId argument must be set; a null arguments bundle throws here.
        goodId = getArguments().getString("goodId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        parentRecyclerView.setHasFixedSize(true);
        parentRecyclerView.setLayoutManager(layoutManager);

        // Series and brand grids both lay out three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        xiLieRecyclerView.setHasFixedSize(true);
        xiLieRecyclerView.setLayoutManager(gridLayoutManager);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
        brandRecyclerView.setHasFixedSize(true);
        brandRecyclerView.setLayoutManager(gridLayoutManager2);

        parentAdapter = new ClassAdapter(getActivity(), this);
        parentRecyclerView.setAdapter(parentAdapter);

        xiLieAdapter = new XiLieAdapter(getActivity(), this);
        xiLieRecyclerView.setAdapter(xiLieAdapter);

        brandAdapter = new BrandAdapter2(getActivity(), this);
        brandRecyclerView.setAdapter(brandAdapter);

        xiLieScrollListener = new LoadMoreHelper (true) {
            @Override
            public void onLoadMore() {
                // Series load-more waits until the first class answer has picked a class and
                // started the first series page; the brand and class listeners have no such guard.
                if (!firstLoad) {
                    loadXiLies(true);
                }
            }
        };

        xiLieRecyclerView.addOnScrollListener(xiLieScrollListener);

        brandScrollListener = new LoadMoreHelper (true) {
            @Override
            public void onLoadMore() {
                loadBrands(true);
            }
        };
        brandRecyclerView.addOnScrollListener(brandScrollListener);

        classScrollListener = new LoadMoreHelper (true) {
            @Override
            public void onLoadMore() {
                loadClasses(true);
            }


        };
        parentRecyclerView.addOnScrollListener(classScrollListener);
        // Only the class list is requested here; series and brands follow once a class is
        // selected.
        loadClasses(false);
    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Only load-more failures are handled per list: the series or brand section is hidden,
        // that list's load-more stops and the message is shown. A failed first page of any list
        // leaves the screen unchanged.
        if (TextUtils.equals(xiLieTag, tag)) {
            if (isXiLieLoadMore) {
                xiLieLayout.setVisibility(View.GONE);
                xiLieScrollListener.setCanLoadMore(false);
                showToast(msg);
            }
        } else if (TextUtils.equals(brandTag, tag)) {
            if (isBrandLoadMore) {
                brandLayout.setVisibility(View.GONE);
                brandScrollListener.setCanLoadMore(false);
                showToast(msg);
            }
        }else if (TextUtils.equals(classTag, tag)) {
            if (isClassLoadMore) {
                classScrollListener.setCanLoadMore(false);
                showToast(msg);
            }
        }  else {
            // Answers under any other tag only show the message.
            showToast(msg);
        }
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestSuccess(String tag, Object data) {

        if (TextUtils.equals(classTag, tag)) {
            List<SecondGoods> list = (List<SecondGoods>) data;
            // An empty load-more page steps the counter back, so the same page is asked again on
            // the next scroll.
            if ((list == null || list.isEmpty()) && isClassLoadMore) {
                classPage--;
            }
            if (isClassLoadMore) {
                if (list != null) classList.addAll(list);
            } else {
                classList = list;
            }
            // The first class is selected automatically only once; if the first answer is empty,
            // firstLoad stays true and a later class answer tries again. Example: a first answer
            // of 3 classes checks row 0, loads series and brands for its id, and clears firstLoad.
            if (firstLoad) {
                if (classList.size()>0) {
                    classList.get(0).setCheck(true);
                    selectedGoodsId = classList.get(0).getId();
                    loadXiLies(false);
                    loadBrands(false);
                    firstLoad = false;

                }
            }
            parentAdapter.setList(classList);

        } else if (TextUtils.equals(xiLieTag, tag)) {
            List<XiLie> list = (List<XiLie>) data;
            // An empty first page hides the section; an empty load-more page keeps it shown and
            // steps the page back, so 2 returns to 1.
            if (list == null || list.isEmpty()) {
                if (!isXiLieLoadMore) {
                    xiLieLayout.setVisibility(View.GONE);
                } else {
                    xiLieLayout.setVisibility(View.VISIBLE);
                    xiLiePage--;
                }
            } else {
                xiLieLayout.setVisibility(View.VISIBLE);
            }
            // Appends for load-more, otherwise replaces the list with the answer's own object; the
            // brand branch below works the same way.
            if (isXiLieLoadMore) {
                if (list != null) xiLieList.addAll(list);
            } else {
                xiLieList = list;
            }
            xiLieAdapter.setList(xiLieList);
        } else if (TextUtils.equals(brandTag, tag)) {
            List<Brand> list = (List<Brand>) data;
            if (list == null || list.isEmpty()) {
                if (!isBrandLoadMore) {
                    brandLayout.setVisibility(View.GONE);
                } else {
                    brandLayout.setVisibility(View.VISIBLE);
                    brandPage--;
                }
            } else {
                brandLayout.setVisibility(View.VISIBLE);
            }
            if (isBrandLoadMore) {
                if (list != null) brandList.addAll(list);
            } else {
                brandList = list;
            }
            brandAdapter.setList(brandList);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view, Object item) {
        if (view.getId() == R.id.parent_rl) {
            // The class adapter passes the tapped index, not the row object.
            int index = (int)item;
            SecondGoods  goods = classList.get(index);

            // Clears every check before checking the tapped row, then reloads both grids from
            // their first page for the new id.
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setCheck(false);
            }
            goods.setCheck(true);
            parentAdapter.notifyDataSetChanged();
            selectedGoodsId = goods.getId();
            loadXiLies(false);
            loadBrands(false);

        } else if (view.getId() == R.id.child_rl_xilie) {
            // Series and brand taps pass the item itself, and its id, both name fields and image
            // go to the opened screen as extras.
            XiLie xiLie = (XiLie) item;

            Intent intent = new Intent(getActivity(), XiLieMainActivity.class);
            intent.putExtra("itemid", xiLie.getId());
            intent.putExtra("china", xiLie.getChina_name());
            intent.putExtra("english", xiLie.getEnglish_name());
            intent.putExtra("img", xiLie.getImg_url());
            startActivity(intent);
        } else if (view.getId() == R.id.child_rl_brand) {
            Brand  brand= (Brand) item;

            Intent intent = new Intent(getActivity(), BrandMainActivity.class);
            intent.putExtra("itemid", brand.getId());
            intent.putExtra("china", brand.getChina_name());
            intent.putExtra("english", brand.getEnglish_name());
            // Brands send their thumb as the image, where series send img_url.
            intent.putExtra("img", brand.getThumb());
            startActivity(intent);
        }
    }
}
