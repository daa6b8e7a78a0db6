/*
 * Builds the help menu, where a base frame wraps a help layout and seven buttons share this
 * activity as their click listener. onClick opens the screen tied to the pressed button's id.
 * createActivity must run before setContentView because it assigns the inherited basicFrame that
 * is then displayed.
 */
package com.velverio.ms.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.activity.device.DeviceActivity;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.HelpFrameInflater;

/**
* help screen
* 
*/
public class HelpActivity extends MutonBaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActivity();
        setContentView(basicFrame.getControl());
        startAdmaker();
    }

    private final void createActivity() {
        basicFrame = new BaseFrameInflater(this);

        // The frame is local, and only its buttons' listeners and its root view added below keep a
        // hold on it after this method returns.
        final HelpFrameInflater frame = new HelpFrameInflater(this);
        frame.getIbDevice().setOnClickListener(this);
        frame.getIbFaq().setOnClickListener(this);
        frame.getIbAgreement().setOnClickListener(this);
        frame.getIbLaw().setOnClickListener(this);
        frame.getIbPrivacy().setOnClickListener(this);
        frame.getIbApp_privacy().setOnClickListener(this);
        frame.getIbInquiry().setOnClickListener(this);

        basicFrame.getFrameBody().addView(frame.getControl(),
                AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
    }

    /**
     * Compares the id with each button in turn, and every match starts a new activity while ids
     * not listed here do nothing.
     */
    public void onClick(View v) {
        // if click the device button
        if (v.getId() == R.id.ib_device) {
            // Unlike the member buttons on the guide and FAQ screens, this button opens
            // DeviceActivity directly, with no isDocomo() or isAu() check.
            startActivity(new Intent(this, DeviceActivity.class));
        }
        // if click the  faq button
        if (v.getId() == R.id.ib_faq) {
            startActivity(new Intent(this, HelpFaqActivity.class));
        }
        // if click the the agreement button
        if (v.getId() == R.id.ib_agreement) {
            startActivity(new Intent(this, HelpAgreementActivity.class));
        }
        // if click the the  law button
        if (v.getId() == R.id.ib_law) {
            startActivity(new Intent(this, HelpLawActivity.class));
        }
        // if click the privacy button
        if (v.getId() == R.id.ib_privacy) {
            startActivity(new Intent(this, HelpPrivacyActivity.class));
        }
        // if click the app privacy button
        if (v.getId() == R.id.ib_app_privacy) {
        	// The app privacy button opens a separate screen from the general privacy policy
        	// above.
        	startActivity(new Intent(this, HelpPrivacyLinkActivity.class));
        }
        // if click the inquiry button
        if (v.getId() == R.id.ib_inquiry) {
            startActivity(new Intent(this, HelpInquiryActivity.class));
        }
    }
}
