/*
 * Exercises the order screens against BackendStub under Robolectric. Each test logs in, creates
 * orders and moves them through billing, voucher, audit, payment, comment and closing steps on the
 * backend, then opens the lists, detail screens or comment screen. It reads back their texts,
 * visibilities, drawables and started intents. Setup and polling come from OrderTestSupport
 * (login, order, assigned, openOrders, openOrder, payDetail, texts, labels, waitUntil). Because
 * screens load asynchronously, every check after a load waits with waitUntil, settle or idleFor
 * first. The static helpers here are shared by the tests in this class.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrodor.kds.ui.activity.CommentActivity;
import com.dorrodor.kds.ui.activity.OrderActivity;
import com.dorrodor.kds.ui.activity.OrderDetailPayActivity;
import com.dorrodor.kds.ui.activity.OrderDetailWaitActivity;
import com.dorrodor.kds.ui.activity.PhotoViewActivity;
import com.dorrodor.kds.ui.activity.UploadPicActivity;
import com.dorrodor.kds.ui.fragment.OrderFinishFragment;
import com.dorrodor.kds.ui.fragment.OrderingFragment;
import com.dorrodor.kds.util.ApiClient;
import com.dorrodor.kds.widget.custom.AHViewPager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.BackendStub;

/** Order lists (OrderActivity), the waiting and pay details with every decoded state, and comments. */
public class OrdersTest extends OrderTestSupport {

    @Test
    public void personPageOpensEachTabAndRowsOpenTheirScreens() {
        login();
        // Four orders are created. The waiting one keeps its pictures. The other three are
        // assigned: one with 100, which the list shows as ¥125.00 to pay, and two with 0. The last
        // two are closed below so they leave the ongoing list.
        String waiting = order("打印机", PICS), toPay = assigned("空调", 100), done = assigned("电脑", 0), unbilled = assigned("键盘", 0);
        // The trailing true is the warranty case, the same as step 'W'. It is why this order's
        // finished row reads 保内免费.
        BackendStub.setFees(done, 0, 0, 0, 0, true);
        BackendStub.closeOrder(done);
        BackendStub.closeOrder(unbilled);

        // The ongoing action opens OrderActivity on page 0. The finished action further down opens
        // it on page 1.
        OrderActivity ongoing = openOrders(R.id.mActionOderING).get();
        assertEquals(0, ((AHViewPager) ongoing.findViewById(R.id.mViewPager)).getCurrentItem());
        RecyclerView list = list(ongoing, OrderingFragment.class);
        // Rows arrive asynchronously, so this polls for both ongoing orders before checking that
        // the closed order is absent.
        waitUntil(() -> row(list, waiting) != null && row(list, toPay) != null);
        assertNull(row(list, done));
        View w = row(list, waiting), p = row(list, toPay);
        // The trailing 8 for mIvArrow here and the 0 on the next line equal View.GONE and
        // View.VISIBLE. The waiting row hides its arrow while the to-pay row shows it.
        assertEquals("打印机 等待接单 8", texts(w, R.id.mTvType, R.id.mTvStatus, R.id.mIvArrow));
        assertEquals("空调 去支付 ¥125.00 0", texts(p, R.id.mTvType, R.id.mTvStatus, R.id.mTvLabelBottom, R.id.mIvArrow));
        // 19 is the length of "yyyy-MM-dd HH:mm:ss": 4 + 2 + 2 + 2 + 2 + 2 digits plus 5
        // separators.
        assertEquals(19, texts(p, R.id.mTvTime).length());   // created, "yyyy-MM-dd HH:mm:ss"
        // Each row starts the detail screen that matches its state, passing its number as orderNo.
        w.performClick();
        assertEquals(waiting, nextIntent(OrderDetailWaitActivity.class).getStringExtra("orderNo"));
        p.performClick();
        assertEquals(toPay, nextIntent(OrderDetailPayActivity.class).getStringExtra("orderNo"));
        // The to-pay row's holder is rebound to the waiting order. GONE proves the binder clears
        // mTvLabelBottom instead of keeping ¥125.00 from the previous bind.
        assertEquals(View.GONE, labelWhenReused(list, p, w));   // the waiting order shows no fee left over

        // finished: 去评论 opens the comment screen to write; after a comment the list reloads on resume and opens the detail
        ActivityController<OrderActivity> finished = openOrders(R.id.mActionOderFINISH);
        assertEquals(1, ((AHViewPager) finished.get().findViewById(R.id.mViewPager)).getCurrentItem());
        RecyclerView doneList = list(finished.get(), OrderFinishFragment.class);
        waitUntil(() -> row(doneList, done) != null);
        assertEquals("去评论 保内免费", texts(row(doneList, done), R.id.mTvStatus, R.id.mTvLabelBottom));
        waitUntil(() -> row(doneList, unbilled) != null);
        // The same reuse check in the finished list: the 保内免费 label must not survive a rebind to
        // the unbilled order.
        assertEquals(View.GONE, labelWhenReused(doneList, row(doneList, done), row(doneList, unbilled)));
        row(doneList, done).performClick();
        Intent write = nextIntent(CommentActivity.class);
        // Type 1 asks CommentActivity to write a comment.
        // commentWrittenWithStarsThenDetailOffersAndShowsIt shows that type 2 opens it read-only.
        assertEquals(done + " 1", write.getStringExtra("orderNo") + " " + write.getIntExtra("type", 0));
        // The activity is paused and stopped before the comment is posted, so that resuming it
        // afterwards triggers the reload being tested.
        finished.pause().stop();
        comment(done);
        finished.restart().start().resume();
        // After the reload the row reads 已评论, and tapping it opens the pay detail instead of the
        // comment screen.
        waitUntil(() -> row(doneList, done) != null && "已评论".equals(texts(row(doneList, done), R.id.mTvStatus)));
        row(doneList, done).performClick();
        assertEquals(done, nextIntent(OrderDetailPayActivity.class).getStringExtra("orderNo"));
    }

