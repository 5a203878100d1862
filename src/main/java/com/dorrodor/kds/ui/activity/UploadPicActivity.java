/*
 * Collects payment-proof pictures for one order, uploads each one as soon as it is taken, and then
 * submits the collected addresses. The list starts with one ShowLogoEntity. Tapping the upload
 * child view opens a menu for the camera or the gallery, and TakePhoto, proxied so that permission
 * checks pass through invoke(), delivers the compressed file to takeSuccess. The presenter uploads
 * that file, and showUploadedPic puts the returned address at the front of items. onViewClicked
 * joins every type-1 address and sends it with orderNo to updatePic, and showUpdatedPic then posts
 * an event and closes.
 */
package com.dorrodor.kds.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.dorrodor.kds.R;
import com.dorrodor.kds.event.UploadPicEvent;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.base.ApiUrls;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.util.LogUtils;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.entity.ShowLogoEntity;
import com.dorrodor.kds.entity.ShowPicEntity;
import com.dorrodor.kds.ui.presenter.UploadPicPresenter;
import com.dorrodor.kds.ui.adapter.ShowPicAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadPicActivity extends BaseMvpActivity implements TakePhoto.TakeResultListener, InvokeListener, UploadPicPresenter.UploadPicView {

    private static final String TAG = "UploadPicActivity";

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ShowPicAdapter adapter;
    /**
     * Backing list handed to the adapter; type-1 entries are ShowPicEntity pictures, kept ahead of
     * the seeded ShowLogoEntity because uploads are inserted at index 0.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Read from the "orderNo" extra in initData; stays null if the extra is absent.
     */
    private String orderNo;
    private TakePhoto takePhoto;
    /**
     * Stored only when a TakePhoto call had to wait for a permission, so
     * onRequestPermissionsResult can resume that call afterwards.
     */
    private InvokeParam invokeParam;
    /**
     * Rebuilt on every item click and passed by reference to PhotoViewActivity.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newUploadPresenter();
    }

    /**
     * Protected hook that createPresenter delegates to; the casts to UploadPicPresenter elsewhere
     * depend on it returning that type.
     */
    protected UploadPicPresenter newUploadPresenter() {
        return new UploadPicPresenter();
    }

    @Override
    protected void initViews() {
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("上传支付凭证");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Clearing first keeps exactly one seed entry even if this runs again.
        items.clear();
        items.add(new ShowLogoEntity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new ShowPicAdapter(items);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initWidget() {
        // Uses the adapter built in initListeners, so this must run after it or adapter is null.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                imageUrls.clear();
                List<MultiItemEntity> items = adapter.getData();
                for (int i = 0; i < items.size(); i++) {
                    int itemType = items.get(i).getItemType();
                    if (itemType == 1) {
                        ShowPicEntity picEntity = (ShowPicEntity) adapter.getItem(i);
                        // Inserting at index i works only while every picture precedes the
                        // non-picture entries; then i equals imageUrls.size(), and the click
                        // position lines up with the URL index.
                        imageUrls.add(i, picEntity.url);
                    }
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, PhotoViewActivity.class);
                bundle.putInt("position", position);// 图片的位置
                bundle.putSerializable("url_list", (Serializable) imageUrls);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (((MultiItemEntity) adapter.getItem(position)).getItemType()) {
                    case 1:
                        if (view.getId() == R.id.mActionRemove) {
                            // Removes through the adapter, which shortens the list used by the
                            // size check below.
                            UploadPicActivity.this.adapter.remove(position);
                            UploadPicActivity.this.adapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        if (view.getId() == R.id.mActionUpload) {
                            // With the single seed entry, a size of 6 means five pictures are
                            // already present, so a sixth is refused.
                            if (UploadPicActivity.this.items.size() >= 6) {
                                ToastUtils.show(context, "最多只能上传5张图片");
                                return;
                            }
                            // The camera writes into external storage under temp/<current
                            // millis>.jpg; the parent folder is created first so the capture has
                            // somewhere to land.
                            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                            if (!file.getParentFile().exists())
                                file.getParentFile().mkdirs();
                            final Uri imageUri = Uri.fromFile(file);
                            final String[] items = {"拍照", "从手机相册获取"};
                            QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(context);
                            builder.addItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Index 0 is the camera, using the prepared file Uri; index 1
                                    // is the gallery, which needs no target file.
                                    switch (which) {
                                        case 0:
                                            takePhoto.onPickFromCapture(imageUri);
                                            break;
                                        case 1:
                                            takePhoto.onPickFromGallery();
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }).create(R.style.QMUI_Dialog).show();
                        }
                        break;
                }
            }
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // TakePhoto must see savedInstanceState before any pick so it can restore state after the
        // activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("orderNo");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets TakePhoto turn the camera or gallery result into takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Passes the stored invokeParam so that a call paused with WAIT can continue once the
        // permission result is known.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public void showError(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upliad_pic;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick(R.id.mActionUpload)
    public void onViewClicked() {
        List<String> urlsTem = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            int itemType = items.get(i).getItemType();
            if (1 == itemType) {
                String url = ((ShowPicEntity) items.get(i)).url;
                urlsTem.add(url);
            }
        }
        // Without any picture entries, nothing is submitted.
        if (urlsTem.size() == 0) {
            ToastUtils.show(context, "请选择图片");
            return;
        }
        // Joins the picture urls with commas
        String urls = "";
        // Example: addresses ["a", "b"] become "a,b", with the comma added after every address
        // except the last.
        for (int i = 0; i < urlsTem.size(); i++) {
            String s = urlsTem.get(i);
            if (i == urlsTem.size() - 1) {
                urls = urls + s;
            } else {
                urls = urls + s + ",";
            }
        }
        ((UploadPicPresenter) presenter).updatePic(orderNo, urls);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created once and wrapped by TakePhotoInvocationHandler, with this activity as
        // InvokeListener, so each TakePhoto call is checked by invoke() first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        // Rebuilt and applied on every call: pixel compression on, size capped at 100 * 1024 =
        // 102400 bytes, longest side capped at 800.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .enablePixelCompress(true)//是否像素压缩
                .setMaxSize(100 * 1024)//最大大小
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(compressConfig, true);
        return takePhoto;
    }


    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();

        String originalPath = image.getOriginalPath();
        String compressPath = image.getCompressPath();

        LogUtils.getInstance().log(TAG, "takeSuccess - originalPath 原图 -" + originalPath);
        LogUtils.getInstance().log(TAG, "takeSuccess - compressPath 缩略 -" + compressPath);

        // Only the compressed file is uploaded; without a compressed path the user is asked to try
        // again.
        if (!TextUtils.isEmpty(compressPath)) {
            File file = new File(compressPath);
            LogUtils.getInstance().log(TAG, "takeSuccess - file -" + file);
            uploadFile(file);
        } else {
            ToastUtils.show(context, "返回图片出错请重试");
        }
    }

    private void uploadFile(File file) {
        ((UploadPicPresenter) presenter).uploadPic(file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void takeCancel() {
        ToastUtils.show(context, "已取消");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the permission request is pending, so the parameter is kept for
        // onRequestPermissionsResult; other results are simply returned.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void showUploadedPic(String imgUrl) {
        ToastUtils.show(context, "图片上传成功");
        LogUtils.getInstance().log(TAG, "uploadPic imgUrl- " + imgUrl);

        // The server returns a relative path, so the sale base URL is prepended; inserting at 0
        // keeps pictures ahead of the seed entry.
        items.add(0, new ShowPicEntity(ApiUrls.getSaleBaseUrl() + imgUrl));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdatedPic(String msg) {
        // Posts UploadPicEvent before closing, so the order detail learns that the submission
        // succeeded.
        EventBus.getDefault().post(new UploadPicEvent());
        ToastUtils.show(context, "提交成功");
        finish();
    }
}
