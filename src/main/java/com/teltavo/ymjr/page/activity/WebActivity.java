/*
 * Shows a web page in a WebView, taking its URL from the intent, and can share it. A Find or
 * Purchase extra supplies the URL and the id used for sharing, and shows the share button. A plain
 * "web_url" extra overrides both and hides that button. Tapping share sends GetShareUrl with the
 * type "activity" and that id, and a code 0 reply is parsed into a ShareEntry and opened in the
 * OnekeyShare dialog. Clicked links go through MyWebViewClient, which turns "event" links into app
 * screens and sends users who are not logged in to the login screen.
 */
package com.teltavo.ymjr.page.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LALogger;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Find;
import com.teltavo.ymjr.entity.Purchase;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

public class WebActivity extends YmjrBaseActivity implements View.OnClickListener {
	private String urlC;
	private WebView webView;
	/**
	 * Stays 0 when neither a Find nor a Purchase extra is given.
	 */
	private int findId;
	private GetShareUrl getShareUrl;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_web);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void initViews(View layout) {
		Find find = (Find) getIntent().getSerializableExtra("web_find");
		initTitle(R.string.app_name);
		if (find != null) {
			LALogger.e("find  url:" + find.getUrl());
			urlC = find.getUrl();
			findId = find.getId();
			imageShare.setVisibility(View.VISIBLE);
		}

		// This is checked after Find, so when both extras are present the Purchase URL and id win.
		Purchase purchase = (Purchase) getIntent().getSerializableExtra("web_purchase");
		if (purchase != null) {
			LALogger.e("purchase  url:" + purchase.getUrl());
			urlC = purchase.getUrl();
			// The Purchase id arrives as a string; Integer.parseInt throws NumberFormatException
			// if it is not a whole number.
			findId = Integer.parseInt(purchase.getId());
			imageShare.setVisibility(View.VISIBLE);
		}

		webView = (WebView) findViewById(R.id.webView);
		// noinspection deprecation
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// Every load goes to the network and skips the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new MyWebViewClient());
		String url = getIntent().getStringExtra("web_url");
		// This extra is checked last, so it overrides any URL set from Find or Purchase.
		if (url != null) {
			urlC = url;
			imageShare.setVisibility(View.GONE);
		}
		webView.loadUrl(urlC);

	}

	@Override
	public void initListeners() {
		imageShare.setOnClickListener(this);
	}

	@Override
	public void initData() {

		getShareUrl = new GetShareUrl() {

			@Override
			protected void onHandleComplete(String result) {
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					// 检查session
					if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
						Intent nextAct = new Intent(mActivity, LoginActivity.class);
						nextAct.putExtra("is_activity_login", true);
						startActivity(nextAct);
					}

					if (entity.getCode() == 0) {
						LALogger.e("GetShareUrl:" + entity.getResult());
						// The result string must be JSON that maps onto ShareEntry; share then
						// reads its title, description, image and url.
						ShareEntry shareEntry = JSON.parseObject(
								entity.getResult(), ShareEntry.class);
						share(shareEntry);
					}
				}
			}

			@Override
			protected void onNetError() {

			}

		};
	}

	final class DemoJavaScriptInterface {

		@SuppressWarnings("unused")
		public void clickOnAndroid() {
			handler.post(new Runnable() {
				public void run() {
					webView.loadUrl("javascript:wave()");
				}
			});
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_share:
			// The share button is visible only when a Find or Purchase extra has set findId.
			getShareUrl.execute("activity", String.valueOf(findId));
			break;
		}
	}

	// 分享处理
	private void share(ShareEntry shareEntry) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(shareEntry.getTitle());
		// text是分享文本，所有平台都需要这个字段
		oks.setText(shareEntry.getDescribe());
		oks.setImageUrl(shareEntry.getImg());
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(shareEntry.getUrl());
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(shareEntry.getUrl());
		// 启动分享GUI
		oks.show(mActivity);
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LALogger.e("URLFROM2" + url);
			// Every clicked link is loaded in this same view before the event checks, and
			// returning true below stops the WebView from handling it again.
			webView.loadUrl(url);
			String[] urlStr;
			// Event links are split on ':'. For example, "event:getActivityDetail:123" gives
			// urlStr[1] = "getActivityDetail" and urlStr[2] = "123", which is passed on as
			// activeSn. A link with no second part has no urlStr[1] to compare.
			if (url.startsWith("event")) {
				if (YmjrCache.getLoginState(WebActivity.this)) {

					if (url.startsWith("event")) {

						urlStr = url.split(":");
						if (TextUtils.equals(urlStr[1], "getActivityDetail")) {
							Intent intentDetailAct = new Intent(WebActivity.this, ActiveDetailActivity.class);
							intentDetailAct.putExtra("activeSn", urlStr[2]);
							startActivity(intentDetailAct);
							finish();
						} else if (url.startsWith("event:loginapp")) {
							Intent intentLoginAct = new Intent(WebActivity.this, LoginActivity.class);
							intentLoginAct.putExtra("000", "WebActivity");
							intentLoginAct.putExtra("web_url", urlC);
							startActivity(intentLoginAct);
							finish();
						}

					}
				} else {
					// A user who is not logged in is sent to login by any event link. The starting
					// page urlC is passed along, not the clicked link.
					Intent intentLoginAct = new Intent(WebActivity.this, LoginActivity.class);
					intentLoginAct.putExtra("000", "WebActivity");
					intentLoginAct.putExtra("web_url", urlC);
					startActivity(intentLoginAct);
					finish();
				}

			}
			return true;
		}

	}

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

			result.confirm();
			return true;
		}
	}

}
