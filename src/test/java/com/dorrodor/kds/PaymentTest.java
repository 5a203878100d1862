/*
 * Drives the two ways of paying an order under Robolectric. With WeChat installed, the pay row
 * sends a PayReq, and a result code delivered back to the app shows a tip that reloads the detail
 * only on success. Without paying online, the user adds camera or gallery pictures in
 * UploadPicActivity and submits them as a voucher. The voucher shows in the detail while it waits
 * for audit. Helpers from OrderTestSupport do login, order creation and polling, and BackendStub
 * moves the backend state between the steps.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.dorrodor.kds.event.UploadPicEvent;
import com.dorrodor.kds.ui.activity.OrderDetailPayActivity;
import com.dorrodor.kds.ui.activity.PhotoViewActivity;
import com.dorrodor.kds.ui.activity.UploadPicActivity;
import com.dorrodor.kds.ui.fragment.OrderingFragment;
import com.dorrodor.kds.util.ApiClient;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.function.Function;

import javax.imageio.ImageIO;

import stubserver.BackendStub;

/** Paying an order: WeChat Pay through WXPayEntryActivity, or a payment voucher uploaded for audit. */
public class PaymentTest extends OrderTestSupport {

    @Test
    public void payRowSendsPayReqToWeChatAndSuccessReloadsAsPaid() throws Exception {
        login();
        String no = assigned("空调", 100);
        // Installing WeChat lets the pay row send a PayReq rather than a toast.
        installWeChat();
        OrderDetailPayActivity d = openOrder(R.id.mActionOderING, OrderingFragment.class, no, OrderDetailPayActivity.class).get();
        waitUntil(() -> "去支付".equals(texts(d, R.id.mRowViewWXPay)));
        click(d.getWindow().getDecorView(), R.id.mRowViewWXPay);
        PayReq[] sent = new PayReq[1];
        // The one-element array lets the polling lambda store the PayReq it finds.
        waitUntil(() -> (sent[0] = sentPayReq()) != null);
        // Only the prepayId prefix and the signature's length are asserted, not their full values.
        assertEquals("YOUR_WX_APP_ID 1900000109 Sign=WXPay wx 32", sent[0].appId + " " + sent[0].partnerId + " "
                + sent[0].packageValue + " " + sent[0].prepayId.substring(0, 2) + " " + sent[0].sign.length());

        BackendStub.markPaid(no);           // the billing side learns of the payment
        // Result code 0 is the success answer, which shows the 支付成功 tip.
        wechatPays(0);
        assertNotNull(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付成功"));
        // Waits for the tip to close; the detail reloads at that point.
        idleFor(1500);
        waitUntil(() -> "已支付".equals(texts(d, R.id.mRowViewWXPay)));
        assertEquals("已支付,待完结", texts(d, R.id.mRowViewStatus));
    }

    /** -2 and -1 show their tip and leave the detail as it was; 0 shows 支付成功 and reloads it as the tip closes. */
    @Test
    public void codeMessageCodes() {
        login();
        String no = assigned("空调", 100);
        // Marking the order paid before the loop makes the backend already report paid. Codes -2
        // and -1 must still leave 去支付, which shows the detail reloads only on code 0. For the same
        // reason, 0 comes last.
        OrderDetailPayActivity d = payDetail(no);
        BackendStub.markPaid(no);
        for (String[] c : new String[][]{{"-2", "支付已取消", "去支付"}, {"-1", "支付失败", "去支付"}, {"0", "支付成功", "已支付"}}) {
            wechatPays(Integer.parseInt(c[0]));
            Dialog tip = ShadowDialog.getLatestDialog();
            assertNotNull(c[1], findByText(tip.getWindow().getDecorView(), c[1]));
            // Lets the tip time out and close, then lets any reload finish before the row is read.
            idleFor(2000);
            settle(500);
            waitUntil(() -> c[2].equals(texts(d, R.id.mRowViewWXPay)));
            assertFalse(tip.isShowing());
        }
    }

    /** A real JPEG where the camera or the gallery would hold it. */
    static File jpeg(File f) {
        // The camera path's directories may not exist yet.
        f.getParentFile().mkdirs();
        try {
            // A 1600×1200 image that the upload is expected to scale down. The IOException becomes
            // unchecked so the method can be called inside the Function lambdas below.
            ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** Add tile -> menu choice -> the device answers the camera/gallery request (device writes the picture) -> uploaded. */
    static void addPicture(UploadPicActivity up, String choice, Function<Intent, Intent> device) {
        RecyclerView pics = up.findViewById(R.id.mRecyclerView);
        int before = pics.getAdapter().getItemCount();
        // The add tile is always the last child of the picture list.
        pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.mActionUpload).performClick();
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice).performClick();
        // The camera or gallery request is captured instead of being started, and answered with
        // RESULT_OK. The camera answer returns no data because the picture is already written at
        // EXTRA_OUTPUT.
        ShadowActivity.IntentForResult request = shadowOf(up).getNextStartedActivityForResult();
        shadowOf(up).receiveResult(request.intent, Activity.RESULT_OK, device.apply(request.intent));
        // Both the adapter and the laid-out children must grow by one before the upload toast is
        // checked.
        waitUntil(() -> pics.getAdapter().getItemCount() == before + 1 && pics.getChildCount() == before + 1);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voucherTakenPickedRemovedViewedSubmittedThenDetailReloadsAndShowsAudit() throws IOException {
        login();
        String no = assigned("空调", 100);
        // Granting the permissions up front keeps runtime prompts from blocking the camera and
        // gallery paths.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderDetailPayActivity d = openOrder(R.id.mActionOderING, OrderingFragment.class, no, OrderDetailPayActivity.class).get();
        waitUntil(() -> "上传支付凭证".equals(texts(d, R.id.mRowViewUploadPic)));
        click(d.getWindow().getDecorView(), R.id.mRowViewUploadPic);
        UploadPicActivity up = nextActivity(UploadPicActivity.class);
        addPicture(up, "拍照", req -> {
            jpeg(new File(((Uri) req.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            return null;
        });
        // The gallery answer carries the picture's file Uri as its data.
        addPicture(up, "从手机相册获取", req -> new Intent().setData(Uri.fromFile(jpeg(new File(app.getCacheDir(), "gallery.jpg")))));
        RecyclerView pics = up.findViewById(R.id.mRecyclerView);
        pics.getChildAt(1).findViewById(R.id.mActionRemove).performClick();   // the camera picture (the newest comes first)
        idleFor(100);
        // Two adds followed by one removal leave 2 items, so the list started with one item, the
        // add tile. What remains is the gallery picture plus that tile.
        assertEquals(2, pics.getAdapter().getItemCount());
        pics.getChildAt(0).performClick();
        String url = ((List<?>) nextIntent(PhotoViewActivity.class).getSerializableExtra("url_list")).get(0).toString();
        assertEquals("https://main.example/sale/upload/2.jpg", url);
        // Width 800 from the 1600-pixel source shows the picture was scaled before upload.
        assertEquals(800, ImageIO.read(new URL(url)).getWidth());   // compressed before the upload

        click(up.getWindow().getDecorView(), R.id.mActionUpload);
        waitUntil(up::isFinishing);
        // The backend now holds the uploaded URL as the order's payment photo.
        assertEquals(url, ApiClient.getService().getRepairInfo(no).blockingFirst().data.paymentAudit.paymentPhoto);
        waitUntil(() -> "修改支付凭证".equals(texts(d, R.id.mRowViewUploadPic)));
        assertEquals("上传成功,等待工作人员审核", hint(d));

        // A refused audit must make a freshly opened detail offer a new upload and show the
        // refusal reason as the hint.
        BackendStub.auditVoucher(no, false, "凭证金额不符");
        OrderDetailPayActivity again = payDetail(no);
        assertEquals("重新上传支付凭证 凭证金额不符", texts(again, R.id.mRowViewUploadPic) + " " + hint(again));
    }

    /** Any UploadPicEvent reloads the detail: labels, the decoded state behind the taps, and pictures refilled, not doubled. */
    @Test
    public void uploadPicEventReloadsLabelsStateAndPictures() {
        login();
        String no = assigned("空调", 100);
        // The voucher is uploaded before the detail opens. The passed audit comes afterwards, so
        // only a reload can show it.
        ApiClient.getService().uploadFinancePic(no, params("paymentPhoto", "upload/v.jpg")).blockingFirst();
        OrderDetailPayActivity d = payDetail(no);
        BackendStub.auditVoucher(no, true, null);
        EventBus.getDefault().post(new UploadPicEvent());
        waitUntil(() -> "线下支付 查看支付凭证".equals(labels(d, R.id.mRowViewWXPay)));
        assertEquals("我的评论 去评论", labels(d, R.id.mRowViewUploadPic));
        click(d.getWindow().getDecorView(), R.id.mRowViewWXPay);
        // Exactly two URLs are expected. A reload that appended to the existing picture list would
        // give more.
        assertEquals(2, ((List<?>) nextIntent(PhotoViewActivity.class).getSerializableExtra("url_list")).size());
    }
}
