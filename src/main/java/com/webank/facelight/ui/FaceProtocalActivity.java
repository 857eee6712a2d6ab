package com.webank.facelight.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.kwai.android.gzone.R;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.component.TitleBar;
import com.webank.facelight.ui.protocol.ProtocolWebChromeClient;

/**
 * The consent page: shows the SDK server's protocol page; its "agree" prompt uploads the consent
 * and opens the verification screen, the back button leaves (ProtocolWebChromeClient,
 * BackClickListener).
 */
public class FaceProtocalActivity extends Activity {
    public WebView webView;
    public WbCloudFaceVerifySdk verifySdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wbcf_face_protocol_layout);
        verifySdk = WbCloudFaceVerifySdk.getInstance();
        TitleBar titleBar = (TitleBar) findViewById(R.id.wbcf_protocol_title_bar);
        titleBar.setOnLeftClickListener(new BackClickListener(this));
        webView = (WebView) findViewById(R.id.wbcf_protocol_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ProtocolWebChromeClient(this));
        webView.setOnLongClickListener(new LongClickBlocker(this));
        webView.loadUrl(verifySdk.protocolUrl());
    }
}
