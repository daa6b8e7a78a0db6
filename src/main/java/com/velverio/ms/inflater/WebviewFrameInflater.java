/*
 * Inflates the webview_frame layout, a RelativeLayout, and caches its WebView and top image
 * button. setControl adds a further child to the root.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

public class WebviewFrameInflater extends XmlInflater {

    private RelativeLayout control;
    private WebView webview;
    private ImageButton ibTop;

    public WebviewFrameInflater(Context context) {
        control = (RelativeLayout) super.inflate(context);
        webview = (WebView)control.findViewById(R.id.webview);
        ibTop = (ImageButton)control.findViewById(R.id.ib_top);
    }

    @Override
    protected int xmlLayout() {
        return R.layout.webview_frame;
    }

    @Override
    public View getControl() {
        return control;
    }

    public WebView getWebview() {
        return webview;
    }

    public ImageButton getIbTop() {
        return ibTop;
    }

    /**
     * Adds the view as a child of the root; getControl keeps returning the same root.
     */
    public void setControl(View control) {
        this.control.addView(control);
    }
}
