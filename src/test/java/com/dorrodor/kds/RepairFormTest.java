/*
 * Drives the repair tab of the main screen end to end under Robolectric: every test first calls
 * openForm, which sets the shared fields main and form that all helpers read, then may log in
 * directly against the backend through ApiClient, fill rows, pick photos through the upload tile's
 * menu and press submit. Outcomes are checked on screen (toasts, dialogs, started activities,
 * recycler items) and also by reading the created order back from the backend's order list with
 * createdOrder. The photo list always ends with the upload tile, so photo counts and tile
 * positions are the adapter count minus one.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrodor.kds.base.ApiUrls;
import com.dorrodor.kds.entity.RepairBillEntity;
import com.dorrodor.kds.ui.activity.LauncherActivity;
import com.dorrodor.kds.ui.activity.LoginActivity;
import com.dorrodor.kds.ui.activity.OrderActivity;
import com.dorrodor.kds.ui.activity.PhotoViewActivity;
import com.dorrodor.kds.ui.activity.SearchCompanyActivity;
import com.dorrodor.kds.ui.fragment.RepairFragment;
import com.dorrodor.kds.util.ApiClient;
import com.dorrodor.kds.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.BackendStub;

/** The repair form tab (RepairFragment in MainActivity): person/company, company search, photos, submit. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepairFormTest extends AppTestBase {

    /**
     * Set by openForm; activity results and permission answers are fed back to it, since it hosts
     * the form.
     */
    private MainActivity main;
    private View form;
    /**
     * Numbers the gallery files within one test, so each pick writes a new file with its own noise
     * seed.
     */
    private int shots;

    // ---- the form in use ----

    @Test
    public void personCompanyToggleActsAsPair() {
        openForm();
        AppCompatCheckBox person = form.findViewById(R.id.mCBPerson), company = form.findViewById(R.id.mCBCompany);
        View name = form.findViewById(R.id.mLabelName);
        tap(name);   // person mode: the name is typed, no search screen
        // Null means the tap started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(field(R.id.mLabelName).isEnabled());
        // Company mode relabels the row and disables its text field, so the name can only come
        // from the search screen.
        click(form, R.id.mCBCompany);
        assertTrue(company.isChecked());
        assertFalse(person.isChecked());
        assertEquals("公司名", ((TextView) name.findViewById(R.id.mTvLLabel)).getText().toString());
        assertFalse(field(R.id.mLabelName).isEnabled());
        tap(name);
        nextActivity(SearchCompanyActivity.class);
        click(form, R.id.mCBPerson);
        assertTrue(person.isChecked());
        assertFalse(company.isChecked());
        assertEquals("姓名", ((TextView) name.findViewById(R.id.mTvLLabel)).getText().toString());
        tap(name);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void companySearchPicksCompanyAndSendsItsId() {
        openForm();
        // Logged in before submitting, so the order is filed under the account that createdOrder
        // lists.
        login();
        click(form, R.id.mCBCompany);
        tap(form.findViewById(R.id.mLabelName));
        SearchCompanyActivity search = nextActivity(SearchCompanyActivity.class);
        View root = search.getWindow().getDecorView();
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        // A query with no match must leave the list empty and show the no-result toast.
        type(root, R.id.mActionSearch, "没有这家");
        waitUntil(() -> "无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        type(root, R.id.mActionSearch, "示例");
        // This query matches two companies in the backend's data.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The clear button empties the query and the list and hides itself.
        click(root, R.id.mActionClear);
        assertEquals("", ((TextView) search.findViewById(R.id.mActionSearch)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.mActionClear).getVisibility());
        // A query with exactly one match, so item 0 is the company whose id is checked below.
        type(root, R.id.mActionSearch, "广州");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Choosing a row finishes the search screen and writes the name into the disabled field.
        item(list, 0).performClick();
        assertTrue(search.isFinishing());
        assertEquals("广州云服电子有限公司", field(R.id.mLabelName).getText().toString());
        fillRequired();
        click(form, R.id.mBTSure);
        RepairBillEntity order = createdOrder();
        // The chosen company's id goes with the order, and orderType "0" marks a company order,
        // where the person-mode submit test expects "1".
        assertEquals("C1002", order.contactCompanyId);
        assertEquals("0", order.orderType);
        assertEquals("广州云服电子有限公司", order.contactName);
    }

    @Test
    public void photoByCameraIsCompressedUploadedShownAndViewed() throws IOException {
        openForm();
        // CAMERA was granted in openForm, so this starts the capture at once with no permission
        // request.
        IntentForResult capture = pick("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The test plays the camera app: it writes a large JPEG to the output Uri the form asked
        // for, then returns RESULT_OK.
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(out.getPath()));
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil(() -> photos() == 1);
        // The compressed copy in the cache dir is the file that was uploaded.
        File sent = newest("takephoto_compress_");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sent.getPath(), o);
        // The longest side is scaled to 800: the 2400x1600 source becomes 800x533, and the file
        // must be 100 KB or less.
        assertEquals(800, Math.max(o.outWidth, o.outHeight));
        assertTrue(sent.length() + " bytes", sent.length() <= 100 * 1024);
        ImageView thumb = (ImageView) child(0, R.id.mIvIcon);
        waitUntil(() -> thumb.getDrawable() != null);   // loaded back from the stand-in: the compressed file
        // A width of 800 rather than 2400 shows the thumbnail is the uploaded compressed file, not
        // the camera original.
        assertEquals(800, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        // Second photo from the gallery; the backend names uploads in arrival order, so this one
        // is 2.jpg.
        gallery(pick("从手机相册获取"));
        waitUntil(() -> photos() == 2);
        // Photos are listed newest first, so position 1 is the camera shot, 1.jpg.
        child(1, 0).performClick();
        Intent view = shadowOf(app).peekNextStartedActivity();
        assertEquals(1, view.getIntExtra("position", -1));
        String base = ApiUrls.getSaleBaseUrl();
        assertEquals(Arrays.asList(base + "upload/2.jpg", base + "upload/1.jpg"), view.getSerializableExtra("url_list"));
        PhotoViewActivity viewer = nextActivity(PhotoViewActivity.class);
        // The viewer title is position + 1 over the list size: 1 + 1 over 2.
        assertNotNull(findByText(viewer.findViewById(R.id.topbar), "2/2"));

        // The remove button on item 0 drops that photo, leaving one.
        child(0, R.id.mActionRemove).performClick();
        assertEquals(1, photos());

        IntentForResult cancelled = pick("拍照");
        // A cancelled capture adds nothing and only toasts.
        shadowOf(main).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, photos());
    }

    @Test
    public void submitNeedsLoginThenCreatesOrderAndOpensOrders() {
        openForm();
        fillRequired();
        // Not logged in yet, so submit opens the login screen instead of sending the order.
        click(form, R.id.mBTSure);
        nextActivity(LoginActivity.class);
        login();
        type(form.findViewById(R.id.mLabelName), R.id.mETRLabel, "张三");
        type(form.findViewById(R.id.mLabelAddress), R.id.mETRLabel, "深圳市福田区1号");
        click(form, R.id.mBTSure);
        // The success dialog may appear only after the request returns, so poll for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(findByText(done.getWindow().getDecorView(), "订单创建成功"));
        // While the dialog shows, nothing has been started yet.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // After a further 1000 ms the dialog has closed and the order list screen has opened.
        idleFor(1000);
        assertFalse(done.isShowing());
        nextActivity(OrderActivity.class);
        // A successful submit clears every text row of the form.
        for (int id : new int[]{R.id.mLabelName, R.id.mLabelPhone, R.id.mLabelAddress, R.id.mLabelProduct, R.id.mLabelProModel})
            assertEquals("", field(id).getText().toString());
        assertEquals("", ((TextView) form.findViewById(R.id.mETCLabel)).getText().toString());
        RepairBillEntity order = createdOrder();
        assertEquals("1", order.orderType);
        assertEquals("张三", order.contactName);
        assertEquals("13800138000", order.contactPhone);
        assertEquals("深圳市福田区1号", order.contactAddress);
        assertEquals("打印机", order.productName);
        assertEquals("HP-1020", order.productModel);
        assertEquals("卡纸", order.problemDetails);
        // No photos gives an empty pictures string, and person mode gives an empty company id.
        assertEquals("", order.pictures);
        assertEquals("", order.contactCompanyId);
    }

    // ---- the rules ----

    @Test
    public void requiredFieldsAreCheckedInOrderNameAndAddressAreNot() {
        openForm();
        login();
        // Toast text and the value to type for each required row, in the order the form checks
        // them; each submit stops at the first empty row, so after filling it the next submit
        // reports the next one.
        String[][] steps = {{"请输入手机号", "13800138000"}, {"请输入产品名", "打印机"}, {"请输入产品型号", "HP-1020"}, {"请输问题描述", "卡纸"}};
        int[] ids = {R.id.mLabelPhone, R.id.mLabelProduct, R.id.mLabelProModel, R.id.mLabelContent};
        for (int i = 0; i < ids.length; i++) {
            click(form, R.id.mBTSure);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            // Index 3 is the problem-description row, whose text field has the id mETCLabel
            // instead of mETRLabel.
            type(form.findViewById(ids[i]), i == 3 ? R.id.mETCLabel : R.id.mETRLabel, steps[i][1]);
        }
        click(form, R.id.mBTSure);
        // Name and address were never filled, yet the order was created, with an empty contact
        // name.
        assertEquals("", createdOrder().contactName);
    }

    @Test
    public void fivePhotosAtMostJoinedWithCommas() {
        openForm();
        login();
        for (int i = 1; i <= 5; i++) {
            gallery(pick("从手机相册获取"));
            int n = i;
            waitUntil(() -> photos() == n);
        }
        // Kept so the sixth tap can be shown to open no new menu dialog.
        Dialog menu = ShadowDialog.getLatestDialog();
        // With five photos the upload tile sits at position 5.
        child(5, R.id.mActionUpload).performClick();
        assertEquals("最多只能上传5张图片", ShadowToast.getTextOfLatestToast());
        assertSame(menu, ShadowDialog.getLatestDialog());
        assertEquals(5, photos());
        fillRequired();
        click(form, R.id.mBTSure);
        String base = ApiUrls.getSaleBaseUrl();
        // Photo URLs are joined by commas, newest first, with no trailing comma.
        assertEquals(base + "upload/5.jpg," + base + "upload/4.jpg," + base + "upload/3.jpg," + base + "upload/2.jpg," + base + "upload/1.jpg",
                createdOrder().pictures);
    }

    @Test
    public void cameraWaitsForCameraPermission() {
        openForm();
        // Withdraws the CAMERA grant that openForm gave.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Choosing the camera now starts the system permission request instead of the capture.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", pick("拍照").intent.getAction());
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Feeding the grant back resumes the pick, and only then does the capture intent start.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    // ---- helpers ----

    /** Launcher -> main screen (the launcher's permissions and CAMERA granted); tab 0 is the repair form. */
    private void openForm() {
        shadowOf(app).grantPermissions(StartTest.PERMISSIONS);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Without this flag false, the launcher shows the first-run guide (see StartTest).
        PrefsUtils.putBoolean("is_first", false);
        launch(LauncherActivity.class);
        main = nextActivity(MainActivity.class);
        // The fragment's view may not exist as soon as the activity starts, so wait for it before
        // reading it.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RepairFragment && f.getView() != null));
        form = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RepairFragment).findFirst().get().getView();
    }

    /** Registers and logs in on the stand-in, stored as LoginPhoneActivity and LoginActivity store it. */
    private void login() {
        String mobile = "13912345678";
        // A code is requested first, so the backend has one for smsCode to return when
        // registering.
        ApiClient.getService().getValidateCode(map("mobile", mobile, "type", "0")).blockingFirst();
        ApiClient.getService().registerUser(map("mobile", mobile, "password", "pw123456", "code", BackendStub.smsCode(mobile, "0"))).blockingFirst();
        // The login response's data is the session key that later authenticated calls use.
        PrefsUtils.setSessionKey(ApiClient.getService().loginUser(map("mobile", mobile, "password", "pw123456")).blockingFirst().data);
        PrefsUtils.putBoolean("is_logined", true);
        PrefsUtils.putInt("login_type", 1);
    }

    /**
     * Takes alternating keys and values: map("page", "1", "rows", "10") gives {page=1, rows=10};
     * an odd count throws on the missing value.
     */
    private static Map<String, Object> map(String... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The order the stand-in holds for the logged-in user, once it has arrived. */
    private RepairBillEntity createdOrder() {
        List<RepairBillEntity> got = new ArrayList<>();
        waitUntil(() -> {
            // Cleared on each poll, so only the latest response is kept.
            got.clear();
            got.addAll(ApiClient.getService().getMyOrderList(map("page", "1", "rows", "10")).blockingFirst().data.data);
            return !got.isEmpty();
        });
        // Each test creates at most one order, so exactly one is expected.
        assertEquals(1, got.size());
        return got.get(0);
    }

    private void fillRequired() {
        type(form.findViewById(R.id.mLabelPhone), R.id.mETRLabel, "13800138000");
        type(form.findViewById(R.id.mLabelProduct), R.id.mETRLabel, "打印机");
        type(form.findViewById(R.id.mLabelProModel), R.id.mETRLabel, "HP-1020");
        type(form.findViewById(R.id.mLabelContent), R.id.mETCLabel, "卡纸");
    }

    /**
     * The text field inside a labelled row of the form.
     */
    private EditText field(int row) {
        return form.findViewById(row).findViewById(R.id.mETRLabel);
    }

    /** A finger tap (down + up) at the caption end of the row, so its clickable state counts. */
    private static void tap(View v) {
        // x = 5 hits the caption end of the row, y its vertical middle.
        float x = 5, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the row's click handling, and any activity start, run before the test checks it.
        idleFor(100);
    }

    private RecyclerView pics() {
        return form.findViewById(R.id.mRecyclerView);
    }

    private int photos() {
        // Minus one for the upload tile that always ends the list.
        return pics().getAdapter().getItemCount() - 1;
    }

    /** The item view at this adapter position (scrolled into view), or its child with this id (0: the item itself). */
    private View child(int position, int id) {
        View item = item(pics(), position);
        return id == 0 ? item : item.findViewById(id);
    }

    private static View item(RecyclerView list, int position) {
        // A holder exists only for positions that are laid out, so scroll first and wait until it
        // is bound.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the upload tile and the menu item; returns what TakePhoto started for a result (null if nothing). */
    private IntentForResult pick(String menuItem) {
        // The upload tile is always at position photos(), right after the last photo.
        child(photos(), R.id.mActionUpload).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        findByText(menu.getWindow().getDecorView(), menuItem).performClick();
        // Choosing an item must close the menu.
        assertFalse(menu.isShowing());
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Plays the gallery: the picked image is a file Uri. */
    private void gallery(IntentForResult pick) {
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // ++shots gives gallery1.jpg, gallery2.jpg and so on, so files and seeds never repeat
        // within a test.
        File f = new File(app.getFilesDir(), "gallery" + (++shots) + ".jpg");
        try {
            writeJpeg(f);
        } catch (IOException e) {
            // Rethrown unchecked, so callers need not declare IOException.
            throw new AssertionError(e);
        }
        // Returns the picked image the way a gallery does, as the data Uri of the result intent.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** A 2400x1600 photo-like JPEG (a gradient with noise), well over the size limits. */
    private static void writeJpeg(File f) throws IOException {
        Bitmap b = Bitmap.createBitmap(2400, 1600, Bitmap.Config.ARGB_8888);
        // Seeded by the file name, so the same name always yields the same image.
        Random r = new Random(f.getName().hashCode());
        int[] px = new int[2400 * 1600];
        for (int i = 0; i < px.length; i++) {
            int x = i % 2400, y = i / 2400, n = r.nextInt(40);
            // Per-pixel noise of 0 to 39 keeps the JPEG large; & 255 wraps each channel into
            // 0..255, e.g. x = 2399 and n = 20 give red (239 + 20) & 255 = 3.
            px[i] = Color.rgb((x / 10 + n) & 255, (y / 7 + n) & 255, (x + y) / 20 & 255);
        }
        b.setPixels(px, 0, 2400, 0, 0, 2400, 1600);
        // The parent may not exist yet, such as the camera's output folder.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private File newest(String prefix) {
        File best = null;
        for (File f : app.getCacheDir().listFiles())
            if (f.getName().startsWith(prefix) && (best == null || f.lastModified() >= best.lastModified())) best = f;
        assertNotNull(best);
        return best;
    }
}
