/*
 * Shows one repair order's details with its payment and comment actions, and starts a WeChat
 * payment. initData reads the order number from the launching intent and asks the presenter to
 * load the detail. The presenter answers through onOrderDetailLoaded, which folds the order's
 * status strings into the orderStatus code, labels the action rows, fills the fee totals and hands
 * lists to the two adapters. Taps on the two action rows read that stored code to choose between
 * paying, viewing proof pictures, uploading proof and opening comments. The order is reloaded on
 * onRestart, on an upload event and after a successful payment, so changes made on the pages it
 * opens come back through the same load path.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.kds.R;
import com.dorrodor.kds.event.CodeMessage;
import com.dorrodor.kds.event.UploadPicEvent;
import com.dorrodor.kds.base.App;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.DimensionUtils;
import com.dorrodor.kds.util.LogUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.entity.PayWXResultEntity;
import com.dorrodor.kds.entity.RBDLAfterSaleEntity;
import com.dorrodor.kds.entity.RBDLDetailEntity;
import com.dorrodor.kds.entity.RBLDFeeEntity;
import com.dorrodor.kds.entity.RBLDFinanceEntity;
import com.dorrodor.kds.entity.RepairBillEntity;
import com.dorrodor.kds.ui.presenter.OrderDetailPresenter;
import com.dorrodor.kds.ui.adapter.BillAdapter;
import com.dorrodor.kds.ui.adapter.ServiceTeacherAdapter;
import com.dorrodor.kds.widget.custom.ItemEditContentView;
import com.dorrodor.kds.widget.custom.ItemEditView;
import com.dorrodor.kds.widget.custom.RecyclerItemLine;
import com.dorrodor.kds.widget.foldview.FoldingCell;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks; the presenter built by createPresenter is cast to
 * OrderDetailPresenter at each use, so the two must stay in step.
 */
public class OrderDetailPayActivity extends BaseMvpActivity implements OrderDetailPresenter.OrderDetailView {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Collapsible section that the mActionFold tap toggles; its open or closed state is mirrored
     * by the folded field, not read back from the cell.
     */
    @BindView(R.id.mFoldingCell)
    FoldingCell mFoldingCell;
    @BindView(R.id.mTvMoney)
    TextView mTvMoney;
    /**
     * Its right label and colour come from the second status switch in onOrderDetailLoaded, which
     * is separate from the code that drives the action rows.
     */
    @BindView(R.id.mRowViewStatus)
    ItemEditView mRowViewStatus;
    /**
     * First action row. Its labels and arrow are set per status code, and a tap either pays, shows
     * proof pictures or does nothing.
     */
    @BindView(R.id.mRowViewWXPay)
    ItemEditView mRowViewWXPay;
    /**
     * Made visible in codes 15, 18, 3 and 5, the states where the order can still be paid, and
     * hidden in every other matched state.
     */
    @BindView(R.id.mTvPayType)
    TextView mTvPayType;
    /**
     * Text and arrow below are switched together with the folded flag on each fold tap.
     */
    @BindView(R.id.mTvDownOrUp)
    TextView mTvDownOrUp;
    @BindView(R.id.mIvArrowDown)
    ImageView mIvArrowDown;
    /**
     * Second action row; per status code it opens the upload page, the comment page in type 1 or
     * the comment page in type 2.
     */
    @BindView(R.id.mRowViewUploadPic)
    ItemEditView mRowViewUploadPic;

    @BindView(R.id.mRowViewNo)
    ItemEditView mRowViewNo;
    @BindView(R.id.mRowViewTime)
    ItemEditView mRowViewTime;
    @BindView(R.id.mRowViewName)
    ItemEditView mRowViewName;
    @BindView(R.id.mRowViewNPhone)
    ItemEditView mRowViewNPhone;
    @BindView(R.id.mRowViewAddress)
    ItemEditView mRowViewAddress;
    @BindView(R.id.mRowViewProductName)
    ItemEditView mRowViewProductName;
    @BindView(R.id.mRowViewProductModel)
    ItemEditView mRowViewProductModel;
    @BindView(R.id.mRowViewContent)
    ItemEditContentView mRowViewContent;

