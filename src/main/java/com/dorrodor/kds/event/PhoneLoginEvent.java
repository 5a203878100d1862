package com.dorrodor.kds.event;

/*
 * 描述：手机号登录成功事件
 */

public class PhoneLoginEvent {
}
