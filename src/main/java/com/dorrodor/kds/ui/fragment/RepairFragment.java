/*
 * Runs a repair-request form: the user picks person or company mode, fills the labelled fields and
 * attaches up to five pictures, then submits through RepairBillPresenter. A picture starts at the
 * upload entry, goes through a capture-or-gallery dialog into TakePhoto, and the compressed file
 * is passed to the presenter's uploadImage; it comes back through onImageUploaded as a new list
 * entry. Submitting validates the fields, joins the picture URLs with commas and calls
 * submitRepairBill; onRepairBillSubmitted then shows a success tip, opens the order screen and
 * resets the form. In company mode the name comes from SearchCompanyActivity and is delivered back
 * as an EventBus KeyValue.
 */
package com.dorrodor.kds.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.dorrodor.kds.base.ApiUrls;
import com.dorrodor.kds.base.BaseLazyMVPFragment;
import com.dorrodor.kds.event.KeyValue;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.entity.RepairBillEntity;
import com.dorrodor.kds.entity.ShowLogoEntity;
import com.dorrodor.kds.entity.ShowPicEntity;
import com.dorrodor.kds.ui.presenter.RepairBillPresenter;
import com.dorrodor.kds.ui.activity.LoginActivity;
import com.dorrodor.kds.ui.activity.OrderActivity;
import com.dorrodor.kds.ui.activity.PhotoViewActivity;
import com.dorrodor.kds.ui.activity.SearchCompanyActivity;
import com.dorrodor.kds.ui.adapter.ShowPicAdapter;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.LogUtils;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.widget.custom.ItemEditContentView;
import com.dorrodor.kds.widget.custom.ItemEditView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides acting as the presenter's view, the fragment is TakePhoto's result listener and its
 * permission invoke listener, so camera and gallery outcomes arrive at takeSuccess, takeFail or
 * takeCancel.
 */
