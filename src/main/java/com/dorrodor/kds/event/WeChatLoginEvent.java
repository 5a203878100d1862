package com.dorrodor.kds.event;

/*
 * 描述：微信登录成功事件
 */

public class WeChatLoginEvent {
}
