package com.dorrodor.kds.event;

/*
 * 描述：微信授权成功事件
 */

public class WxAuthorizationEvent {
}
