/*
 * Catalogue of relative web page paths as string constants, each tagged with @WebEntryType naming
 * the WebType it belongs to. Uses of @WebEntryKey as an annotation are dropped at compile time,
 * while the @WebEntryType tags on its fields are kept at run time, so a field's WebType can be
 * read through reflection. Values mix plain paths, html files with a hash route after them, and
 * prefixes ending in a bare query parameter.
 */
package com.velbeno.gifshow.hybrid;

import android.support.annotation.Keep;

import com.velbeno.gifshow.retrofit.tools.WebTools.WebType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface WebEntryKey {

	@WebEntryType(webType = WebType.FEEDBACK)
	String FEEDBACK = "feedback/index.html#/?appType=ksgzone";

	@WebEntryType(webType = WebType.KUAISHOU)
	String LIVE_AUTH = "live/auth";

	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String FEEDBACK_REPORT = "app/report";

	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String FEEDBACK_REPORT_DETAIL = "app/report/detail";

	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String FEEDBACK_FEEDBACK_SUBMIT = "app/feedback/feedback-submit";

	@WebEntryType(webType = WebType.KUAISHOU)
	String CHARITY_JOIN = "charity/join";

	@WebEntryType(webType = WebType.KUAISHOU)
	String WALLET_QUIZ = "wallet/quiz";

	@WebEntryType(webType = WebType.KUAISHOU)
	String WALLET_GUESS = "wallet/guess";

	@WebEntryType(webType = WebType.KUAISHOU)
	String WALLET_COUPON_AVAIL = "wallet/coupon/avail";

	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String KSHELL_INTRO = "i/page/kshell/intro-dark.html";

	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String GAME_REVIEW_QUIZ = "app/exam";
	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String GAME_REVIEW_FINISH = "activity/review/result";
	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String GAME_REVIEW_COMMENT = "app/agreement/comment";

    @WebEntryType(webType = WebType.KUAISHOU_APP)
    String LAB = "lab/index.html?layoutType=1#/";

	@WebEntryType(webType = WebType.KUAISHOU_WALLET)
	String WALLET_ORDER = "wallet/index.html#/order";
	@WebEntryType(webType = WebType.KUAISHOU_WALLET)
	String WALLET_FAQ = "wallet/index.html#/faq";
	@WebEntryType(webType = WebType.KUAISHOU_WALLET)
	String WALLET_INCOME = "wallet/index.html#/income";
	@WebEntryType(webType = WebType.KUAISHOU_WALLET)
	String WALLET_GIFT = "wallet/index.html#/gift";
	@WebEntryType(webType = WebType.KUAISHOU_WALLET)
	String WALLET_PACKET = "wallet/index.html#/packet?tab=receive";
	@WebEntryType(webType = WebType.KUAISHOU_WALLET)
	String YELLOW_DIAMOND_TO_KWAI_COIN = "wallet/index.html#/exchange-yellow-diamond";

	@WebEntryType(webType = WebType.KUAISHOU)
	String I_SP_AGRM = "i/sp/agrm";

	@WebEntryType(webType = WebType.KUAISHOU_APP)
	String KSHELL_RULE = "i/page/betrecord/betrule-dark.html";
	@WebEntryType(webType = WebType.KUAISHOU_APP)
	String KSHELL_RECORD = "app/betrecord";

	@WebEntryType(webType = WebType.KUAISHOU)
	String E_DETAIL  = "e/detail?photoId=";

	@WebEntryType(webType = WebType.KUAISHOU)
	String ACCOUNT_APPEAL  = "account/appeal/index.html";

	@WebEntryType(webType = WebType.KUAISHOU)
	String ACCOUNT_RESET_MOBILE  = "account/reset-mobile";

	@WebEntryType(webType = WebType.KUAISHOU_APP)
	String PAID_QUESTION = "knowledge/index.html#/qa/create?userId=";

	@WebEntryType(webType = WebType.WEBAPP)
	String KWAITASK_INTRO = "kwaitask/intro";

	@WebEntryType(webType = WebType.WEBAPP)
	String FANSTOP_INDEX = "fanstop/index";

	@WebEntryType(webType = WebType.WEBAPP)
	String MERCHANT_INDEX = "merchant/index/";

	@WebEntryType(webType = WebType.WEBAPP)
	String MY_SHOP = "merchant/shelf";

	@WebEntryType(webType = WebType.KUAISHOU_APP)
	String REPORT_MUSIC_FEEDBACK = "music/index.html#/feedback";

	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String PUBLIC_PROTOCOL = "app/agreement";
	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String PUBLIC_PROTOCOL_PRIVACY = "app/agreement/privacy";
	@WebEntryType(webType = WebType.KUAISHOU)
	String PUBLIC_PROTOCOL_MUSIC = "public/protocol/music";
	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String PUBLIC_PROTOCOL_SERVICE = "app/agreement/user";

	@WebEntryType(webType = WebType.KUAISHOU)
	String SHARE_TAG = "share/tag";

	@WebEntryType(webType = WebType.KUAISHOU)
	String LIVE_QUIZ = "live/quiz";

	@WebEntryType(webType = WebType.KUAISHOU)
	String LIVE_GUIDE = "live/guide";

	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String LIVE_REALNAME = "app/live-purview";

    @WebEntryType(webType = WebType.KUAISHOU_GZONE)
    String LIVE_REPORT_DETAIL = "app/report/detail";

	@WebEntryType(webType = WebType.KUAISHOU)
	String DE_BLOCK_INDEX = "unban/index.html#/activate";

	@WebEntryType(webType = WebType.KUAISHOU)
	String ISP_FREE = "isp/free";

	@WebEntryType(webType = WebType.KUAISHOU_APP)
	String WALLET_MUSICIAN_WITHDRAW = "music/index.html#/withdraw";
	
	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String WALLET_INTRO_WITHDRAW = "app/wallet/intro/withdraw";
	
	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String WALLET_KSHELL = "app/kshell-records";
	
	@WebEntryType(webType = WebType.KUAISHOU_GZONE)
	String WALLET_REWARD = "app/wallet/reward";

	@WebEntryType(webType = WebType.WEBAPP)
	String OWNER_FANS_TOP = "fanstop/index?from=8&photoId=";

	@WebEntryType(webType = WebType.WEBAPP)
	String OWNER_FANS_TOP_RECOMMEND = "fanstop/index?from=9&photoId=";

}
