/*
 * Robolectric tests drive the renting flow from MainActivity against an in-process BackendServer.
 * The tests seed and inspect the server's JSON tree (server.data) directly. Each test signs in a
 * fresh user id and clones the seed user 10's records onto it with copyAnn, so its orders, coupons
 * and addresses are its own. The helpers chain screens by tapping a view and opening the Intent
 * started next: buy and confirmPage reach the order confirmation, and order reaches an order's
 * page by its status index. PayTask.answerPaid and the config's openWx switch steer payment, and
 * tearDown puts both back.
 */
package com.gallebex.dxd.ui;

import static org.junit.Assert.*;
import static com.gallebex.dxd.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.dxd.R;
import com.gallebex.dxd.adapter.OrderGoodAdapter;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.PayBean;
import com.gallebex.dxd.server.BackendServer;
import com.gallebex.dxd.ui.activity.BackToolActivity;
import com.gallebex.dxd.ui.activity.EntryActivity;
import com.gallebex.dxd.ui.activity.GoodsDetailActivity;
import com.gallebex.dxd.ui.activity.MainActivity;
import com.gallebex.dxd.ui.activity.MyOrderActivity;
import com.gallebex.dxd.ui.activity.PaySucActivity;
import com.gallebex.dxd.ui.activity.ReleaseXiuJiActivity;
import com.gallebex.dxd.util.SpUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Buying, paying on the billing stand-ins, and the orders in each status, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Set in setUp and read by copyAnn, record and the tests that seed or inspect server.data.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        resetSingletons();
        // Stored before any screen opens, so every test starts with this flag off.
        SpUtil.put("KEY_FIRST_INTER", false);
    }

    @After
    public void tearDown() {
        // Undoes the two switches the payment tests flip, so a paid answer or a hidden openWx
        // option cannot carry over into the next test.
        PayTask.answerPaid(false);
        ((ObjectNode) server.data.get("config")).put("openWx", 1);
        closeAll();
    }

    /** The seed user Ann's (10) records under the keys, copied as the new user's own. */
    private void copyAnn(String id, String... keys) {
        // Each key names a top-level array in server.data, such as "orders", "coupons" or
        // "addresses".
        for (String key : keys) {
            // Iterates a deep copy, so appending to the same array inside the loop neither
            // disturbs the iteration nor changes the seed records: put() edits the copied node.
            for (JsonNode item : server.data.get(key).deepCopy()) {
                if (item.path("user_id").asText().equals("10")) {
                    // The copy's key gets the user id as a suffix so it stays unique. For example,
                    // coupon "1" copied for "904" becomes "1-904", which the payment test then
                    // looks up with record.
                    String name = item.has("order_number") ? "order_number" : "id";
                    server.data.withArray(key).add(((ObjectNode) item).put("user_id", id).put(name, item.path(name).asText() + "-" + id));
                }
            }
        }
    }

    /**
     * Linear search that returns the first node whose field reads value, or null. path() yields a
     * missing node whose asText is "", so records without the field simply don't match.
     */
    private JsonNode record(String key, String field, String value) {
        for (JsonNode item : server.data.get(key)) {
            if (item.path(field).asText().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Home → the first goods card → its page → buy: the screen that opens. */
    private static Intent buy(MainActivity main) throws Exception {
        // A one-slot array lets the idleUntil lambda store the view it finds, which a plain local
        // variable could not be reassigned from.
        View[] card = new View[1];
        idleUntil(() -> (card[0] = withText(main.getWindow().getDecorView(), "Northlight M2 body")) != null);
        // The title text itself may carry no listener, so the loop climbs parents until it reaches
        // the view that handles the card's tap.
        while (!card[0].hasOnClickListeners()) {
            card[0] = (View) card[0].getParent();
        }
        tap(card[0]);
        Activity goods = open(next(main));
        // Waits for the goods page to show the title before tapping buy, so the tap lands on a
        // loaded page.
        idleUntil(() -> "Northlight M2 body".equals(text(goods, R.id.detail_title_tv)));
        tap(goods.findViewById(R.id.goods_buy_tv));
        // Returns the started Intent without opening it, so callers can check where buy leads.
        // Signed out, it leads to EntryActivity.
        return next(goods);
    }

    private static Activity confirmPage() throws Exception {
        // Needs a signed-in user, because buy then leads to the confirmation page rather than to
        // sign-in.
        Activity confirm = open(buy(main(R.id.tab1_rl)));
        // Returns only once the dialog shown last has closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return confirm;
    }

    /** Mine → my orders → the order of the status (the list's row of that number) → its page. */
    private static Activity order(int status) throws Exception {
        Activity orders = fromMine(R.id.mine_order_tv);
        RecyclerView list = orders.findViewById(R.id.public_recyclerview_rv);
        idleUntil(() -> list.getChildCount() > 0);
        // Rows off screen have no view holder, so the list is scrolled to the row and the test
        // waits until its holder exists.
        list.scrollToPosition(status);
        idleUntil(() -> list.findViewHolderForAdapterPosition(status) != null);
        View row = list.findViewHolderForAdapterPosition(status).itemView;
        assertTrue(texts(row).get(1).startsWith(orders.getResources().getStringArray(R.array.order_status)[status]));
        tap(row);
        Activity detail = open(next(orders));
        // An empty order number means the detail page has not loaded yet.
        idleUntil(() -> text(detail, R.id.order_num).length() > 0);
        return detail;
    }

    /** The picker's wheel set to the row, confirmed. */
    private static void pick(int row) {
        // Works on the dialog opened last, so callers must tap the button that opens the picker
        // first.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) findPicker(picker)).setValue(row);
        withText(picker, "确定").performClick();
    }

    /**
     * Depth-first search that returns the first NumberPicker found under view, or null if there is
     * none.
     */
    private static View findPicker(View view) {
        if (view instanceof NumberPicker) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
    }

    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers the package with Robolectric's package manager, so the app's installed check
        // on it passes. Until then the pay tap only shows the install toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    @Test
    public void buyingPutsTheGoodsInTheCartAndShowsStoreAndTotals() throws Exception {
        MainActivity main = main(R.id.tab1_rl);
        Intent signIn = buy(main);
        // Signed out, buying leads to sign-in with isLogin set rather than to the confirmation
        // page.
        assertEquals(EntryActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("isLogin", false));

        signedIn("901");
        Activity confirm = confirmPage();
        PayBean line = AMTApplication.getPayBeans().get(0);
        // One PayBean is held app-wide for the one goods bought, carrying its goods id, shop user
        // id and shop name.
        assertEquals(Arrays.asList(1, "5001", "9", "Lens House"), Arrays.asList(AMTApplication.getPayBeans().size(), line.getGoods_id(), line.getShop_user_id(), line.getCompany()));
        assertTrue(texts(confirm.findViewById(R.id.good_rv)).containsAll(Arrays.asList("Lens House", "Northlight M2 body", "|数量:1",
                "¥3200押金", "¥45租金", "✖1", "快递 ¥12")));
        // The total adds deposit, rent and delivery: 3200 + 45 + 12 = 3257.
        assertEquals(Arrays.asList("¥3200.0", "¥45.0", "¥12.0", "¥3257.0"), Arrays.asList(text(confirm, R.id.order_money_content),
                text(confirm, R.id.order_zujin_content), text(confirm, R.id.yunfei_content), text(confirm, R.id.money_tv)));
    }

    /** A goods row bound again to other goods: their note goes to them alone; the total counts in cents. */
    @Test
    public void aReboundGoodsRowNotesItsOwnGoodsAndTotalsInCents() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OrderGoodAdapter adapter = new OrderGoodAdapter(host, (view, data) -> { }, true);
        List<PayBean> goods = new ArrayList<>();
        for (String amount : new String[]{"1.1", "2.2"}) {
            PayBean line = new PayBean();
            line.setAmount(amount);
            line.setNumber("1");
            goods.add(line);
        }
        // Starts with only the first goods, so that one row is bound to goods 0 before the list
        // grows.
        adapter.setList(goods.subList(0, 1));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        EditText note = row.itemView.findViewById(R.id.msg_et);
        note.setText("ring first");
        adapter.setList(goods);
        // Rebinding the same row to goods 1 must clear the note box. Text typed afterwards then
        // belongs to goods 1 only, and goods 0 keeps "ring first".
        adapter.onBindViewHolder(row, 1);
        assertEquals("", note.getText().toString());
        note.setText("leave at the door");
        assertEquals(Arrays.asList("ring first", "leave at the door"), Arrays.asList(goods.get(0).getNote(), goods.get(1).getNote()));
        // Summed as doubles, 1.1 + 2.2 gives 3.3000000000000003. The row must show 3.3, which
        // holds when the amounts are totalled in cents: 110 + 220 = 330.
        assertEquals("共2道具  小计:¥3.3押金", ((TextView) row.itemView.findViewById(R.id.total_tv)).getText().toString());
    }

    @Test
    public void payingNeedsAnAddressAddedFromTheAreaListAndChangedFromTheList() throws Exception {
        signedIn("902");
        Activity confirm = confirmPage();
        // Without an address, paying is refused with a toast.
        assertEquals("请先添加收货地址", toastAfter(() -> tap(confirm.findViewById(R.id.pay_tv))));
        tap(confirm.findViewById(R.id.no_address_ll));
        Intent add = next(confirm);
        Activity edit = open(add);
        ((EditText) edit.findViewById(R.id.address_name_et)).setText("Neo");
        ((EditText) edit.findViewById(R.id.address_phone_et)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.address_detail_et)).setText("中山路8号");
        // Saving without a city is refused even though name, phone and street are filled.
        assertEquals("请选择所在城市", toastAfter(() -> tap(edit.findViewById(R.id.public_title_right))));
        tap(edit.findViewById(R.id.address_city_tv));
        RecyclerView cities = edit.findViewById(R.id.address_city_rv);
        View letters = edit.findViewById(R.id.address_letter_ll);
        idleUntil(() -> withText(letters, "N") != null);
        tap(withText(letters, "N"));
        // Gives the list 100 ms on the main looper to scroll to the letter before its first child
        // is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the letter's heading heads the list", "N", ((TextView) cities.getChildAt(0)).getText().toString());
        tap(withText(cities, "南京"));
        assertEquals("南京", text(edit, R.id.address_city_tv));
        tap(edit.findViewById(R.id.public_title_right));
        idleUntil(edit::isFinishing);
        // Robolectric does not deliver the result by itself, so the editor's result Intent is
        // handed to the confirmation page by hand.
        shadowOf(confirm).receiveResult(add, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(Arrays.asList("Neo", "13912345678", "江苏省南京 中山路8号"), texts(confirm.findViewById(R.id.has_address_rl)));

        // A second, non-default address is added straight to the server for this user, so the
        // address list shows two.
        server.data.withArray("addresses").addObject().put("id", "902b").put("user_id", "902").put("real_name", "Kim")
                .put("phone", "13700000002").put("address", "上海市上海 静安路2号").put("default", "0");
        tap(confirm.findViewById(R.id.has_address_rl));
        Intent choose = next(confirm);
        Activity addresses = open(choose);
        RecyclerView list = addresses.findViewById(R.id.public_recyclerview_rv);
        idleUntil(() -> list.getChildCount() == 2);
        // The default address comes first with its prefix, then the one just added.
        assertEquals(Arrays.asList("[默认] Neo  13912345678", "江苏省南京 中山路8号", "Kim  13700000002", "上海市上海 静安路2号"), texts(list));
        tap(list.getChildAt(1));
        shadowOf(confirm).receiveResult(choose, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals(Arrays.asList("Kim", "13700000002", "上海市上海 静安路2号"), texts(confirm.findViewById(R.id.has_address_rl)));
        // Choosing an address also stores its id on the PayBean that the order is placed with.
        assertEquals("902b", AMTApplication.getPayBeans().get(0).getAddressId());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void twoCouponsTakeTenOffTheRent() throws Exception {
        signedIn("903");
        copyAnn("903", "coupons");
        Activity confirm = confirmPage();
        tap(confirm.findViewById(R.id.yhq_content));
        Intent choose = next(confirm);
        // isMine false marks the coupon list as opened for choosing at checkout rather than as the
        // user's own list.
        assertFalse(choose.getBooleanExtra("isMine", true));
        Activity coupons = open(choose);
        RecyclerView list = coupons.findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() == 5);
        assertEquals("usable first, the others greyed", Arrays.asList("立即使用", "立即使用", "立即使用", "不可用", "不可用"),
                Arrays.asList(statusOf(list, 0), statusOf(list, 1), statusOf(list, 2), statusOf(list, 3), statusOf(list, 4)));
        // Unusable coupons hide their select box.
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.yhq_select).getVisibility());
        tap(list.getChildAt(0).findViewById(R.id.yhq_select));
        tap(list.getChildAt(1).findViewById(R.id.yhq_select));
        tap(list.getChildAt(2).findViewById(R.id.yhq_select));
        // Pausing and resuming reloads the list. The test waits for the refresh to end before
        // tapping again on the reloaded rows.
        controller(coupons).pause().resume();
        waitFor(() -> !((SwipeRefreshLayout) coupons.findViewById(R.id.swiperefreshlayout)).isRefreshing());
        // Taps the third coupon again, unselecting it, so two coupons stay chosen and the rent
        // drops by ten.
        tap(list.getChildAt(2).findViewById(R.id.yhq_select));
        tap(coupons.findViewById(R.id.public_title_right));
        idleUntil(() -> "-10".equals(text(confirm, R.id.yhq_content)));
        // 3257 - 10 = 3247.
        assertEquals("¥3247.0", text(confirm, R.id.money_tv));
        assertTrue(coupons.isFinishing());
    }

    private static String statusOf(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.yhq_status)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void payingLeavesTheOrderUnpaidUnlessTheBillingAppSaysPaid() throws Exception {
        signedIn("904");
        copyAnn("904", "addresses", "coupons");
        ((ObjectNode) server.data.get("config")).put("openWx", 0);
        Activity confirm = confirmPage();
        // The copied default address shows once the confirmation page has loaded it.
        idleUntil(() -> "Ann".equals(text(confirm, R.id.shouhuo_tv)));
        tap(confirm.findViewById(R.id.yhq_content));
        Activity coupons = open(next(confirm));
        RecyclerView list = coupons.findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() == 5);
        tap(list.getChildAt(0).findViewById(R.id.yhq_select));
        tap(coupons.findViewById(R.id.public_title_right));
        // One coupon takes 5 off: 3257 - 5 = 3252, the amount the pay dialog shows.
        idleUntil(() -> "-5".equals(text(confirm, R.id.yhq_content)));

        tap(confirm.findViewById(R.id.pay_tv));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("确认支付", "¥3252.0", "支付宝支付", "确认支付"), texts(pay.getWindow().getDecorView()));
        assertEquals("请先安装支付宝", toastAfter(() -> tap(pay.findViewById(R.id.dialog_pay_pay_tv))));
        installAlipay();
        // PayTask answers not paid by default, which shows the cancelled toast.
        assertEquals("支付已取消", toastAfter(() -> tap(pay.findViewById(R.id.dialog_pay_pay_tv))));
        // The order just placed is the last in the array. It is stored unpaid (status 0) with the
        // discount and the reduced amount, and the chosen coupon's status becomes "1".
        JsonNode order = server.data.get("orders").get(server.data.get("orders").size() - 1);
        assertEquals("904 5001 0 Ann 5 3252", order.get("user_id").asText() + " " + order.get("goods_id").asText() + " " + order.get("status")
                + " " + order.get("buyer_name").asText() + " " + order.get("discount") + " " + order.get("amount"));
        assertEquals("1", record("coupons", "id", "1-904").get("status").asText());

        // A second purchase follows, with PayTask answering paid and openWx back on, and with no
        // coupon chosen this time.
        closeAll();
        PayTask.answerPaid(true);
        ((ObjectNode) server.data.get("config")).put("openWx", 1);
        Activity again = confirmPage();
        idleUntil(() -> "Ann".equals(text(again, R.id.shouhuo_tv)));
        tap(again.findViewById(R.id.pay_tv));
        Dialog payAgain = ShadowDialog.getLatestDialog();
        assertTrue(payAgain.findViewById(R.id.dialog_pay_wxpay).isShown());
        assertEquals("支付成功", toastAfter(() -> tap(payAgain.findViewById(R.id.dialog_pay_pay_tv))));
        Intent paid = next(again);
        // A paid answer leads to PaySucActivity, which shows the full 3257 because no coupon was
        // taken.
        assertEquals(PaySucActivity.class.getName(), paid.getComponent().getClassName());
        Activity suc = open(paid);
        assertEquals("实付 ¥3257.0", text(suc, R.id.detail_title_tv));
        tap(suc.findViewById(R.id.order_view_tv));
        assertEquals(MyOrderActivity.class.getName(), next(suc).getComponent().getClassName());
        List<String> statuses = new ArrayList<>();
        for (JsonNode each : server.data.get("orders")) {
            if (each.path("user_id").asText().equals("904")) {
                statuses.add(each.path("status").asText());
            }
        }
        // The backend still holds both orders of this user at status 0, so the paid answer changed
        // no status in the server's data.
        assertEquals("the backend holds both unpaid", Arrays.asList("0", "0"), statuses);
    }

    @Test
    public void theOrdersListNewestFirstInPagesAndEachStatusHasItsPage() throws Exception {
        signedIn("905");
        copyAnn("905", "orders");
        Activity orders = fromMine(R.id.mine_order_tv);
        RecyclerView list = orders.findViewById(R.id.public_recyclerview_rv);
        // The first page holds ten orders. Scrolling to the end loads the remaining two, for
        // twelve in all.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("Northlight M2 body", "等待付款 ¥3257.00"), texts(list.getChildAt(0)));
        list.scrollBy(0, 10_000);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 10_000);
        assertEquals(Arrays.asList("Fieldcraft canvas tote", "已留下 ¥920.00", "没有更多了"), texts(list).subList(texts(list).size() - 3, texts(list).size()));
        closeAll();

        // One row per status index 0 to 5: the title, the two buttons and the total line. A hidden
        // view counts as "".
        String[][] pages = {{"等待付款", "取消订单", "去支付", "需付款:¥ 3257.00"}, {"押金已退还", "删除订单", "再次下单", "实付款:¥ 1830.00"},
                {"等待发货", "申请退款", "提醒发货", "实付款:¥ 910.00"}, {"商家已发货", "查看物流", "确认收货", "实付款:¥ 4172.00"},
                {"", "", "立即秀图", "实付款:¥ 3257.00"}, {"待退回", "我要退回", "我要留下", "实付款:¥ 1830.00"}};
        for (int status = 0; status < pages.length; status++) {
            Activity detail = order(status);
            List<String> shown = new ArrayList<>();
            for (int id : new int[]{R.id.public_title_tv, R.id.btn1, R.id.btn2, R.id.total_money}) {
                shown.add(detail.findViewById(id).isShown() ? text(detail, id) : "");
            }
            assertEquals(Arrays.asList(pages[status]), shown);
            closeAll();
        }
    }

    @Test
    public void anUnpaidOrderPaysStaysUnpaidCancelsWithItsReasonAndIsDeleted() throws Exception {
        signedIn("906");
        copyAnn("906", "orders");
        installAlipay();
        Activity detail = order(0);
        // btn2 on an unpaid order opens the pay dialog. The billing app is installed up front so
        // the tap gets past the install check.
        tap(detail.findViewById(R.id.btn2));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("支付已取消", toastAfter(() -> tap(pay.findViewById(R.id.dialog_pay_pay_tv))));
        // A cancelled payment leaves the page at its unpaid title.
        assertEquals("等待付款", text(detail, R.id.public_title_tv));
        PayTask.answerPaid(true);
        tap(detail.findViewById(R.id.btn2));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_pay_tv).performClick();
        Intent paid = next(detail);
        // The paid screen gets the goods id and the order number of the copied order.
        assertEquals(Arrays.asList("5001", "D2026121100-906"), Arrays.asList(paid.getStringExtra("goodId"), paid.getStringExtra("ordernumber")));
        closeAll();

        Activity unpaid = order(0);
        tap(unpaid.findViewById(R.id.btn1));
        // Picker row 1 is the cancel reason that the status line then repeats.
        assertEquals("订单已取消", toastAfter(() -> pick(1)));
        idleUntil(() -> "已取消".equals(text(unpaid, R.id.public_title_tv)));
        assertEquals("取消原因：信息填写错误，重新下单", text(unpaid, R.id.status_tv));
        tap(unpaid.findViewById(R.id.btn1));
        // Deleting a cancelled order closes the page and removes the record from the server.
        assertEquals("订单已删除", toastAfter(OrderScreensTest::confirmDialog));
        assertTrue(unpaid.isFinishing());
        assertNull(record("orders", "order_number", "D2026121100-906"));
    }

    @Test
    public void aPaidOrderRemindsTheShopOrIsRefunded() throws Exception {
        signedIn("907");
        copyAnn("907", "orders");
        Activity detail = order(2);
        // The reminder toast appears at once, and the reminder row shows after the reply.
        assertEquals("已提醒商家发货", toastAfter(() -> tap(detail.findViewById(R.id.btn2))));
        idleUntil(() -> detail.findViewById(R.id.tixing_ll).isShown());
        tap(detail.findViewById(R.id.btn1));
        // Picker row 2 chooses the refund reason, and the refunded amount line ends with the
        // order's 910.
        assertEquals("退款成功", toastAfter(() -> pick(2)));
        idleUntil(() -> "退款成功".equals(text(detail, R.id.public_title_tv)));
        assertTrue(text(detail, R.id.order_back_money).endsWith("¥910.00"));
    }

    @Test
    public void aSentOrderShowsItsLogisticsIsReceivedAndReturned() throws Exception {
        signedIn("908");
        copyAnn("908", "orders");
        Activity detail = order(3);
        tap(detail.findViewById(R.id.btn1));
        Activity wuliu = open(next(detail));
        // The logistics page's first four texts are its title, the carrier, the tracking line and
        // the latest step.
        assertEquals(Arrays.asList("发货物流", "顺丰速运", "快递单号：SF100803", "深圳转运中心 已发出\n2026-12-08 18:00:00"), texts(wuliu.getWindow().getDecorView()).subList(0, 4));
        tap(detail.findViewById(R.id.btn2));
        // Confirming receipt moves the order to the return-pending status, whose btn1 then opens
        // BackToolActivity.
        confirmDialog();
        idleUntil(() -> "待退回".equals(text(detail, R.id.public_title_tv)));

        tap(detail.findViewById(R.id.btn1));
        Intent back = next(detail);
        assertEquals(BackToolActivity.class.getName(), back.getComponent().getClassName());
        Activity tool = open(back);
        assertEquals("请填写快递单号", toastAfter(() -> tap(tool.findViewById(R.id.back_tool_submit_tv))));
        ((EditText) ((ViewGroup) tool.findViewById(R.id.detail_content_ll)).getChildAt(4)).setText("YT123");
        tap(tool.findViewById(R.id.back_tool_submit_tv));
        // After submitting, the order page shows the waiting-for-return title and the return form
        // closes.
        idleUntil(() -> "等待商家收回道具".equals(text(detail, R.id.public_title_tv)));
        assertTrue(tool.isFinishing());
    }

    @Test
    public void keepingRemindingShowingOffAndOrderingAgain() throws Exception {
        signedIn("909");
        copyAnn("909", "orders");
        Activity kept = order(5);
        tap(kept.findViewById(R.id.btn2));
        assertEquals("已留下", toastAfter(OrderScreensTest::confirmDialog));
        idleUntil(() -> "已留下".equals(text(kept, R.id.public_title_tv)));
        closeAll();

        // Status row 7 is the rent-unpaid order. Its reminder stamps remind_pay_time on the server
        // record.
        Activity rent = order(7);
        assertEquals("已提醒商家支付租金", toastAfter(() -> tap(rent.findViewById(R.id.btn1))));
        assertTrue(record("orders", "order_number", "D2026120407-909").has("remind_pay_time"));
        closeAll();

        // Status 4's btn2 opens ReleaseXiuJiActivity, filled with the goods title and the order
        // number.
        Activity show = order(4);
        tap(show.findViewById(R.id.btn2));
        Activity release = open(next(show));
        assertTrue(release instanceof ReleaseXiuJiActivity);
        assertEquals(Arrays.asList("道具秀图", "Northlight M2 body", "订单编号：D2026120704-909"), texts(release.getWindow().getDecorView()).subList(0, 3));
        closeAll();

        // Row 8 is the cancelled order, and its btn2 reopens the goods page with the goods id as
        // itemid.
        Activity cancelled = order(8);
        tap(cancelled.findViewById(R.id.btn2));
        Intent again = next(cancelled);
        assertEquals(GoodsDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5001", again.getStringExtra("itemid"));
    }

    @Test
    public void customerServiceDialsAndTheOrderNumberIsCopied() throws Exception {
        signedIn("910");
        copyAnn("910", "orders");
        Activity detail = order(1);
        tap(detail.findViewById(R.id.inline_kefu));
        // The dialog's button starts a dial Intent with the service number rather than placing a
        // call.
        ShadowDialog.getLatestDialog().findViewById(R.id.know_tv).performClick();
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertEquals("订单编号已复制到剪切板", toastAfter(() -> tap(detail.findViewById(R.id.copy_tv))));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("D2026121001-910", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aCouponsUseNowLeadsToTheHomeTab() throws Exception {
        signedIn("911");
        copyAnn("911", "coupons");
        ((ObjectNode) record("coupons", "id", "2-911")).put("end_time", "2099/12/31");
        MainActivity main = main(R.id.tab5_rl);
        tap(main.findViewById(R.id.mine_coupon_tv));
        Activity coupons = open(next(main));
        RecyclerView list = coupons.findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() == 5);
        assertEquals("我的优惠券", text(coupons, R.id.public_title_tv));
        assertTrue("an end time in another form shows", texts(list).contains("有效期至2099/12/31"));
        // In one's own coupon list the select boxes are hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.yhq_select).getVisibility());
        // Row 4 is unusable, and tapping its status leaves the list open.
        tap(list.getChildAt(4).findViewById(R.id.yhq_status));
        assertFalse("an unusable coupon leads nowhere", coupons.isFinishing());
        tap(list.getChildAt(0).findViewById(R.id.yhq_status));
        // A usable coupon's status switches MainActivity's pager to the first tab and closes the
        // coupon list.
        idleUntil(() -> ((android.support.v4.view.ViewPager) main.findViewById(R.id.activity_main_vp)).getCurrentItem() == 0);
        assertTrue(coupons.isFinishing());
    }
}
