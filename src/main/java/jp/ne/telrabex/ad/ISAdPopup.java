/*
 * Shows a dialog for the first reward ad. popup displays a loading dialog, sets the shared
 * ISAdManager to five rows on page one, and requests the reward list with this object as the
 * callback. onAdContentListDownloaded then builds the dialog from the ad's title, a fixed label,
 * the scaled icon and download and close buttons. It dismisses the loading dialog whether or not
 * an ad arrived.
 */
package jp.ne.telrabex.ad;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ISAdPopup implements ISAdManagerCallback {

	private ISAdContent adContent;
	
	private Context context;
	/**
	 * This is the shared singleton, so the settings made here also affect every other user of the
	 * manager.
	 */
	private ISAdManager manager = ISAdManager.getInstance();

	private Dialog dialog;

	private ProgressDialog progressDialog;
	private static final String recommendationLabel = "プラス100ポイント";
	private static final String closeLabel = "閉じる";
	private static final String downloadLabel = "ダウンロード";

	public void popup(Context cntxt, String userId) {
		this.context = cntxt;
		progressDialog = new ProgressDialog(context);
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
		// start must come before the setters because it resets row and page; a row set before
		// start would be overwritten with 9999.
		manager.start(context, this);
		manager.setUserId(userId);
		manager.setRow(5);
		manager.setPage(1);
		manager.actionPopupAdList();
	}

	/**
	 * Only the first item is used. With a null or empty result no ad dialog is shown, and only the
	 * loading dialog is closed.
	 */
	public void onAdContentListDownloaded(ArrayList<ISAdContent> result) {
		if (result != null && !result.isEmpty()){
			dialog = new Dialog(context);
			adContent = result.get(0);
			dialog.setTitle(adContent.getTitle());
	
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setPadding(15, 0, 15, 15);
	
			dialog.setContentView(content, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
	
			TextView title = new TextView(context);
			title.setText(recommendationLabel);
			title.setTextSize(15);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			content.addView(title, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	
			ImageView iconImage = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(15, 15, 15, 15);
	
			// The icon is scaled to 128 by 128 pixels whatever the size of the source bitmap.
			iconImage.setImageBitmap(Bitmap.createScaledBitmap(adContent.getImageBitmap(), 128, 128, true));
			content.addView(iconImage, lp);
	
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			buttons.setGravity(Gravity.CENTER_HORIZONTAL);
			content.addView(buttons, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	
			Button download = new Button(context);
			download.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the ad link, which already carries the tuid, through ACTION_VIEW; the
					// dialog stays open afterwards.
					Intent loadUrlIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(adContent.getLinkUrl()));
					context.startActivity(loadUrlIntent);
				}
			});
			download.setText(downloadLabel);
			buttons.addView(download, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	
			Button close = new Button(context);
			close.setText(closeLabel);
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The field is cleared after dismissal, and the next download builds a new
					// dialog.
					dialog.dismiss();
					dialog = null;
				}
			});
			buttons.addView(close, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.show();
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
