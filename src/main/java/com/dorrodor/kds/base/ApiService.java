package com.dorrodor.kds.base;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description: 统一管理所有的Retrofit接口
 */

public interface ApiService {

    /**
     *   检查新版本更新
     */
    @Headers("Domain-Name: newversion")
    @GET("/baipao/version/getLatestVersion")
    Observable<ApiResponse<NewVersionEntity>> getLatestVersion(@QueryMap Map<String,Object> map);

    /**
     *   发送短信验证码
     */
    @POST("/sale/api/appUser/getValidateCode")
    Observable<ApiResponse<String>> getValidateCode(@QueryMap Map<String,Object> map);

    /**
     *   用户注册
     */
    @POST("/sale/api/appUser/register")
    Observable<ApiResponse<String>> registerUser(@QueryMap Map<String,Object> map);

    /**
     *   登录
     */
    @POST("/sale/api/appUser/login")
    Observable<ApiResponse<String>> loginUser(@QueryMap  Map<String,Object> map);

    /**
     *   修改密码
     */
    @POST("/sale/api/appUser/account/modifyPassword")
    Observable<ApiResponse<String>> modifyPassword(@QueryMap  Map<String,Object> map);

    /**
     *  重置密码
     */
    @POST("/sale/api/appUser/resetPassword")
    Observable<ApiResponse<String>> resetPassword(@QueryMap Map<String,Object> map);


    /**
     *   上传图片到服务器
     */
    @Multipart
    @POST("/sale/api/file/uploadPhoto")
    Observable<ApiResponse<String>> uploadPhoto(@Part("file") RequestBody body, @Part MultipartBody.Part part);


    /**
     *   新建维修单
     */
    @POST("/sale/api/repairInfo/wx/create")
    @FormUrlEncoded
    Observable<ApiResponse<RepairBillEntity>> createRepairOrder(@FieldMap Map<String,Object> stringMap);


    /**
     *    维修单的评论
     */
    @POST("/sale/api/repairInfo/wx/{orderNo}/comment")
    @FormUrlEncoded
    Observable<ApiResponse<CommentEntity>> postRepairComment(@Path("orderNo") String orderNo,@FieldMap Map<String,Object> fieldMap);


    /**
     *   获取保修单的 “评论详情”
     */
    @GET("/sale/api/repairInfo/wx/{orderNo}/comment")
    Observable<ApiResponse<CommentEntity>> getRepairComment(@Path("orderNo") String orderNo);

    /**
     *   用户和微信第一次绑定
     */
    @FormUrlEncoded
    @POST("/sale/api/customer/wxAuthorizeByUnionId?")
    Observable<ApiResponse<String>> authorizeWxByUnionId(@FieldMap Map<String, Object> map);

    /**
     *   上传财务信息的图片
     */
    @FormUrlEncoded
    @POST("/sale/api/repairInfo/wx/finance/{orderNo}/uploadPic")
    Observable<ApiResponse<String>> uploadFinancePic(@Path("orderNo") String orderNo,@FieldMap Map<String,Object> fieldMap);

    /**
     *   搜索公司
     */
    @GET("/sale/api/customerProfile/wx/queryByName")
    Observable<ApiResponse<SearchCompanyEntity>> searchCompanyByName(@QueryMap Map<String,Object> stringMap);

    /**
     *   获取我的维修单列表
     */
    @GET("/sale/api/repairInfo/wx/myOrderList")
    Observable<ApiResponse<RepairBillListEntity>> getMyOrderList(@QueryMap Map<String,Object> stringMap);

    /**
     *   我的页面总数
     */
    @GET("/sale/api/repairInfo/wx/personalOrderStats")
    Observable<ApiResponse<PersonOrderInfoEntity>> getPersonOrderStats();


    /**
     *   维修单详情
     */
    @GET("/sale/api/repairInfo/{orderNo}")
    Observable<ApiResponse<RBDLDetailEntity>> getRepairInfo(@Path("orderNo") String orderNo);

    /**
     *   微信支付
     */
    @POST("/sale/api/pay/app/prepay/{orderNo}")
    Observable<ApiResponse<PayWXResultEntity>> prepayWx(@Path("orderNo") String orderNo);


    /**
     * 微信登录之后获取 微信Token
     */
    @Headers("Domain-Name: wechart")
    @GET("/sns/oauth2/access_token")
    Observable<WeChartEntity> getWxAccessToken(@QueryMap Map<String, Object> fieldMap);

    /**
     * 刷新微信accessToken
     */
    @Headers("Domain-Name: wechart")
    @GET("/sns/oauth2/refresh_token")
    Observable<WeChartEntity> refreshWxAccessToken(@QueryMap Map<String,Object> fieldMap);

    /**
     * 调用接口获取微信用户信息
     */
    @Headers("Domain-Name: wechart")
    @GET("/sns/userinfo")
    Observable<WeChartEntity> getWxUserInfo(@QueryMap Map<String,Object> fieldMap);

}