public class RepairFragment extends BaseLazyMVPFragment implements
        TakePhoto.TakeResultListener, InvokeListener, RepairBillPresenter.RepairBillView {
    /**
     * Created lazily by getTakePhoto; the dialog in initWidget reads this field directly, so it
     * depends on initData having called getTakePhoto first.
     */
    private TakePhoto takePhoto;
    /**
     * Holds a call only while its permission request is pending, so that
     * onRequestPermissionsResult can resume the interrupted TakePhoto call.
     */
    private InvokeParam invokeParam;

    @BindView(R.id.mCBPerson)
    AppCompatCheckBox mCBPerson;
    @BindView(R.id.mCBCompany)
    AppCompatCheckBox mCBCompany;
    @BindView(R.id.mLabelName)
    ItemEditView mLabelName;
    @BindView(R.id.mLabelPhone)
    ItemEditView mLabelPhone;
    @BindView(R.id.mLabelAddress)
    ItemEditView mLabelAddress;
    @BindView(R.id.mLabelProduct)
    ItemEditView mLabelProduct;
    @BindView(R.id.mLabelProModel)
    ItemEditView mLabelProModel;
    @BindView(R.id.mLabelContent)
    ItemEditContentView mLabelContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mBTSure)
    QMUIRoundButton mBTSure;

    private ShowPicAdapter picAdapter;
    /**
     * Adapter entries: one ShowLogoEntity placed by initView and resetForm, plus ShowPicEntity
     * pictures; item type 1 marks a picture.
     */
    private List<MultiItemEntity> itemList = new ArrayList<>();
    /**
     * Rebuilt on every picture tap and handed to PhotoViewActivity.
     */
    private List<String> picUrlList = new ArrayList<>();

    /**
     * Starts true to match the default person mode; sent with the bill to say which kind of
     * customer the name is.
     */
    private boolean isPersonSelected = true;
    /**
     * Filled only by searchResultCallBack and stays empty until a company has been picked.
     */
    private String companyId = "";
    private String companyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createRepairPresenter();
    }

    /**
     * Fixes the concrete presenter type; onViewClicked and uploadPic cast presenter back to
     * RepairBillPresenter, so an override must return that type.
     */
    protected RepairBillPresenter createRepairPresenter() {
        return new RepairBillPresenter();
    }

    @Override
    protected void initView(View root) {
        // Clearing first keeps a repeated initView from adding a second ShowLogoEntity.
        itemList.clear();
        itemList.add(new ShowLogoEntity());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picAdapter = new ShowPicAdapter(itemList);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(picAdapter);
    }

    @Override
    protected void initWidget() {
        // Has an effect only in company mode, when the name label is clickable; the chosen company
        // comes back through searchResultCallBack.
        mLabelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchCompanyActivity.class));
            }
        });
        mCBPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two boxes act as a pair: each handler sets both so that exactly one is
                // checked, and clears any name already shown. In person mode the name is typed in,
                // not picked.
                mCBPerson.setChecked(true);
                mCBCompany.setChecked(false);
                mLabelName.setLeftLabel("姓名");
                isPersonSelected = true;
                mLabelName.setRightLabel("");
                mLabelName.setClickable(false);
                mLabelName.setEditable(true);
            }
        });
        mCBCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCBCompany.setChecked(true);
                mCBPerson.setChecked(false);
                isPersonSelected = false;
                // Company mode turns off typing and turns on the tap that opens the company
                // search.
                mLabelName.setLeftLabel("公司名");
                mLabelName.setRightLabel("");
                mLabelName.setClickable(true);
                mLabelName.setEditable(false);
            }
        });

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Gathers the URL of each picture entry so the viewer receives the whole set
                // together with the tapped position.
                picUrlList.clear();
                List<MultiItemEntity> items = adapter.getData();
                for(int i =0;i<items.size();i++){
                    if(items.get(i).getItemType() == 1){
                        ShowPicEntity picEntity = (ShowPicEntity) adapter.getItem(i);
                        picUrlList.add(i,picEntity.url);
                    }
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, PhotoViewActivity.class);
                bundle.putInt("position", position);
                bundle.putSerializable("url_list", (Serializable) picUrlList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 is a picture with a remove button; type 2 is the entry with the upload
                // button. Other types are ignored.
                int itemType = ((MultiItemEntity) adapter.getItem(position)).getItemType();
                switch (itemType) {
                    case 1:
                        if (view.getId() == R.id.mActionRemove) {
                            // Removing a picture frees a slot under the entry limit checked below.
                            picAdapter.remove(position);
                            picAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        if (view.getId() == R.id.mActionUpload) {
                            // The non-picture entry counts too: with the ShowLogoEntity and five
                            // pictures the size is 6 and the upload is refused.
                            if (itemList.size() >= 6) {
                                ToastUtils.show(context, "最多只能上传5张图片");
                                return;
                            }
                            // Naming the file by the current time in milliseconds gives each
                            // capture a new file; the temp folder is created on first use. Only
                            // the camera choice uses this URI.
                            File file = new File(Environment .getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis()
                                    + ".jpg");
                            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                            final Uri imageUri = Uri.fromFile(file);
                            String[] items = new String[]{"拍照", "从手机相册获取"};

                            new QMUIDialog.MenuDialogBuilder(context)
                                    .addItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int index) {
                                            // Index 0 captures with the camera into imageUri and
                                            // index 1 picks from the gallery; either result comes
                                            // back through takeSuccess.
                                            switch (index) {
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
                    default:
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        // Creates TakePhoto through getTakePhoto and hands it the saved state before anything else
        // uses it.
        getTakePhoto().onCreate(savedInstanceState);
        // Person mode is the default, so tapping the name must not open the company search yet.
        mLabelName.setClickable(false);
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Lets TakePhoto keep its pending-capture state if the fragment is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto reads the camera or gallery result here; without this forward, takeSuccess
        // would never be called.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result and, using the saved invokeParam, lets PermissionManager
        // continue or end the pending TakePhoto call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void reLoginActivity() {
    }

    @OnClick(R.id.mBTSure)
    public void onViewClicked() {
        // When not logged in, the user is sent to login and the form is left as it is.
        if (!PrefsUtils.isLogined()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        String customerName = mLabelName.getRLabel();
        String customerPhone = mLabelPhone.getRLabel();
        String address = mLabelAddress.getRLabel();
        String productName = mLabelProduct.getRLabel();
        String productModel = mLabelProModel.getRLabel();
        String remark = mLabelContent.getContentLabel();

        // Phone, product name, model and description are required and are checked in that order;
        // the first empty one shows a toast and stops the submit. Name and address are not
        // checked.
        if(TextUtils.isEmpty(customerPhone)){
            ToastUtils.show(context, "请输入手机号");
            return;
        }
        if(TextUtils.isEmpty(productName)){
            ToastUtils.show(context, "请输入产品名");
            return;
        }
        if(TextUtils.isEmpty(productModel)){
            ToastUtils.show(context, "请输入产品型号");
            return;
        }
        if(TextUtils.isEmpty(remark)){
            ToastUtils.show(context, "请输问题描述");
            return;
        }

        List<String> picList = new ArrayList<>();
        // Collects picture URLs in list order, which puts the newest upload first because
        // onImageUploaded inserts at index 0.
        for (int i = 0; i < itemList.size(); i++) {
            if (1 == itemList.get(i).getItemType()) {
                picList.add(((ShowPicEntity) itemList.get(i)).url);
            }
        }
        String urls = "";
        // Joins with commas and no trailing comma: ["a","b"] gives "a,b", one picture gives just
        // its URL, and none gives "".
        for (int i = 0; i < picList.size(); i++) {
            String url = picList.get(i);
            if (i == picList.size() - 1) {
                urls += url;
            } else {
                urls += url + ",";
            }
        }
        ((RepairBillPresenter) presenter).submitRepairBill(isPersonSelected,customerName,companyId,customerPhone,address,productName,productModel,remark,urls);
    }

    @Override
    public void onRepairBillSubmitted(RepairBillEntity billEntity) {
        // The success tip stays up for 1000 ms; the delayed task then closes it, opens
        // OrderActivity and clears the form, in that order.
        final QMUITipDialog progressDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("订单创建成功")
                .create();
        progressDialog.show();
        AppHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                startActivity(new Intent(context, OrderActivity.class));
                resetForm();
            }
        },1000);
    }

    private void resetForm() {
        // Empties every field and rebuilds the picture list with only a ShowLogoEntity, which
        // setNewData hands to the adapter. The person/company choice and companyId are left
        // unchanged.
        mLabelName.setRightLabel("");
        mLabelPhone.setRightLabel("");
        mLabelAddress.setRightLabel("");
        mLabelProduct.setRightLabel("");
        mLabelProModel.setRightLabel("");
        mLabelContent.setContentDescribe("");
        itemList.clear();
        itemList.add(new ShowLogoEntity());
        picAdapter.setNewData(itemList);
    }

    @Override
    public void onImageUploaded(String imgUrl) {
        ToastUtils.show(context, "图片上传成功");
        LogUtils.getInstance().log("RepairFragment","uploadPic imgUrl- " + imgUrl);
        // The returned path is prefixed with the sale base URL. Inserting at index 0 keeps new
        // pictures ahead of the existing entries, so the ShowLogoEntity, which starts alone, stays
        // last.
        itemList.add(0, new ShowPicEntity(ApiUrls.getSaleBaseUrl()+imgUrl));
        picAdapter.notifyDataSetChanged();
    }

    public TakePhoto getTakePhoto() {
            if (takePhoto == null) {
                // The invocation handler wraps TakePhotoImpl so that TakePhoto calls pass through
                // invoke for the permission check.
                takePhoto = (TakePhoto) TakePhotoInvocationHandler
                        .of(this).bind(new TakePhotoImpl(this, this));
            }
            // Reapplied on every call: pixel compression is on, files are capped at 100 * 1024 =
            // 102400 bytes and images at 800 pixels.
            CompressConfig config = new CompressConfig.Builder()
                    .enablePixelCompress(true).setMaxSize(100 * 1024).setMaxPixel(800).create();
            takePhoto.onEnableCompress(config, true);
            return takePhoto;
        }

    @Override
    public void takeSuccess(TResult result) {
        TImage tImage = result.getImage();
        String originalPath = tImage.getOriginalPath();
        String compressPath = tImage.getCompressPath();
        LogUtils.getInstance().log("RepairFragment", "takeSuccess - originalPath 原图 -" + originalPath);
        LogUtils.getInstance().log("RepairFragment", "takeSuccess - compressPath 缩略 -" + compressPath);
        // Only the compressed path is uploaded; an empty one is treated as a failure and the user
        // is asked to retry.
        if (!TextUtils.isEmpty(compressPath)) {
            File file = new File(compressPath);
            LogUtils.getInstance().log("RepairFragment", "takeSuccess - file -" + file);
            uploadPic(file);
        } else {
            ToastUtils.show(context, "返回图片出错请重试");
        }
    }

    /**
     * The uploaded image's URL arrives later through onImageUploaded.
     */
    private void uploadPic(File file) {
        ((RepairBillPresenter) presenter).uploadImage(file);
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
        // WAIT means a permission request is now pending, so invokeParam is kept for
        // onRequestPermissionsResult; the returned type tells TakePhoto whether to go ahead.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission
                (TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    @Override
    public boolean registerEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it updates the name label; the key is stored as the company
     * id and the value is shown as the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchResultCallBack(KeyValue keyValue) {
        companyName = keyValue.value;
        companyId = keyValue.key;
        mLabelName.setRightLabel(companyName);
    }
}