    @BindView(R.id.mRowViewTeacher)
    ItemEditView mRowViewTeacher;
    @BindView(R.id.mRowViewTPhone)
    ItemEditView mRowViewTPhone;
    //维修记录
    @BindView(R.id.mRecyclerViewM)
    RecyclerView mRecyclerViewM;
    @BindView(R.id.mRecyclerViewT)
    RecyclerView mRecyclerViewT;
    @BindView(R.id.mTvBillLabel)
    TextView mTvBillLabel;
    /**
     * Shows feeDetails.fee.totalMaterialFee through moneyFormat.
     */
    @BindView(R.id.mTvBillSumMoney)
    TextView mTvBillSumMoney;
    @BindView(R.id.mTvLOLabel)
    TextView mTvLOLabel;
    /**
     * Shows totalNonMaterialFee as sent by the server; it is not summed from the rows below.
     */
    @BindView(R.id.mTvOSumMoney)
    TextView mTvOSumMoney;
    /**
     * Shows timeCost.
     */
    @BindView(R.id.mRowViewCostPerson)
    ItemEditView mRowViewCostPerson;
    /**
     * Shows travel, express and other fees added together.
     */
    @BindView(R.id.mRowViewCostOther)
    ItemEditView mRowViewCostOther;

    /**
     * Scrolled to the bottom after the section is expanded, so the unfolded content comes into
     * view.
     */
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * Built over the afterSales field list; later loads replace its data through setNewData.
     */
    private ServiceTeacherAdapter serviceTeacherAdapter;
    //维修记录
    private BillAdapter billAdapter;
    /**
     * Gives at least one integer digit and exactly two decimals with no grouping, e.g. 5 becomes
     * "5.00", 12.3 becomes "12.30" and 1234.5 becomes "1234.50".
     */
    protected DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    /**
     * Read once in initData and reused by every reload and by the upload and comment pages; null
     * when the launching intent has no such extra.
     */
    private String orderNo;//订单编号
    /**
     * Only the starting list of the teacher adapter; onOrderDetailLoaded declares a local of the
     * same name, so loads never add to this field.
     */
    private List<RBDLAfterSaleEntity> afterSales = new ArrayList<>();//维修老师
    /**
     * Starting list of the bill adapter; like afterSales, it is shadowed by a local in
     * onOrderDetailLoaded and loads do not fill it.
     */
    private List<RBLDFeeEntity.MaterialsBean> materials = new ArrayList<>();//配件
    /**
     * Proof picture URLs, cleared and refilled on each load and handed to the photo viewer as
     * url_list; its ArrayList type is what makes the Serializable cast in the tap handler work.
     */
    private List<String> pictures = new ArrayList<>();

