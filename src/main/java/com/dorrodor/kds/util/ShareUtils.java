/*
 * Shares a web page link with a title and description through the WeChat SDK, either to a single
 * chat or to the moments timeline; both public methods build the same request and differ only in
 * the scene constant. The request goes out through the app-wide API object from App, and nothing
 * here reports whether WeChat accepted it.
 */
package com.dorrodor.kds.util;

import com.dorrodor.kds.base.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/*
 * 描述：网页分享到微信好友 / 朋友圈
 */

public class ShareUtils {

    public static void shareWebpageToSession(String url, String title, String description) {
        shareWebpage(url, title, description, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareWebpageToTimeline(String url, String title, String description) {
        shareWebpage(url, title, description, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareWebpage(String url, String title, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag gets the current millisecond time appended, so shares started in
        // different milliseconds carry different tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        App.getWxApi().sendReq(req);
    }
}
