package com.lanmevel.module.loanmarket.fqd.view.zyjs;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmevel.module.jsbridgenox5.BridgeWebView;

/**
 * Bridge web view speaking the ZhongYou flavour of the JS bridge.
 */
public class ZhongYouBridgeWebView extends BridgeWebView {

    public ZhongYouBridgeWebView(Context context) {
        super(context);
        setZhongYou(true);
    }

    public ZhongYouBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZhongYou(true);
    }
}
