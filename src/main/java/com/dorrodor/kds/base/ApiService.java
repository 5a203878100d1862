package com.dorrodor.kds.base;

import b.b.e;
import b.b.f;
import b.b.k;
import b.b.l;
import b.b.o;
import b.b.q;
import b.b.s;
import b.b.u;

import com.dorrodor.kds.entity.CommentEntity;
import com.dorrodor.kds.entity.NewVersionEntity;
import com.dorrodor.kds.entity.PayWXResultEntity;
import com.dorrodor.kds.entity.PersonOrderInfoEntity;
import com.dorrodor.kds.entity.RBDLDetailEntity;
import com.dorrodor.kds.entity.RepairBillEntity;
import com.dorrodor.kds.entity.RepairBillListEntity;
import com.dorrodor.kds.entity.SearchCompanyEntity;
import com.dorrodor.kds.entity.WeChartEntity;
import com.dorrodor.kds.net.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ab;
import okhttp3.w;

/**
 * Description: 统一管理所有的Retrofit接口
 */

public interface ApiService {

    /**
     *   检查新版本更新
     */
    @k(a = "Domain-Name: newversion")
    @f(a = "/baipao/version/getLatestVersion")
    Observable<ApiResponse<NewVersionEntity>> getLatestVersion(@u Map<String,Object> map);

    /**
     *   发送短信验证码
     */
    @o(a = "/sale/api/appUser/getValidateCode")
    Observable<ApiResponse<String>> getValidateCode(@u Map<String,Object> map);

    /**
     *   用户注册
     */
    @o(a = "/sale/api/appUser/register")
    Observable<ApiResponse<String>> registerUser(@u Map<String,Object> map);

    /**
     *   登录
     */
    @o(a = "/sale/api/appUser/login")
    Observable<ApiResponse<String>> loginUser(@u  Map<String,Object> map);

    /**
     *   修改密码
     */
    @o(a = "/sale/api/appUser/account/modifyPassword")
    Observable<ApiResponse<String>> modifyPassword(@u  Map<String,Object> map);

    /**
     *  重置密码
     */
    @o(a = "/sale/api/appUser/resetPassword")
    Observable<ApiResponse<String>> resetPassword(@u Map<String,Object> map);


    /**
     *   上传图片到服务器
     */
    @l
    @o(a = "/sale/api/file/uploadPhoto")
    Observable<ApiResponse<String>> uploadPhoto(@q(a = "file") ab body, @q w.b_2 part);


    /**
     *   新建维修单
     */
    @o(a = "/sale/api/repairInfo/wx/create")
    @e
    Observable<ApiResponse<RepairBillEntity>> createRepairOrder(@b.b.d Map<String,Object> stringMap);


    /**
     *    维修单的评论
     */
    @o(a = "/sale/api/repairInfo/wx/{orderNo}/comment")
    @e
    Observable<ApiResponse<CommentEntity>> postRepairComment(@s(a = "orderNo") String orderNo,@b.b.d Map<String,Object> fieldMap);


    /**
     *   获取保修单的 “评论详情”
     */
    @f(a = "/sale/api/repairInfo/wx/{orderNo}/comment")
    Observable<ApiResponse<CommentEntity>> getRepairComment(@s(a = "orderNo") String orderNo);

    /**
     *   用户和微信第一次绑定
     */
    @e
    @o(a = "/sale/api/customer/wxAuthorizeByUnionId?")
    Observable<ApiResponse<String>> authorizeWxByUnionId(@b.b.d Map<String, Object> map);

    /**
     *   上传财务信息的图片
     */
    @e
    @o(a = "/sale/api/repairInfo/wx/finance/{orderNo}/uploadPic")
    Observable<ApiResponse<String>> uploadFinancePic(@s(a = "orderNo") String orderNo,@b.b.d Map<String,Object> fieldMap);

    /**
     *   搜索公司
     */
    @f(a = "/sale/api/customerProfile/wx/queryByName")
    Observable<ApiResponse<SearchCompanyEntity>> searchCompanyByName(@u Map<String,Object> stringMap);

    /**
     *   获取我的维修单列表
     */
    @f(a = "/sale/api/repairInfo/wx/myOrderList")
    Observable<ApiResponse<RepairBillListEntity>> getMyOrderList(@u Map<String,Object> stringMap);

    /**
     *   我的页面总数
     */
    @f(a = "/sale/api/repairInfo/wx/personalOrderStats")
    Observable<ApiResponse<PersonOrderInfoEntity>> getPersonOrderStats();


    /**
     *   维修单详情
     */
    @f(a = "/sale/api/repairInfo/{orderNo}")
    Observable<ApiResponse<RBDLDetailEntity>> getRepairInfo(@s(a = "orderNo") String orderNo);

    /**
     *   微信支付
     */
    @o(a = "/sale/api/pay/app/prepay/{orderNo}")
    Observable<ApiResponse<PayWXResultEntity>> prepayWx(@s(a = "orderNo") String orderNo);


    /**
     * 微信登录之后获取 微信Token
     */
    @k(a = "Domain-Name: wechart")
    @f(a = "/sns/oauth2/access_token")
    Observable<WeChartEntity> getWxAccessToken(@u Map<String, Object> fieldMap);

    /**
     * 刷新微信accessToken
     */
    @k(a = "Domain-Name: wechart")
    @f(a = "/sns/oauth2/refresh_token")
    Observable<WeChartEntity> refreshWxAccessToken(@u Map<String,Object> fieldMap);

    /**
     * 调用接口获取微信用户信息
     */
    @k(a = "Domain-Name: wechart")
    @f(a = "/sns/userinfo")
    Observable<WeChartEntity> getWxUserInfo(@u Map<String,Object> fieldMap);

}
