package com.velverio.ms.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.activity.device.DeviceActivity;
import com.velverio.ms.inflater.BaseDeviceFrameInflater;
import com.velverio.ms.inflater.HelpFaqFrameInflater;

/**
 * helpfaq screen
 *
 */
public class HelpFaqActivity extends MutonBaseActivity implements View.OnClickListener {

    private HelpFaqFrameInflater helpFaqFrame;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen uses BaseDeviceFrameInflater, not the BaseFrameInflater that the other menu
		// screens use.
		basicFrame = new BaseDeviceFrameInflater(this);

		helpFaqFrame = new HelpFaqFrameInflater(this);
		basicFrame.getFrameBody().addView(helpFaqFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

	    // if click top button
	    helpFaqFrame.getIbTop().setOnClickListener(this);
	    // if click price button
	    helpFaqFrame.getIbFaqPrice().setOnClickListener(this);
	    // if click member button
	    helpFaqFrame.getIbFaqMember().setOnClickListener(this);
	    // if click service button
	    helpFaqFrame.getIbFaqService().setOnClickListener(this);
	    // if click error button
	    helpFaqFrame.getIbFaqError().setOnClickListener(this);
	    // if click etc button
	    helpFaqFrame.getIbFaqEtc().setOnClickListener(this);

	    // This must come after basicFrame is built and the body is added, because it shows
	    // basicFrame's control.
	    setContentView(basicFrame.getControl());
		startAdmaker();
	}


	
    /**
     * Ids are tested independently, without else, so an unmatched view starts nothing.
     */
    public void onClick(View v) {
        // if click top button
        if (v.getId() == R.id.ib_top) {
        	Intent intent = new Intent(this, TopActivity.class);
        	// bring an already started Activity to the front instead of opening a new one
        	intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	// If TopActivity is not already in the task, a new instance is started; the screens
        	// above it are not cleared.
        	startActivity(intent);
        }
        // if click price button
        if (v.getId() == R.id.ib_faq_price) {
            startActivity(new Intent(this, HelpFaqPriceActivity.class));
        }
        // if click member button
        if (v.getId() == R.id.ib_faq_member) {
            // if neither docomo nor au, show the device screen
            if (!(isDocomo() || isAu())) {
                // HelpFaqMemberActivity only has pages for isDocomo() and isAu(), so every other
                // device is sent to DeviceActivity.
                startActivity(new Intent(this, DeviceActivity.class));
            } else {
                startActivity(new Intent(this, HelpFaqMemberActivity.class));
            }
        }
        // if click service button
        if (v.getId() == R.id.ib_faq_service) {
            startActivity(new Intent(this, HelpFaqServiceActivity.class));
        }
        // if click error button
        if (v.getId() == R.id.ib_faq_error) {
            startActivity(new Intent(this, HelpFaqErrorActivity.class));
        }
        // if click etc button
        if (v.getId() == R.id.ib_faq_etc) {
        	startActivity(new Intent(this, HelpFaqEtcActivity.class));
        }
    }
}
