package com.bf.MobileLobby.wxapi;

import unnamed.WXMediaMessage;

// 依赖的微信分享库缺失，类带着未解决的编译错误构建，所有入口都会抛出 Error
public class WXEntryActivity {

	public WXEntryActivity() {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 cn.sharesdk.wechat\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 cn.sharesdk.wechat\n\t\u65e0\u6cd5\u89e3\u6790\u5bfc\u5165 cn.sharesdk.wechat\n\tWechatHandlerActivity \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tWXMediaMessage \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WXEntryActivity \u5b9a\u4e49\u65b9\u6cd5 getPackageManager\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WXEntryActivity \u5b9a\u4e49\u65b9\u6cd5 getPackageName\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WXEntryActivity \u5b9a\u4e49\u65b9\u6cd5 startActivity\uff08Intent\uff09\n\tWXMediaMessage \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tWXAppExtendObject \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tWXAppExtendObject \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tWXAppExtendObject \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tWXMediaMessage \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WXEntryActivity \u5b9a\u4e49\u65b9\u6cd5 getPackageManager\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WXEntryActivity \u5b9a\u4e49\u65b9\u6cd5 getPackageName\uff08\uff09\n\t\u6ca1\u6709\u4e3a\u7c7b\u578b WXEntryActivity \u5b9a\u4e49\u65b9\u6cd5 startActivity\uff08Intent\uff09\n");
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		throw new Error("\u65e0\u6cd5\u89e3\u6790\u7684\u7f16\u8bd1\u95ee\u9898\uff1a\n\tWXMediaMessage \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tWXAppExtendObject \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tWXAppExtendObject \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n\tWXAppExtendObject \u65e0\u6cd5\u89e3\u6790\u4e3a\u7c7b\u578b\n");
	}
}
