package com.gallebex.dxd.app;

import android.app.ActivityManager;
import android.app.Application;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.bumptech.glide.module.AppGlideModule;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.bean.CarBean;
import com.gallebex.dxd.bean.ChatDbBean;
import com.gallebex.dxd.bean.PayBean;
import com.gallebex.dxd.bean.ShopInBean;
import com.gallebex.dxd.bean.SystemConfig;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.db.DbUpgradeHelper;
import com.gallebex.dxd.db.database.ChatDbDao;
import com.gallebex.dxd.database.SystemConfigDao;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.utils.LogUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AMTApplication extends Application {

    private static volatile AMTApplication instance;
    private static volatile UserInfo userInfo;
    private static volatile ChatDbBean chatDbBean;
    private static volatile BriteDatabase database;
    /**
     * Shared cart list. Every change below posts RxBus code 49 so listeners can refresh.
     */
    private static List<PayBean> payBeans;
    private static ShopInBean shopInBean;


    /**
     * Creates the list on first use, so this never returns null.
     */
    public static List<PayBean> getPayBeans() {
        if(payBeans == null) payBeans = new ArrayList<>();
        return payBeans;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null company matches items with no company.
     */
    public static boolean containsCompany(String company) {
        if (payBeans == null) return false;
        for (int i = 0; i < payBeans.size(); i++) {
            if (TextUtils.equals( payBeans.get(i).getCompany() , company)) return true;
        }
        return false;
    }

    public static int countCompany(String company) {
        if (payBeans == null) return 0;
        int count = 0;
        for (int i = 0; i < payBeans.size(); i++) {
            if (TextUtils.equals( payBeans.get(i).getCompany() , company)) count++;
        }
        return count;
    }

    /**
     * With edit true only the list is ensured. Nothing is added and no event is posted.
     */
    public static void addPayBean(CarBean carBean , String number , boolean edit) {
        if(payBeans == null) payBeans = new ArrayList<>();
        if(edit) return;
        // Built before anything is removed, so a parse failure in buildPayBean leaves the list and
        // listeners untouched.
        PayBean payBean = buildPayBean(carBean , number);
        // removePayBean posts code 49 as well, so one add emits the event twice.
        removePayBean(carBean);
        payBeans.add(payBean);
        RxBus.getDefault().post(49,"");
    }

    /**
     * Same as addPayBean with edit false.
     */
    public static void replacePayBean(CarBean carBean , String number) {
        if(payBeans == null) payBeans = new ArrayList<>();
        PayBean payBean = buildPayBean(carBean , number);
        removePayBean(carBean);
        payBeans.add(payBean);
        RxBus.getDefault().post(49,"");
    }

    public static void removePayBean(CarBean carBean ) {
        if(payBeans == null) payBeans = new ArrayList<>();
        PayBean payBean = buildPayBean(carBean , "0");
        payBeans.remove(payBean);
        RxBus.getDefault().post(49,"");
    }

    /**
     * Posts the event even when the list was never created.
     */
    public static void clearPayBeans() {
        if(payBeans != null) payBeans.clear();
        RxBus.getDefault().post(49,"");
    }

    /**
     * Throws NumberFormatException when price is not a number or number is not an integer, and
     * NullPointerException when price is null.
     */
    public static PayBean buildPayBean(CarBean carBean , String number) {
        PayBean payBean = new PayBean();
        // Appending "" turns a null field into the text "null".
        payBean.setCompany(carBean.getCompany() + "");
        payBean.setCompany_thumb(carBean.getCompany_thumb() + "");
        payBean.setBuyer(getUserInfo().getUserId());
        payBean.setSeller(carBean.getUsername() + "");
        payBean.setTitle(carBean.getTitle()+ "");
        payBean.setThumb(carBean.getThumb() + "");
        payBean.setPrice(Double.parseDouble(carBean.getPrice()));
        payBean.setFreight(carBean.getFreight() + "");
        payBean.setBrokerage(carBean.getBrokerage() + "");
        payBean.setGoods_id(carBean.getGoods_id());
        payBean.setGoods_attr_id(carBean.getGoods_attr_id());
        payBean.setShop_user_id(carBean.getShop_user_id());
        payBean.setExtra_money(carBean.getExtra_money());

        payBean.setNumber( number  );
        // Note is "|n1:m1", plus " n2:m2" only when n2 is non-empty. Color/Red and Size/L give
        // "|Color:Red Size:L".
        payBean.setNote("|"+carBean.getN1()+":"+ carBean.getM1() + (TextUtils.isEmpty(carBean.getN2())?"":" " +carBean.getN2()+":"+ carBean.getM2()));
        // Amount is price times count as text. "12.5" and "3" give "37.5".
        payBean.setAmount((Double.parseDouble(carBean.getPrice()) * Integer.parseInt(number)  ) + "");
        return payBean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        SqlBrite sqlBrite = new SqlBrite.Builder()
                .logger(new SqlBrite.Logger() {
                    @Override public void log(String message) {
                        LogUtils.log("data===============" + message);
                    }
                })
                .build();
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(this)

                .name("yuxia.db").callback(new DbUpgradeHelper()).build();
        FrameworkSQLiteOpenHelperFactory frameworkSQLiteOpenHelper = new FrameworkSQLiteOpenHelperFactory();
        SupportSQLiteOpenHelper supportSQLiteOpenHelper = frameworkSQLiteOpenHelper.create(config);
        // getDatabase returns null until this runs. Query notifications are delivered on the io
        // scheduler.
        AMTApplication.setDatabase(sqlBrite.wrapDatabaseHelper(supportSQLiteOpenHelper, Schedulers.io()));
        // The logger above prints only while logging is enabled, and it is switched off here.
        AMTApplication.getDatabase().setLoggingEnabled(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before onCreate so classes in secondary dex files can be loaded when it runs.
        MultiDex.install(this);
    }

    public static AMTApplication getInstance() {
        return instance;
    }

    public static UserInfo getUserInfo() {
        // Reloads from UserInfoCache when no user is held or its id is empty, so a user set
        // without an id is replaced on the next read.
        if(userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) userInfo = UserInfoCache.getInstance().getUserInfo();
        return userInfo;
    }

    public static BriteDatabase getDatabase() {
        return database;
    }

    public static void setDatabase(BriteDatabase database) {
        AMTApplication.database = database;
    }

    public static ChatDbBean getChatDbBean() {
        // Queried once for the current user. setChatDbBean(null) forces a fresh query.
        if(chatDbBean == null) chatDbBean = ChatDbDao.getInstance().queryChatDb(getUserInfo());
        return chatDbBean;
    }

    public static void setChatDbBean(ChatDbBean chatDbBean) {
        AMTApplication.chatDbBean = chatDbBean;
    }

    public static void setUserInfo(UserInfo userInfo) {
        AMTApplication.userInfo = userInfo;
    }

    public static ShopInBean getShopInBean() {
        if(shopInBean == null) shopInBean = new ShopInBean();
        return shopInBean;
    }

    public static void setShopInBean(ShopInBean shopInBean) {
        AMTApplication.shopInBean = shopInBean;
    }



    /**
     * Not cached. Every call goes to SystemConfigDao.
     */
    public static SystemConfig getSystemConfig() {
        return SystemConfigDao.getInstance().getConfig();
    }
    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        // Null when no running process has this pid.
        return null;
    }

    public final class ImageLoaderModule extends AppGlideModule {}

}