    /**
     * Status code read by both tap handlers. It stays 0 until a load reaches a matching branch, so
     * a tap before that is handled as state 0 (pay or upload), and a reload that matches no branch
     * keeps the previous code.
     */
    private int orderStatus = 0;
    /**
     * Flipped on each fold tap together with the arrow and text, so the three stay in step as long
     * as the cell is toggled only here.
     */
    private boolean folded = true;//为true时点击展开

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_o_d_w_pay;
    }

    @Override
    protected void initViews() {
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("订单详情");
        // The back arrow just finishes the activity; no result is set.
        topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
    }

    @Override
    protected void initListeners() {
        // The cell is set up here, before any fold tap can call toggle on it.
        mFoldingCell.initialize(1000, AppHelper.getColor(R.color.white), 5);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerViewM.setLayoutManager(linearLayoutManager);
        // The bill list starts on the empty materials field and is refilled by setNewData on each
        // load.
        billAdapter = new BillAdapter(materials);
        // Divider between bill rows, converted from 15 dp to pixels so it scales with screen
        // density.
        mRecyclerViewM.addItemDecoration(new RecyclerItemLine(DimensionUtils.dpToPx(15.0F)));
        mRecyclerViewM.setAdapter(billAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        mRecyclerViewT.setLayoutManager(linearLayoutManager2);
        serviceTeacherAdapter = new ServiceTeacherAdapter(afterSales);
        // The teacher list gets the same vertical layout but no divider.
        mRecyclerViewT.setAdapter(serviceTeacherAdapter);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, orderNo is null; that null goes to this load, to later
            // reloads and to the pages opened from the action rows.
            orderNo = intent.getStringExtra("orderNo");
            ((OrderDetailPresenter) presenter).loadOrderDetail(orderNo);
        }
    }



    //返回本页时重新加载（如评论后显示查看评论）
    @Override
    protected void onRestart() {
        // onRestart runs when the activity comes back after being stopped (e.g. from the upload,
        // comment or photo pages or the WeChat app), not on first start, so this does not repeat
        // the load made in initData.
        super.onRestart();
        ((OrderDetailPresenter) presenter).loadOrderDetail(orderNo);
    }

    @Override
    public void showError(String error) {
        // Presenter errors are shown as a toast; views keep whatever they showed before.
        ToastUtils.show(context, error);
    }

    @OnClick({R.id.mActionFold, R.id.mRowViewWXPay, R.id.mRowViewUploadPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionFold://展开折叠
                // The cell is toggled first; the flag, arrow and text are then set to match the
                // new state.
                mFoldingCell.toggle(false);
                if (folded) {
                    mIvArrowDown.setImageResource(R.drawable.ic_arrow_up);
                    mTvDownOrUp.setText("收起");
                    folded = false;

                    // When expanding, the scroll view is moved to the bottom. The listener runs
                    // once layout has measured the unfolded content, then removes itself, and post
                    // defers fullScroll by one more message so it scrolls to the new content height.
                    mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener at once keeps later layout passes, such as
                            // list refreshes after a reload, from forcing the view back to the
                            // bottom.
                            mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            mNestedScrollView.post(new Runnable() {
                                public void run() {
                                    mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    });
                } else {
                    // Collapsing only resets the arrow and text; the scroll position is left where
                    // it is.
                    mIvArrowDown.setImageResource(R.drawable.ic_arrow_down);
                    mTvDownOrUp.setText("展开");
                    folded = true;
                }
                break;
            case R.id.mRowViewWXPay://微信支付
                // Codes 1, 2, 7 to 12, 19 and 20 do nothing on a tap here, and neither does any
                // code not listed.
                switch (orderStatus) {
                    // In each code here the load labels the row 去支付 (0 is the starting value), so
                    // a tap asks the presenter for WeChat payment parameters; the pay screen opens
                    // only once onWeChatPayResult receives them.
                    case 0://初始状态
                    case 3://线下支付，未审核
                    case 5://线下支付，审核未通过
                    case 15: //已派单未支付 / 线下支付，未审核
                    case 18: //线下支付，审核未通过
                        requestWXPay();
                        break;
                    // In each code here the load labels the row 查看支付凭证, and the tap opens the
                    // photo viewer at the first proof picture.
                    case 4://线下支付，未评价  查看支付凭证
                    case 6://线下支付，已评价  查看支付凭证
                    case 16: //线下支付，未评价  查看支付凭证
                    case 17: //线下支付，已评价  查看支付凭证
                    case 13://线下，未评价  查看支付凭证
                    case 14://线下，已评价  查看支付凭证
                        // An order with no pictures string leaves the list empty; the toast then
                        // replaces opening an empty viewer.
                        if (pictures.size() == 0) {
                            ToastUtils.show(context, "暂无图片");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        bundle.putInt("position", 0);
                        // The cast holds because pictures is an ArrayList, which is Serializable;
                        // a list type that is not would make this throw.
                        bundle.putSerializable("url_list", (Serializable) pictures);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // Every one of these states hides the row's arrow at load, matching the tap
                    // doing nothing.
                    case 1://线上支付，未评价
                    case 2://线上支付，已评价
                    case 7://保内免费，未评价
                    case 8://保内免费，已评价
                    case 9://保内免费，未评价
                    case 10://保内免费，已评价
                    case 11://线上，未评价
                    case 12://线上，已评价
                    case 19: //线上支付，未评价
                    case 20: //线上支付，已评价
                        break;
                }
                break;
            case R.id.mRowViewUploadPic://上传支付凭证/去评论
                // Codes 0, 3, 5, 15 and 18 open UploadPicActivity with the order number. Codes
                // not listed do nothing.
                switch (orderStatus) {
                    case 0:
                    case 15:
                    case 18:
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(context, UploadPicActivity.class);
                        bundle.putString("orderNo", orderNo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // Each of these codes has the row labelled 去评论 at load; the comment page gets
                    // the order number and type 1.
                    case 1://线上支付，未评价
                    case 4://线下支付，未评价
                    case 7://保内免费，未评价
                    case 9://保内免费，未评价
                    case 11://线上，未评价
                    case 13://线下，未评价
                    case 16://线下支付，未评价
                    case 19://线上支付，未评价
                        Bundle bundle1 = new Bundle();
                        Intent intent1 = new Intent(context, CommentActivity.class);
                        bundle1.putString("orderNo", orderNo);
                        bundle1.putInt("type", 1);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    // Each of these codes has the row labelled 查看评论 at load; type 2 is passed
                    // instead of 1.
                    case 2://已评价 查看评论
                    case 6://已评价 查看评论
                    case 8://已评价 查看评论
                    case 10://已评价 查看评论
                    case 12://已评价 查看评论
                    case 14://已评价 查看评论
                    case 17://已评价 查看评论
                    case 20://已评价 查看评论
                        Bundle bundle2 = new Bundle();
                        Intent intent2 = new Intent(context, CommentActivity.class);
                        bundle2.putString("orderNo", orderNo);
                        bundle2.putInt("type", 2);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    // Same page and extras as the 0, 15 and 18 group, for the unaudited and
                    // rejected proof codes under paymentStatus "2".
                    case 3:
                    case 5:
                        Bundle bundle3 = new Bundle();
                        Intent intent3 = new Intent(context, UploadPicActivity.class);
                        bundle3.putString("orderNo", orderNo);
                        intent3.putExtras(bundle3);
                        startActivity(intent3);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付
     */
    private void requestWXPay() {
        ((OrderDetailPresenter) presenter).payWithWeChat(orderNo);
    }

    /**
     * Presenter callback with the full detail. detail must be non-null because it is read at once.
     * The order, fee and teacher sections are each applied only when present, so a response
     * missing one part leaves that part's views as they were.
     */
    @Override
    public void onOrderDetailLoaded(RBDLDetailEntity detail) {

        RepairBillEntity order = detail.order;
        RBLDFinanceEntity paymentAudit = detail.paymentAudit;
        // Fallback hint for a rejected proof; it is shown only in codes 5 and 18, and replaced by
        // the server's audit message whenever paymentAudit is present.
        String message = "您的凭证审核不通过,请重新上传";
        if (paymentAudit != null)
            message = paymentAudit.message;

        if (order != null) {
            String pic = order.pictures;
            // Clearing first keeps a reload from appending the same pictures again.
            pictures.clear();
            if (!TextUtils.isEmpty(pic)) {
                // A comma-separated string becomes one URL per entry, e.g. "a,b" gives two
                // pictures; String.split drops trailing empty entries, so "a,b," also gives two.
                if (pic.contains(","))
                    pictures.addAll(Arrays.asList(pic.split(",")));
                else
                    pictures.add(pic);
            }

            // All five strings are used as switch keys, and a Java switch on a null String throws
            // NullPointerException, so each one a branch reaches must be non-null.
            String processStatus = order.processStatus;
            String paymentStatus = order.paymentStatus;
            String paymentType = order.paymentType;
            String paymentAuditStatus = order.paymentAuditStatus;
            String commentStatus = order.commentStatus;

            // Four string fields are folded into one code. With processStatus "1", paymentStatus
            // "1" gives 15 to 20: paymentType "0" gives 15, paymentType "1" gives 15, 16/17 or 18
            // by audit and comment status, and paymentType "2" gives 19/20. paymentStatus "2" has
            // the same shape and gives 3, 4/6, 5 and 1/2. paymentStatus "3" gives 7/8 by
            // commentStatus. processStatus "2" gives 9/10, 13/14 or 11/12 by paymentType "0", "1"
            // or "2". Every leaf that matches sets the code and the labels of both rows together.
            // A reload starts from the rows' defaults, so an earlier state's hidden arrow and hint
            // line do not stay.
            mRowViewWXPay.setArrowVisible(true);
            mRowViewUploadPic.setRightBottomLabel(null);
            switch (processStatus) {
                // processStatus "0" matches no branch here, nor does paymentStatus "0" or
                // paymentType "0" under paymentStatus "2"; in those cases orderStatus, the
                // pay-type text and the row labels keep their earlier values.
                case "0":
                    break;
                case "1":
                    switch (paymentStatus) {
                        case "0":
                            break;
                        case "1":
                            switch (paymentType) {
                                case "0":
                                    // Unpaid with no payment chosen yet: code 15, offering WeChat
                                    // pay or first upload of proof, with no hint line.
                                    orderStatus = 15;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 已派单未支付- 0 - " + orderStatus);
                                    mTvPayType.setVisibility(View.VISIBLE);
                                    mRowViewWXPay.setLeftLabel("微信支付");
                                    mRowViewWXPay.setRightLabel("去支付");
                                    mRowViewUploadPic.setLeftLabel("线下支付");
                                    mRowViewUploadPic.setRightLabel("上传支付凭证");
                                    break;
                                case "1":
                                    switch (paymentAuditStatus) {
                                        case "0":
                                            // Proof uploaded and awaiting audit also maps to 15,
                                            // so taps act as in the unpaid case, but the row reads
                                            // 修改支付凭证 and shows the waiting hint.
                                            orderStatus = 15;
                                            LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下支付，未审核- 15 - " + orderStatus);
                                            mTvPayType.setVisibility(View.VISIBLE);
                                            mRowViewWXPay.setLeftLabel("微信支付");
                                            mRowViewWXPay.setRightLabel("去支付");
                                            mRowViewUploadPic.setLeftLabel("线下支付");
                                            mRowViewUploadPic.setRightLabel("修改支付凭证");
                                            mRowViewUploadPic.setRightBottomLabel("上传成功,等待工作人员审核");
                                            break;
                                        case "1":
                                            switch (commentStatus) {
                                                case "0":
                                                    // Proof approved: the first row switches to viewing
                                                    // proof and the second to commenting, with 16 or 17
                                                    // chosen by commentStatus.
                                                    orderStatus = 16;
                                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下支付，未评价- 16 - " + orderStatus);
                                                    mTvPayType.setVisibility(View.GONE);
                                                    mRowViewWXPay.setLeftLabel("线下支付");
                                                    mRowViewWXPay.setRightLabel("查看支付凭证");
                                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                                    mRowViewUploadPic.setRightLabel("去评论");
                                                    break;
                                                case "1":
                                                    orderStatus = 17;
                                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下支付，已评价- 17 - " + orderStatus);
                                                    mTvPayType.setVisibility(View.GONE);
                                                    mRowViewWXPay.setLeftLabel("线下支付");
                                                    mRowViewWXPay.setRightLabel("查看支付凭证");
                                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                                    mRowViewUploadPic.setRightLabel("查看评论");
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case "2":
                                            // Proof rejected: code 18 keeps both pay paths open
                                            // and puts the audit message, or the fallback, under
                                            // the upload row.
                                            orderStatus = 18;
                                            LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下支付，审核未通过- 18 - " + orderStatus);
                                            mTvPayType.setVisibility(View.VISIBLE);
                                            mRowViewWXPay.setLeftLabel("微信支付");
                                            mRowViewWXPay.setRightLabel("去支付");
                                            mRowViewUploadPic.setLeftLabel("线下支付");
                                            mRowViewUploadPic.setRightLabel("重新上传支付凭证");
                                            mRowViewUploadPic.setRightBottomLabel(message);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case "2":
                                    switch (commentStatus) {
                                        case "0":
                                            // Paid online: the first row reads 已支付 with its arrow
                                            // hidden, and 19 or 20 picks the comment action.
                                            orderStatus = 19;
                                            LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线上支付，未评价- 19 - " + orderStatus);
                                            mTvPayType.setVisibility(View.GONE);
                                            mRowViewWXPay.setLeftLabel("微信支付");
                                            mRowViewWXPay.setRightLabel("已支付");
                                            mRowViewWXPay.setArrowVisible(false);
                                            mRowViewUploadPic.setLeftLabel("我的评论");
                                            mRowViewUploadPic.setRightLabel("去评论");
                                            break;
                                        case "1":
                                            orderStatus = 20;
                                            LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线上支付，已评价- 20 - " + orderStatus);
                                            mTvPayType.setVisibility(View.GONE);
                                            mRowViewWXPay.setLeftLabel("微信支付");
                                            mRowViewWXPay.setRightLabel("已支付");
                                            mRowViewWXPay.setArrowVisible(false);
                                            mRowViewUploadPic.setLeftLabel("我的评论");
                                            mRowViewUploadPic.setRightLabel("查看评论");
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "2":
                            // Mirrors the paymentStatus "1" block with codes 3, 4/6, 5 and 1/2,
                            // except that paymentType "0" sets nothing here.
                            switch (paymentType) {
                                case "0":
                                    break;
                                case "1":
                                    switch (paymentAuditStatus) {
                                        case "0":
                                            orderStatus = 3;
                                            LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下支付，未审核- 3 - " + orderStatus);
                                            mTvPayType.setVisibility(View.VISIBLE);
                                            mRowViewWXPay.setLeftLabel("微信支付");
                                            mRowViewWXPay.setRightLabel("去支付");
                                            mRowViewUploadPic.setLeftLabel("线下支付");
                                            mRowViewUploadPic.setRightLabel("修改支付凭证");
                                            mRowViewUploadPic.setRightBottomLabel("上传成功,等待工作人员审核");
                                            break;
                                        case "1":
                                            switch (commentStatus) {
                                                case "0":
                                                    orderStatus = 4;
                                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下支付，未评价- 4 - " + orderStatus);
                                                    mTvPayType.setVisibility(View.GONE);
                                                    mRowViewWXPay.setLeftLabel("线下支付");
                                                    mRowViewWXPay.setRightLabel("查看支付凭证");
                                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                                    mRowViewUploadPic.setRightLabel("去评论");
                                                    break;
                                                case "1":
                                                    orderStatus = 6;
                                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下支付，已评价- 6 - " + orderStatus);
                                                    mTvPayType.setVisibility(View.GONE);
                                                    mRowViewWXPay.setLeftLabel("线下支付");
                                                    mRowViewWXPay.setRightLabel("查看支付凭证");
                                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                                    mRowViewUploadPic.setRightLabel("查看评论");
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        case "2":
                                            orderStatus = 5;
                                            LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下支付，审核未通过- 5 - " + orderStatus);
                                            mTvPayType.setVisibility(View.VISIBLE);
                                            mRowViewWXPay.setLeftLabel("微信支付");
                                            mRowViewWXPay.setRightLabel("去支付");
                                            mRowViewUploadPic.setLeftLabel("线下支付");
                                            mRowViewUploadPic.setRightLabel("重新上传支付凭证");
                                            mRowViewUploadPic.setRightBottomLabel(message);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case "2":
                                    switch (commentStatus) {
                                        case "0":
                                            orderStatus = 1;
                                            LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线上支付，未评价- 1 - " + orderStatus);
                                            mTvPayType.setVisibility(View.GONE);
                                            mRowViewWXPay.setLeftLabel("微信支付");
                                            mRowViewWXPay.setRightLabel("已支付");
                                            mRowViewWXPay.setArrowVisible(false);
                                            mRowViewUploadPic.setLeftLabel("我的评论");
                                            mRowViewUploadPic.setRightLabel("去评论");
                                            break;
                                        case "1":
                                            orderStatus = 2;
                                            LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线上支付，已评价- 2 - " + orderStatus);
                                            mTvPayType.setVisibility(View.GONE);
                                            mRowViewWXPay.setLeftLabel("微信支付");
                                            mRowViewWXPay.setRightLabel("已支付");
                                            mRowViewWXPay.setArrowVisible(false);
                                            mRowViewUploadPic.setLeftLabel("我的评论");
                                            mRowViewUploadPic.setRightLabel("查看评论");
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "3":
                            // Free under warranty: paymentType and the audit status are not read,
                            // and only commentStatus picks 7 or 8.
                            switch (commentStatus) {
                                case "0":
                                    orderStatus = 7;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 保内免费，未评价- 7 - " + orderStatus);
                                    mTvPayType.setVisibility(View.GONE);
                                    mRowViewWXPay.setLeftLabel("保内免费");
                                    mRowViewWXPay.setRightLabel("");
                                    mRowViewWXPay.setArrowVisible(false);
                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                    mRowViewUploadPic.setRightLabel("去评论");
                                    break;
                                case "1":
                                    //已评价
                                    orderStatus = 8;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 保内免费，已评价- 8 - " + orderStatus);
                                    mTvPayType.setVisibility(View.GONE);
                                    mRowViewWXPay.setLeftLabel("保内免费");
                                    mRowViewWXPay.setRightLabel("");
                                    mRowViewWXPay.setArrowVisible(false);
                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                    mRowViewUploadPic.setRightLabel("查看评论");
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case "2":
                    // Completed orders read only paymentType and commentStatus, so no audit state
                    // is reachable and the second row offers commenting in all six codes.
                    // paymentType "0" means free (9/10) here, while under processStatus "1" it
                    // means unpaid (15).
                    switch (paymentType) {
                        case "0":
                            switch (commentStatus) {
                                case "0":
                                    orderStatus = 9;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 保内免费，未评价- 9 - " + orderStatus);
                                    mTvPayType.setVisibility(View.GONE);
                                    mRowViewWXPay.setLeftLabel("保内免费");
                                    mRowViewWXPay.setRightLabel("");
                                    mRowViewWXPay.setArrowVisible(false);
                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                    mRowViewUploadPic.setRightLabel("去评论");
                                    break;
                                case "1":
                                    //已评价
                                    orderStatus = 10;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 保内免费，已评价- 10 - " + orderStatus);
                                    mTvPayType.setVisibility(View.GONE);
                                    mRowViewWXPay.setLeftLabel("保内免费");
                                    mRowViewWXPay.setRightLabel("");
                                    mRowViewWXPay.setArrowVisible(false);
                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                    mRowViewUploadPic.setRightLabel("查看评论");
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "1":
                            switch (commentStatus) {
                                case "0":
                                    orderStatus = 13;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下，未评价- 13 - " + orderStatus);
                                    mTvPayType.setVisibility(View.GONE);
                                    mRowViewWXPay.setLeftLabel("线下支付");
                                    mRowViewWXPay.setRightLabel("查看支付凭证");
                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                    mRowViewUploadPic.setRightLabel("去评论");
                                    break;
                                case "1":
                                    orderStatus = 14;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线下，已评价- 14 - " + orderStatus);
                                    mTvPayType.setVisibility(View.GONE);
                                    mRowViewWXPay.setLeftLabel("线下支付");
                                    mRowViewWXPay.setRightLabel("查看支付凭证");
                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                    mRowViewUploadPic.setRightLabel("查看评论");
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "2":
                            switch (commentStatus) {
                                case "0":
                                    orderStatus = 11;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线上，未评价- 11 - " + orderStatus);
                                    mTvPayType.setVisibility(View.GONE);
                                    mRowViewWXPay.setLeftLabel("微信支付");
                                    mRowViewWXPay.setRightLabel("已支付");
                                    mRowViewWXPay.setArrowVisible(false);
                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                    mRowViewUploadPic.setRightLabel("去评论");
                                    break;
                                case "1":
                                    orderStatus = 12;
                                    LogUtils.getInstance().log("OrderDetailPayActivity", "orderStatus 线上，已评价- 12 - " + orderStatus);
                                    mTvPayType.setVisibility(View.GONE);
                                    mRowViewWXPay.setLeftLabel("微信支付");
                                    mRowViewWXPay.setRightLabel("已支付");
                                    mRowViewWXPay.setArrowVisible(false);
                                    mRowViewUploadPic.setLeftLabel("我的评论");
                                    mRowViewUploadPic.setRightLabel("查看评论");
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // Sets only the status row's text and colour; an unknown processStatus leaves that row
            // unchanged.
            switch (processStatus) {
                case "0"://等待接单
                    mRowViewStatus.setRightLabel("等待接单");
                    mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                    break;
                case "1":
                    // paymentStatus is first mapped to an index and then to a label; "0" and "3"
                    // both show 待维修 in blue, "1" shows 待支付 in yellow, and any other value stays at
                    // -1 and changes nothing.
                    int index = -1;
                    switch (paymentStatus) {
                        case "0"://待维修
                            index = 0;
                            break;
                        case "1"://待支付
                            index = 1;
                            break;
                        case "2"://已支付,待完结
                            index = 2;
                            break;
                        case "3"://待维修
                            index = 3;
                            break;
                    }
                    switch (index) {
                        case 0:
                            mRowViewStatus.setRightLabel("待维修");
                            mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                            break;
                        case 1:
                            mRowViewStatus.setRightLabel("待支付");
                            mRowViewStatus.setRightLabelTextColor(R.color.color_text_yellow);
                            break;
                        case 2:
                            mRowViewStatus.setRightLabel("已支付,待完结");
                            mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                            break;
                        case 3:
                            mRowViewStatus.setRightLabel("待维修");
                            mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                            break;
                        default:
                            break;
                    }
                    break;
                case "2"://已完成
                    // Both comment states show the same 已完成 label; any other commentStatus leaves
                    // the row as it was.
                    switch (commentStatus) {
                        case "0": //未评论
                            mRowViewStatus.setRightLabel("已完成");
                            mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                            break;
                        case "1"://已评论
                            mRowViewStatus.setRightLabel("已完成");
                            mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                            break;
                        default:
                            break;
                    }
                    break;
            }

            String feeTotal = order.feeTotal;
            // The total is shown as sent, without moneyFormat, unlike the fee rows; string
            // concatenation turns a null total into "¥null".
            mTvMoney.setText("¥" + feeTotal);

            String no = order.orderNo;
            String time = order.created;
            String type = order.orderType;

            String name = order.contactName;
            String nPhone = order.contactPhone;
            String address = order.contactAddress;
            String productName = order.productName;
            String productModel = order.productModel;
            String content = order.problemDetails;

            // Server strings go straight into the rows with no formatting.
            mRowViewNo.setRightLabel(no);
            mRowViewTime.setRightLabel(time);
            mRowViewName.setRightLabel(name);
            mRowViewNPhone.setRightLabel(nPhone);
            mRowViewAddress.setRightLabel(address);
            mRowViewProductName.setRightLabel(productName);
            mRowViewProductModel.setRightLabel(productModel);
            mRowViewContent.setContentDescribe(content);

            int tIndex = -1;
            // orderType "0" relabels the name row as 公司名 and "1" as 姓名; other values keep the
            // current label, but a null type throws in this switch.
            switch (type) {
                case "0":
                    tIndex = 0;
                    break;
                case "1":
                    tIndex = 1;
                    break;
            }
            switch (tIndex) {
                case 0:
                    mRowViewName.setLeftLabel("公司名");
                    break;
                case 1:
                    mRowViewName.setLeftLabel("姓名");
                    break;
            }
        }

        RBLDFeeEntity feeDetails = detail.feeDetails;
        // Fees are handled apart from the order block, so they are shown even when detail.order is
        // null.
        if (feeDetails != null) {
            RBLDFeeEntity.FeeBean fee = feeDetails.fee;
            if (fee != null) {
                double totalMaterialFee = fee.totalMaterialFee;//维修配件费
                double totalNonMaterialFee = fee.totalNonMaterialFee;
                double timeCost = fee.timeCost;
                double travelExpense = fee.travelExpense;//交通费
                double expressFee = fee.expressFee;
                double otherFee = fee.otherFee;
                // Travel, express and other fees are summed for one row, e.g. 10 + 5.5 + 0 gives
                // 15.5, shown as "¥15.50".
                double otherCost = travelExpense + expressFee + otherFee;//其他费用

                mTvBillSumMoney.setText("¥" + moneyFormat.format(totalMaterialFee));
                mTvOSumMoney.setText("¥" + moneyFormat.format(totalNonMaterialFee));
                mRowViewCostPerson.setRightLabel("¥" + moneyFormat.format(timeCost));
                mRowViewCostOther.setRightLabel("¥" + moneyFormat.format(otherCost));
            }

            // This local shadows the materials field; a null list keeps the old rows, while an
            // empty list clears them.
            List<RBLDFeeEntity.MaterialsBean> materials = feeDetails.materials;
            if (materials != null) {
                billAdapter.setNewData(materials);
            }
        }
        List<RBDLAfterSaleEntity> afterSales = detail.afterSales;//维修老师
        // A null or empty teacher list keeps whatever the adapter showed before, unlike the
        // materials list, where an empty list does replace it.
        if (afterSales != null && afterSales.size() > 0) {
            serviceTeacherAdapter.setNewData(afterSales);
        }
    }

    @Override
    public void onWeChatPayResult(PayWXResultEntity result) {
        if (result != null) {
            PayReq req = new PayReq();
            req.appId = result.appid;
            req.partnerId = result.partnerid;
            req.prepayId = result.prepayid;
            req.packageValue = result.packageX;
            req.nonceStr = result.noncestr;
            req.timeStamp = result.timestamp;
            req.sign = result.sign;
            // The outcome does not come back from this call; payWXCallBack handles the CodeMessage
            // event that carries it.
            App.getWxApi().sendReq(req);
        }
    }


    @Override
    public boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so the reload starts from the same thread as the other load
     * paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUploadedPic(UploadPicEvent event) {
        ((OrderDetailPresenter) presenter).loadOrderDetail(orderNo);
    }

    //支付结果接收 取消、失败、成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payWXCallBack(CodeMessage codeMessage) {
        // Handles the WeChat SDK codes for success (0), general failure (-1) and user cancel (-2);
        // any other code shows nothing and does not reload.
        switch (codeMessage.code) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Each tip is closed by a delayed task: 1500 ms for cancel, 2000 ms for failure.
                // The captured dialog variables are effectively final, which the anonymous
                // Runnable needs.
                QMUITipDialog dialog1 = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("支付已取消").create();
                dialog1.show();
                AppHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog1.dismiss();
                    }
                }, 1500);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                QMUITipDialog dialog2 = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("支付失败").create();
                dialog2.show();
                AppHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog2.dismiss();
                    }
                }, 2000);
                break;
            case BaseResp.ErrCode.ERR_OK:
                QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("支付成功").create();
                dialog.show();
                // The reload runs after the success tip closes, so the paid status appears once
                // the 1500 ms tip is gone rather than behind it.
                AppHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ((OrderDetailPresenter) presenter).loadOrderDetail(orderNo);
                    }
                }, 1500);
                break;
        }
    }
}
