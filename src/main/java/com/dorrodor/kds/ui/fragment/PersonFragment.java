/*
 * Runs the personal page: it shows the user's name and photo, order counts and a scrolling list of
 * open orders, and opens account, order and about screens from its buttons. Each time the page
 * becomes visible it reads the stored login type, fetches WeChat user info or shows the cached
 * phone number, and requests order info. A WeChat fetch chains through the presenter:
 * onUserInfoLoaded saves profile fields and binds the account, then onBindSuccess saves the
 * session key and requests order info again. Results are written to PrefsUtils, and EventBus login
 * events delivered on the main thread refresh the name.
 */
package com.dorrodor.kds.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseLazyMVPFragment;
import com.dorrodor.kds.entity.PersonOrderInfoEntity;
import com.dorrodor.kds.entity.WeChartEntity;
import com.dorrodor.kds.event.PhoneLoginEvent;
import com.dorrodor.kds.event.WeChatLoginEvent;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.ui.activity.AboutUsActivity;
import com.dorrodor.kds.ui.activity.CountManageActivity;
import com.dorrodor.kds.ui.activity.LoginActivity;
import com.dorrodor.kds.ui.activity.OrderActivity;
import com.dorrodor.kds.ui.presenter.WeChatUserPresenter;
import com.dorrodor.kds.util.ImageLoader;
import com.dorrodor.kds.util.LogUtils;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.widget.custom.CircleImageView;
import com.dorrodor.kds.widget.custom.VerticalScrollTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragment extends BaseLazyMVPFragment implements WeChatUserPresenter.WeChatUserView {
  @BindView(R.id.mMarqueeView)
  VerticalScrollTextView mMarqueeView;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvPic)
    CircleImageView mIvPic;
    @BindView(R.id.mTvOrderIng)
    TextView mTvOrderIng;
    @BindView(R.id.mTvOrderFinish)
    TextView mTvOrderFinish;

    /**
     * Lines for the vertical scroller; cleared and rebuilt on each non-null order-info response.
     */
    private List<String> productNames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected WeChatUserPresenter newPresenter() {
        return new WeChatUserPresenter();
    }

    public void showLoading() {

    }

    public void hideLoading() {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Any login type other than 0 or 1 skips the profile step, but order info is still
        // requested below.
        if (isVisible) {
            /*登录方式0:微信，1:手机号*/
            switch (PrefsUtils.getLoginType()) {
                case 0:
                    /*获取微信用户信息*/
                    ((WeChatUserPresenter) presenter).loadUserInfo();
                    break;
                case 1:
                    /*获取手机用户信息*/
                    mTvName.setText(PrefsUtils.getString("cache_phone"));
                    ImageLoader.loadResource(context, R.drawable.default_photo, mIvPic);
                    break;
                default:
                    break;
            }
            ((WeChatUserPresenter) presenter).loadPersonOrderInfo();
        }
    }

    /**
     * Shows the cached nickname and photo URL at once, before any network reply replaces them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        /*显示 用户昵称*/
        mTvName.setText(PrefsUtils.getNickname());
        /*显示用户头像*/
        ImageLoader.loadUrl(context, PrefsUtils.getHeadImgUrl(), mIvPic);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initWidget() {

    }
    @Override
    public void showError(String msg) {
        // Any message containing "401" sends the user to LoginActivity instead of showing a toast.
        if (msg.contains("401")) {
            reLoginActivity();
        } else {
            ToastUtils.show(context, msg);
        }
    }

    /**
     * Both arguments are ignored; this only asks for a token refresh, whose result arrives in
     * onTokenRefreshed.
     */
    @Override
    public void showError(String error, String errorMsg) {
        ((WeChatUserPresenter) presenter).refreshWeChatToken();
    }


    @Override
    public void reLoginActivity() {
        startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Each handled button starts its screen; the two order buttons pass FragmentType 0 or 1 to
     * OrderActivity, while mActionOrder passes no extra.
     */
    @OnClick({R.id.mActionChangePW, R.id.mActionOrder, R.id.mActionOderING, R.id.mActionOderFINISH, R.id.mActionAboutUs, R.id.mActionQuit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionChangePW:
                startActivity(new Intent(context, CountManageActivity.class));

                break;
            case R.id.mActionOrder:
                startActivity(new Intent(context, OrderActivity.class));
                break;
            case R.id.mActionOderING:
                Bundle bundle = new Bundle();
                bundle.putInt("FragmentType", 0);
                Intent intent = new Intent(context, OrderActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.mActionOderFINISH:
                bundle = new Bundle();
                bundle.putInt("FragmentType", 1);
                intent = new Intent(context, OrderActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.mActionAboutUs:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
        }
    }

    /**
     * After a WeChat login event, loads the user info again, which continues the chain through
     * onUserInfoLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatLoginCallBackEvent(WeChatLoginEvent event) {
        LogUtils.getInstance().log("PersonFragment", "weChatLoginCallBackEvent---------------");
        ((WeChatUserPresenter) presenter).loadUserInfo();
    }

    @Override
    public void onUserInfoLoaded(WeChartEntity lastWechartUserEntity) {
        LogUtils.getInstance().log("PersonFragment", "getWxPersonInfo -success ");
        // The values are saved to PrefsUtils as well, so initData can show them on the next start
        // before any request.
        mTvName.setText(lastWechartUserEntity.nickname);
        ImageLoader.loadUrl(context, lastWechartUserEntity.headimgurl, mIvPic);
        /*保存足够的用户头像昵称信息*/
        PrefsUtils.setHeadImgUrl(lastWechartUserEntity.headimgurl);
        PrefsUtils.setNickname(lastWechartUserEntity.nickname);
        PrefsUtils.setUnionid(lastWechartUserEntity.unionid);
        /*APP微信的unionid绑定*/
        ((WeChatUserPresenter) presenter).bindWeChatAccount();
    }

    /**
     * Only the name is updated; the photo and order info are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneLoginCallBackEvent(PhoneLoginEvent event) {
        mTvName.setText(PrefsUtils.getString("cache_phone"));
    }

    @Override
    public void onBindSuccess(String sessionId) {
        // Saves the session key before requesting order info, so that request comes after the bind
        // has completed.
        PrefsUtils.setSessionKey(sessionId);

        ((WeChatUserPresenter) presenter).loadPersonOrderInfo();

    }

    @Override
    public void onTokenRefreshed(WeChartEntity wxTokenEntity) {
        LogUtils.getInstance().log("PersonFragment", "getWxRefreshToken -2");
        // Saves all three values in PrefsUtils; no request is repeated here.
        String access_token = wxTokenEntity.access_token;
        String refresh_token = wxTokenEntity.refresh_token;
        String openid = wxTokenEntity.openid;
        PrefsUtils.setAccessToken(access_token);
        PrefsUtils.setRefreshToken(refresh_token);
        PrefsUtils.setOpenid(openid);
    }

    @Override
    public void onPersonOrderInfoLoaded(PersonOrderInfoEntity personInfoEntity) {
        /*个人页上面订单*/
        if (personInfoEntity != null) {
            mTvOrderIng.setText(personInfoEntity.unfinished);
            mTvOrderFinish.setText(personInfoEntity.finished);
            /*添加VSTextView*/
            productNames.clear();
            List<PersonOrderInfoEntity.UnfinishedOrdersBean> unfinishedOrders = personInfoEntity.unfinishedOrders;
            // Example: orders with statuses "0" and "5" give one line, for the first only, because
            // an unknown status adds nothing.
            if (unfinishedOrders != null && unfinishedOrders.size() > 0) {
                for (int i = 0; i < unfinishedOrders.size(); i++) {
                    String productName = unfinishedOrders.get(i).productName;
                    switch (unfinishedOrders.get(i).processStatus) {
                        case "0":
                            productNames.add(productName + "      等待分配维修师傅");
                            break;
                        case "1":
                            productNames.add(productName + "      等待维修师傅上门");
                            break;
                        case "2":
                            productNames.add(productName + "      等待关闭订单");
                            break;
                        default:
                            break;
                    }
                }

                // Playback starts only when at least one order had a known status; otherwise the
                // scroller keeps its previous content.
                if (productNames.size() > 0) {
                    mMarqueeView.setDataSource(productNames);
                    mMarqueeView.startPlay();
                }
            } else {
                // With no open orders the placeholder line is set but playback is not started.
                productNames.add("暂无订单");
                mMarqueeView.setDataSource(productNames);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed after its views were unbound.
        if (mMarqueeView != null) {
            mMarqueeView.stopPlay();
        }
    }
}
