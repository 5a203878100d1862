package com.dorrodor.kds.event;

/*
 * 描述：付款凭证上传完成事件
 */

public class UploadPicEvent {
}