    /** The bottom label's visibility once the list reuses one row's view for another order; then all rows are bound afresh. */
    static int labelWhenReused(RecyclerView list, View reused, View other) {
        // The reused row's holder is rebound with the other row's adapter position, so the same
        // view now shows the other order.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(reused);
        list.getAdapter().bindViewHolder(holder, list.getChildViewHolder(other).getAdapterPosition());
        int visibility = holder.itemView.findViewById(R.id.mTvLabelBottom).getVisibility();
        // All rows are rebound and the list idles, so that callers finding rows by order number
        // afterwards see correct views again.
        list.getAdapter().notifyDataSetChanged();
        idleFor(100);
        return visibility;
    }

    /** Empty view with no orders; pages of 10 appended up to totalPage and no request past it; pull refresh back to page 1. */
    @Test
    public void emptyViewThenLoadMoreStopsAtTotalPageAndRefreshReplaces() {
        login();
        // The Intent carries no FragmentType extra, so the activity opens on its default page, and
        // the ongoing fragment is taken from it.
        OrderingFragment ongoing = fragment(build(OrderActivity.class, new Intent()).get(), OrderingFragment.class);
        RecyclerView list = ongoing.getView().findViewById(R.id.mRecyclerView);
        // With no orders, the list holds a single child carrying 暂无订单.
        waitUntil(() -> list.getChildCount() == 1 && findByText(list, "暂无订单") != null);

        String first = order("P0", PICS);
        // This makes 23 orders in total, P0 to P22.
        for (int i = 1; i < 23; i++) order("P" + i, PICS);
        // A refresh loads page 1.
        ongoing.onRefresh();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Each scroll to the last item asks for the next page. 23 orders load as 10 + 10 + 3, so
        // the count goes 10, 20, 23. The fourth pass scrolls to the end once more and must stay at
        // 23, showing that no page past totalPage is appended.
        for (int expected : new int[]{10, 20, 23, 23}) {
            waitUntil(() -> adapter.getItemCount() == expected);
            list.scrollToPosition(expected - 1);
            settle(500);
        }
        assertEquals(23, adapter.getItemCount());
        // Finding the first order proves that all three pages were appended.
        waitUntil(() -> row(list, first) != null);

        String newest = order("P23", PICS);
        // A refresh after a 24th order must replace the list with page 1 (10 items) rather than
        // append to the 23.
        ongoing.onRefresh();
        waitUntil(() -> adapter.getItemCount() == 10);
        list.scrollToPosition(0);
        waitUntil(() -> row(list, newest) != null);
    }

