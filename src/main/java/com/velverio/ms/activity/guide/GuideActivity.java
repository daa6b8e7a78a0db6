/*
 * Builds the guide screen, where a base frame wraps a guide layout whose web view shows a remote
 * guide page and four buttons open separate guide screens. onCreate must call createActivity
 * before setContentView, because createActivity assigns the inherited basicFrame that
 * setContentView then displays. Inside the web view, a nested client sends non-http links and
 * downloads to other apps through ACTION_VIEW intents. It also shows a blocking spinner while a
 * page loads, using one dialog field that onPageStarted fills and onPageFinished clears.
 */
package com.velverio.ms.activity.guide;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.activity.device.DeviceActivity;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.GuideInflater;
import com.velverio.ms.util.MutonConstants;

/**
* guide screen
* 
*/
public class GuideActivity extends MutonBaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // basicFrame stays null until createActivity assigns it, so this call must stay ahead of
        // the getControl call below.
        createActivity();
        setContentView(basicFrame.getControl());
        startAdmaker();
    }

    private final void createActivity() {
        basicFrame = new BaseFrameInflater(this);
        GuideInflater frame = new GuideInflater(this);
        frame.getWebViewGuide().setBackgroundColor(Color.TRANSPARENT);
        // The custom client decides which links stay inside the web view and drives the loading
        // spinner.
        frame.getWebViewGuide().setWebViewClient(new CustomWebViewClient());
        frame.getWebViewGuide().getSettings().setJavaScriptEnabled(true);
        frame.getWebViewGuide().getSettings().setPluginsEnabled(true);
        // load guide url
        frame.getWebViewGuide().loadUrl("https://secure.service.example/docs/4.0/new_guide.html");

        frame.getIbHowmember().setOnClickListener(this);
        frame.getIbHowsetting().setOnClickListener(this);
        frame.getIbHowaction().setOnClickListener(this);
        frame.getIbHowsearch().setOnClickListener(this);

        // The guide layout goes into the base frame's body, so the base frame supplies the
        // surrounding screen.
        basicFrame.getFrameBody().addView(frame.getControl(),
                AndroidUtils.LAYOUT.LINEARLAYOUT_FF);

        // prevent InputMethod
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Each of the four registered button ids maps to one target screen, and any other id falls
     * through every check and does nothing.
     */
    public void onClick(View v) {
        // if click "havetomember"
        if (v.getId() == R.id.ib_howmember) {
            // if neither docomo nor au, show the device screen
            if (!(isDocomo() || isAu())) {
                startActivity(new Intent(this, DeviceActivity.class));
            } else {
                // This branch runs only when isDocomo() or isAu() is true, so from this button
                // GuideHowToMemberActivity always loads one of its two carrier pages and never its
                // error page.
                startActivity(new Intent(this, GuideHowToMemberActivity.class));
            }
        }
        // if click "howtosetting"
        if (v.getId() == R.id.ib_howsetting) {
            startActivity(new Intent(this, GuideHowToSettingActivity.class));
        }
        // if click "howtoaction"
        if (v.getId() == R.id.ib_howaction) {
            startActivity(new Intent(this, GuideHowToActionActivity.class));
        }
        // if click "howtosearch"
        if (v.getId() == R.id.ib_howsearch) {
            startActivity(new Intent(this, GuideHowToSearchActivity.class));
        }
    }

    /**
     * Routes links and downloads from the guide web view and shows a spinner from the start of a
     * page load until it finishes.
     */
    class CustomWebViewClient extends WebViewClient {
        /**
         * This is the spinner currently on screen, or null when none is shown, and the null check
         * below keeps at most one open even if several page starts arrive before a finish.
         */
        private Dialog dialog_ = null;
    
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("load url", url);
            boolean result = false;
            // The prefix "http" also matches "https", so both load inside the web view, while any
            // other scheme, for example "tel:" or "mailto:", goes to an outside app.
            if (!url.startsWith("http")) {
                view.stopLoading();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // If no installed app handles the scheme, the exception is caught and the link
                    // is dropped.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                // Returning true tells the web view that this URL was handled here, and false lets
                // the web view load it itself.
                result = true;
            }
            return result;
        }
    
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("load url", url);
    
            if (dialog_ == null) {
                // The initializer block sets the style, the default message and non-cancelable
                // before show, so the user cannot dismiss the spinner while a page loads.
                dialog_ = new ProgressDialog(GuideActivity.this) {
                    {
                        setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT);
                        setCancelable(false);
                    }
                };
                dialog_.show();
            }
        }
    
        @Override
        public void onPageFinished(WebView page, String url) {
            if (dialog_ != null) {
                dialog_.dismiss();
                // Resetting to null lets the next page start open a fresh spinner.
                dialog_ = null;
            }
            // A new listener is set after every finished page, and it passes each download to an
            // app that can view the URL with its mime type.
            page.setDownloadListener(new DownloadListener() {
    
                @Override
                public void onDownloadStart(String url, String userAgent,
                		String contentDisposition, String mimetype,
                		long contentLength) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Passing the mime type lets the system choose an app by content type rather
                    // than by URL alone.
                    intent.setDataAndType(Uri.parse(url), mimetype);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
    
        }
    }
}