    static int drawable(Activity a, int id) {
        // Robolectric records the resource id each drawable was inflated from, which lets arrows
        // and stars be compared by resource.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Folded at first; the fold row unfolds (收起, arrow up) and folds again (展开, arrow down); repairer row. */
    static void checkFoldingAndRepairer(Activity a) {
        NestedScrollView scroll = a.findViewById(R.id.mNestedScrollView);
        scroll.setSmoothScrollingEnabled(false);   // scrolls at once, without animation frames
        View content = ((ViewGroup) a.findViewById(R.id.mFoldingCell)).getChildAt(0);
        // Each pass checks the content visibility and label, then taps the fold row. Folded is "8
        // 展开" (View.GONE); unfolded is "0 收起" (View.VISIBLE). Three taps leave the cell unfolded
        // for the repairer check after the loop.
        for (String state : new String[]{"8 展开", "0 收起", "8 展开"}) {
            assertEquals(state, content.getVisibility() + " " + texts(a, R.id.mTvDownOrUp));
            // The arrow must point up exactly when the label reads 收起.
            assertEquals(state.endsWith("收起") ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, drawable(a, R.id.mIvArrowDown));
            click(a.getWindow().getDecorView(), R.id.mActionFold);
        }
        // The first row of the repairer list shows the name and phone given when the order was
        // assigned.
        assertEquals("李师傅 13900000001", texts(((RecyclerView) a.findViewById(R.id.mRecyclerViewT)).getChildAt(0), R.id.mTvName, R.id.mTvPhone));
        // unfolding scrolled to the bottom once; a later layout pass leaves the scroll where the user put it
        idleFor(100);
        // Unfolding moved the scroll away from the top.
        assertTrue(scroll.getScrollY() > 0);
        // Resetting to the top and forcing a layout pass must not scroll to the bottom again.
        scroll.scrollTo(0, 0);
        scroll.requestLayout();
        idleFor(100);
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void waitingDetailShowsOrderAndRepairerAndFolds() {
        login();
        String no = assigned("打印机", 0);
        OrderDetailWaitActivity d = openOrder(R.id.mActionOderING, OrderingFragment.class, no, OrderDetailWaitActivity.class).get();
        // The order number appearing marks the end of the detail load.
        waitUntil(() -> no.equals(texts(d, R.id.mRowViewNo)));
        // The detail shows the order's status, contact, address, product, model and fault as
        // created by assigned.
        assertEquals("进行中 姓名 张三 13800000000 深圳南山 打印机 M-1 开机无反应", texts(d, R.id.mRowViewStatus) + " " + labels(d, R.id.mRowViewName)
                + " " + texts(d, R.id.mRowViewNPhone, R.id.mRowViewAddress, R.id.mRowViewProductName, R.id.mRowViewProductModel, R.id.mETCLabel));
        checkFoldingAndRepairer(d);
    }

    @Test
    public void payDetailShowsFeesPartsRepairerAndFolds() {
        login();
        String no = assigned("空调", 0);
        // The 10 and 5.5 passed here sum to the ¥15.50 other cost asserted below. The 100 is the
        // ¥100.00 person cost.
        BackendStub.setFees(no, 100, 10, 5.5, 0, false);
        BackendStub.addPart(no, "压缩机", "YS-01", 2, 50.5);
        OrderDetailPayActivity d = openOrder(R.id.mActionOderING, OrderingFragment.class, no, OrderDetailPayActivity.class).get();
        waitUntil(() -> no.equals(texts(d, R.id.mRowViewNo)));
        // ¥216.50 is the parts total ¥101.00 plus the service total ¥115.50.
        assertEquals("¥216.50 待支付 微信支付 去支付 线下支付 上传支付凭证", texts(d, R.id.mTvMoney, R.id.mRowViewStatus) + " "
                + labels(d, R.id.mRowViewWXPay) + " " + labels(d, R.id.mRowViewUploadPic));
        // Worked out: parts 2 × 50.5 = 101.00, service 100 + 15.50 = 115.50.
        assertEquals("¥101.00 ¥115.50 ¥100.00 ¥15.50", texts(d, R.id.mTvBillSumMoney, R.id.mTvOSumMoney, R.id.mRowViewCostPerson, R.id.mRowViewCostOther));
        assertEquals("压缩机 x2 YS-01 ¥101.00", texts(((RecyclerView) d.findViewById(R.id.mRecyclerViewM)).getChildAt(0),
                R.id.mTvBillName, R.id.mTvBillNumber, R.id.mTvBillNo, R.id.mTvBillMoney));
        checkFoldingAndRepairer(d);
        // The action row opens UploadPicActivity for this order.
        click(d.getWindow().getDecorView(), R.id.mRowViewUploadPic);
        assertEquals(no, nextIntent(UploadPicActivity.class).getStringExtra("orderNo"));
    }

    static void step(String no, char s) {
        // Each letter applies one backend step. Letters outside the switch are ignored. Steps run
        // in string order, so "FVR" and "FVPF" reach different states.
        switch (s) {
            case 'F': BackendStub.setFees(no, 80, 20, 0, 0, false); break;       // billing (re)opened
            case 'W': BackendStub.setFees(no, 80, 20, 0, 0, true); break;        // under warranty
            // The voucher goes up through the app's own service as the logged-in user.
            // blockingFirst waits for the reply, so the next step sees the upload.
            case 'V': ApiClient.getService().uploadFinancePic(no, params("paymentPhoto", "upload/v.jpg")).blockingFirst(); break;
            case 'P': BackendStub.auditVoucher(no, true, null); break;
            case 'R': BackendStub.auditVoucher(no, false, "凭证金额不符"); break;
            case 'M': BackendStub.markPaid(no); break;
            case 'C': comment(no); break;
            case 'X': BackendStub.closeOrder(no); break;
        }
    }

    /**
     * Every state OrderDetailPayActivity decodes (its number in the comment), reached by staff steps (F fees, W warranty,
     * V voucher upload, P/R audit passed/refused, M paid by WeChat, C comment, X closed): status row, pay row, action row,
     * hint below it, and what tapping each row does (wx: PayReq to WeChat; 无需支付/暂无图片: toast; -: nothing).
     */
    @Test
    public void eachReachableStateDecodesToItsRowsAndTaps() throws Exception {
        String due = "待支付", paid = "已支付,待完结", over = "已完成", pay = "微信支付 去支付", wxPaid = "微信支付 已支付",
                offline = "线下支付 查看支付凭证", free = "保内免费 ", write = "我的评论 去评论", read = "我的评论 查看评论",
                change = "线下支付 修改支付凭证", wait = "上传成功,等待工作人员审核", again = "线下支付 重新上传支付凭证", refused = "凭证金额不符";
        // Columns: steps, status row, pay row label, action row label, hint, result of tapping the
        // pay row, and result of tapping the action row. A trailing F after an audit or payment
        // reopens billing, which turns 已支付,待完结 back into 待支付.
        String[][] table = {
                {"F", due, pay, "线下支付 上传支付凭证", "", "wx", "upload"},   // 15
                {"FV", due, pay, change, wait, "wx", "upload"},                // 15
                {"FVR", due, pay, again, refused, "wx", "upload"},             // 18
                {"FVPF", due, offline, write, "", "photo", "comment1"},        // 16
                {"FVPCF", due, offline, read, "", "photo", "comment2"},        // 17
                {"FMF", due, wxPaid, write, "", "-", "comment1"},              // 19
                {"FMCF", due, wxPaid, read, "", "-", "comment2"},              // 20
                {"FM", paid, wxPaid, write, "", "-", "comment1"},              // 1
                {"FMC", paid, wxPaid, read, "", "-", "comment2"},              // 2
                {"FMV", paid, pay, change, wait, "无需支付", "upload"},        // 3
                {"FVP", paid, offline, write, "", "photo", "comment1"},        // 4
                {"FMVR", paid, pay, again, refused, "无需支付", "upload"},     // 5
                {"FVPC", paid, offline, read, "", "photo", "comment2"},        // 6
                {"W", "待维修", free, write, "", "-", "comment1"},             // 7
                {"WC", "待维修", free, read, "", "-", "comment2"},             // 8
                {"WX", over, free, write, "", "-", "comment1"},                // 9
                {"WCX", over, free, read, "", "-", "comment2"},                // 10
                {"FMX", over, wxPaid, write, "", "-", "comment1"},             // 11
                {"FMCX", over, wxPaid, read, "", "-", "comment2"},             // 12
                {"FVPX", over, offline, write, "", "暂无图片", "comment1"},    // 13, order without pictures
                {"FVPCX", over, offline, read, "", "photo", "comment2"},       // 14
        };
        login();
        installWeChat();
        for (String[] s : table) {
            // The row expecting 暂无图片 is created without pictures, so its photo tap has nothing to
            // show.
            String no = order("S" + s[0], s[5].equals("暂无图片") ? "" : PICS);
            // Every state starts from an order with a repairer assigned.
            BackendStub.assignRepairer(no, "李师傅", "13900000001", "售后部");
            for (char c : s[0].toCharArray()) step(no, c);
            // A fresh detail is opened for each row, so no state is carried over from the previous
            // order.
            OrderDetailPayActivity d = payDetail(no);
            // s[0] is the assertion message, so a failure names the step string. Joining with |
            // shows the whole row at once. payTap runs before actionTap: it consumes any
            // PhotoViewActivity intent, so actionTap's getNextStartedActivity sees the intent
            // started by the action row.
            assertEquals(s[0], String.join("|", Arrays.copyOfRange(s, 1, 7)), String.join("|", texts(d, R.id.mRowViewStatus),
                    labels(d, R.id.mRowViewWXPay), labels(d, R.id.mRowViewUploadPic), hint(d), payTap(d, s[5].equals("-")), actionTap(d, no)));
        }
    }

    private String payTap(OrderDetailPayActivity d, boolean quiet) {
        // Clears the toast left by an earlier row, so only a toast from this tap is read.
        ShadowToast.reset();
        click(d.getWindow().getDecorView(), R.id.mRowViewWXPay);
        // Rows expecting "-" produce nothing to wait for, so the test only lets 300 ms pass before
        // checking that nothing happened.
        if (quiet) settle(300);
        else waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(PhotoViewActivity.class.getName())) {
            // The photo viewer receives the order's pictures as the comma-separated PICS split
            // into a list.
            assertEquals(Arrays.asList(PICS.split(",")), nextIntent(PhotoViewActivity.class).getSerializableExtra("url_list"));
            return "photo";
        }
        PayReq req = sentPayReq();
        String toast = ShadowToast.getTextOfLatestToast();
        // The result is the first two characters of a sent PayReq's prepayId, else the toast with
        // any 该订单当前 prefix removed so the table can hold the short form, else "-".
        return req != null ? req.prepayId.substring(0, 2) : toast == null ? "-" : toast.replace("该订单当前", "");
    }

    private String actionTap(OrderDetailPayActivity d, String no) {
        click(d.getWindow().getDecorView(), R.id.mRowViewUploadPic);
        // getNextStartedActivity removes the intent from the queue, unlike
        // peekNextStartedActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(no, next.getStringExtra("orderNo"));
        String screen = next.getComponent().getClassName();
        // Comment intents map to "comment" plus their type, for example comment1 to write. Unknown
        // screens return their class name, so a mismatch shows where the tap went.
        return screen.equals(CommentActivity.class.getName()) ? "comment" + next.getIntExtra("type", 0)
                : screen.equals(UploadPicActivity.class.getName()) ? "upload" : screen;
    }

    /** Filled stars of a row ("mIvA" attitude, "mIvQ" quality), e.g. "11100" for three. */
    static String stars(Activity a, String row) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= 5; i++)
            s.append(drawable(a, a.getResources().getIdentifier(row + i, "id", a.getPackageName())) == R.drawable.ic_star_pre ? 1 : 0);
        return s.toString();
    }

    @Test
    public void commentWrittenWithStarsThenDetailOffersAndShowsIt() {
        login();
        String no = assigned("空调", 100);
        // Marking the order paid makes the action row offer 去评论.
        BackendStub.markPaid(no);
        ActivityController<OrderDetailPayActivity> detail = openOrder(R.id.mActionOderING, OrderingFragment.class, no, OrderDetailPayActivity.class);
        OrderDetailPayActivity d = detail.get();
        waitUntil(() -> "去评论".equals(texts(d, R.id.mRowViewUploadPic)));
        click(d.getWindow().getDecorView(), R.id.mRowViewUploadPic);
        Intent write = nextIntent(CommentActivity.class);
        assertEquals(1, write.getIntExtra("type", 0));
        // The detail is stopped while the comment is written, so resuming it later reloads the
        // order.
        detail.pause().stop();
        CommentActivity c = launch(CommentActivity.class, write);
        View root = c.getWindow().getDecorView();
        assertEquals("11111 11111", stars(c, "mIvA") + " " + stars(c, "mIvQ"));   // five stars unless tapped, as sent
        // Tapping star 3 and star 4 gives the "11100" and "11110" read back below.
        click(root, R.id.mStarAttitude3);
        click(root, R.id.mStarQuality4);
        type(root, R.id.mETComment, "师傅很专业");
        click(root, R.id.mActionSubmit);
        // Submitting finishes CommentActivity once the backend accepts the comment.
        waitUntil(c::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        detail.restart().start().resume();    // back on the detail, which loads the order again
        waitUntil(() -> "查看评论".equals(texts(d, R.id.mRowViewUploadPic)));
        click(d.getWindow().getDecorView(), R.id.mRowViewUploadPic);
        Intent view = nextIntent(CommentActivity.class);
        // Type 2 opens the comment read-only with its stored text and stars.
        assertEquals(2, view.getIntExtra("type", 0));
        CommentActivity v = launch(CommentActivity.class, view);
        waitUntil(() -> "师傅很专业".equals(texts(v, R.id.mETComment)));
        // The trailing 8 is View.GONE: the read-only screen hides the submit button.
        assertEquals("11100 11110 8", stars(v, "mIvA") + " " + stars(v, "mIvQ") + " " + v.findViewById(R.id.mActionSubmit).getVisibility());
        // Neither the text field nor the stars accept input.
        assertFalse(v.findViewById(R.id.mETComment).isEnabled() || v.findViewById(R.id.mStarAttitude5).isClickable());
    }
}
