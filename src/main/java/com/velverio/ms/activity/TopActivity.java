/*
 * Drives the ranking top screen. On creation it shows a non-cancelable progress dialog and may
 * first ask for privacy-policy consent. It then requests start settings and chains the
 * new-arrival, ranking and, for non-members, free-trial steps, each reusing the copy in the stored
 * properties when the server's modified markers match. Each step assigns the inherited handler
 * field and raises the shared progress field, which a background thread reads to pace the bar.
 * When that thread ends, a second handler shows the built screen, opens the information and device
 * popups and checks for a newer app version. Listeners route to search, category, ranking, member
 * and help screens, and onRestart rebuilds or redraws the screen based on two static flags.
 */
package com.velverio.ms.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortemex.android.framework.menu.CustomMenuItem;
import com.nortemex.android.framework.util.AndroidUtils;
import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonDeviceChangedActivity;
import com.velverio.ms.activity.base.MutonDeviceChangedDocomoActivity;
import com.velverio.ms.activity.base.MutonSoundSettingActivity;
import com.velverio.ms.activity.device.DeviceAllActivity;
import com.velverio.ms.activity.guide.GuideActivity;
import com.velverio.ms.activity.help.HelpActivity;
import com.velverio.ms.activity.versionup.VersionUpActivity;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.cache.MutonCacheController;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.DevicePopupInflater;
import com.velverio.ms.inflater.InfoPopupInflater;
import com.velverio.ms.inflater.InfoRowInflater;
import com.velverio.ms.inflater.TagInflater;
import com.velverio.ms.inflater.TopButtonsMemberInflater;
import com.velverio.ms.inflater.TopButtonsNonmemberInflater;
import com.velverio.ms.inflater.TopFrameInflater;
import com.velverio.ms.util.MutonAlertDialogBuilder;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.util.PropertyUtils;
import com.velverio.ms.xml.tag.CategoryRoot;
import com.velverio.ms.xml.tag.CategoryTree;
import com.velverio.ms.xml.tag.CategoryTrees;
import com.velverio.ms.xml.tag.Device;
import com.velverio.ms.xml.tag.FreeTrialSoundsResult;
import com.velverio.ms.xml.tag.Info;
import com.velverio.ms.xml.tag.Information;
import com.velverio.ms.xml.tag.Modified;
import com.velverio.ms.xml.tag.NewArrival;
import com.velverio.ms.xml.tag.NewArrivalResult;
import com.velverio.ms.xml.tag.RankingListResult;
import com.velverio.ms.xml.tag.Settings;
import com.velverio.ms.xml.tag.Sound;
import com.velverio.ms.xml.tag.Sounds;
import com.velverio.ms.xml.tag.StartSettingsResult;
import com.velverio.ms.xml.tag.Tag;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.telrabex.tracking.ISTracking;

/**
 * 着うたランキングTOP画面
 * 
 */
public class TopActivity extends MutonSoundSettingActivity implements
		OnClickListener {

	/**
	 * Static flags read by onRestart, which clears both whenever refresh is true; regComp then
	 * chooses between the tracking call and a plain rebuild of this screen.
	 */
	public static boolean regComp = false; 
	public static boolean refresh = false;
	/**
	 * Top screen layout built in createActivity; it stays null until the start-settings reply has
	 * been handled, which is why onRestart checks it.
	 */
	private TopFrameInflater topFrame;
	private Dialog infoDialog;
	private Dialog deviceDialog;
	private NewArrivalResult newArrivalResult;
	private RankingListResult rankingListResult;
	private FreeTrialSoundsResult freeTrialSoundsResult;
	/**
	 * startSettingsResult is read by createActivity, createInformation, createDevice and the
	 * ranking handler, so each of them runs only after the start-settings handler has set it.
	 */
	private StartSettingsResult startSettingsResult;
	/**
	 * Filenames of category images already passed to the cache; only the keys matter and the
	 * values stay null. saveCategoryImage creates it lazily.
	 */
	private Map<String, String> categoryMap;
	/**
	 * Value of the "end" bundle entry in the start-settings reply; "End" marks a completed fetch,
	 * and any other value, null included, makes progressHandler show a network error.
	 */
	private String asyncStatus;
	/**
	 * Pace marker shared with the progress thread: the fetch steps write 80, 120, 160, 180 or 200
	 * and the background loop polls it. Starting at 50 lets the bar move quickly up to step 50
	 * before any reply arrives.
	 */
	private int progress = 50;

	private CustomProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * 読み込み中のプログレスダイアログを表示
		 */
		progressDialog = new CustomProgressDialog(this);
		// Shown before anything else and dismissed only in progressHandler, so it covers the
		// window until the pacing thread ends.
		progressDialog.show();

		setTop(true);
		/*
		 * プログレスバーダイアログ表示用ハンドラ
		 */
		final Handler progressHandler = new Handler() {
			public void handleMessage(Message msg) {
				/*
				 * ダイアログの表示を行うのはこのHnadlerをTopActivityで
				 * メインスレッドとインスタンスを生成することで回避している
				 */
				if (getProperties().isNeedDevice()) {
					createDevice();
				}
				if (getProperties().getStartSettingsResult().getInfo() != null) {
					createInformation();
				}

				//ソフトキーボードを初期状態では表示しない設定に変更
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// basicFrame was filled by createActivity inside the start-settings handler;
				// setting it here replaces the empty window with the finished screen.
				setContentView(basicFrame.getControl());
				startAdmaker();
				progressDialog.dismiss();

				// The information popup opens by itself only when the server marks it modified
				// with "1"; otherwise the user reaches it through the information button.
				if (isModifiedInfo()) {
					infoDialog.show();
				}
				if (getProperties().isNeedDevice()) {
					deviceDialog.show();
				}
				// The server version is compared as an integer with this package's versionCode.
				// For example, server "12" against versionCode 11 opens the version-up prompt,
				// while a non-numeric value throws NumberFormatException and skips the prompt.
				try {
					if (getProperties().getStartSettingsResult().getResult().getVersion() != null) {
						Log.d("server version status.", getProperties()
								.getStartSettingsResult().getResult()
								.getVersion());

						Log.d("self version status.", String
								.valueOf(getPackageManager().getPackageInfo(
										getPackageName(),
										PackageManager.GET_ACTIVITIES).versionCode));

						if (Integer.parseInt(getProperties()
								.getStartSettingsResult().getResult()
								.getVersion()) > getPackageManager()
								.getPackageInfo(getPackageName(),
										PackageManager.GET_ACTIVITIES).versionCode) {
							versionUpConfirm();
						}
					}
				} catch (NumberFormatException e) {
					/* NOP */
				} catch (NameNotFoundException e) {
					/* NOP */
				}

				/**
				 * ネットワークのタイムアウトなどでタイムアウトリトライもキャンセルしてた場合エラーメッセージを表示
				 */
				if (!"End".equals(asyncStatus)) {
					MutonAlertDialogBuilder.getNetworkError(TopActivity.this);
				}
			}
		};

		/*
		 * バージョンが上がっていればプライバシーポリシーへの同意を再度求める
		 */
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		// The stored VersionCode defaults to 1 when absent, and the current code is written back
		// at once, so the check fires only on the first launch after an upgrade. For example,
		// stored 3 and installed 4 sets needAppPrivacy and saves it; the next launch compares 4
		// with 4 and does nothing.
		int vCode = sp.getInt("VersionCode", 1);
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		editor.putInt("VersionCode", pi.versionCode);
		editor.commit();

		if (pi != null) {
			if(pi.versionCode > vCode){
				getProperties().setNeedAppPrivacy(true);
				PropertyUtils.saveProperties(this, getProperties());
			}
		}
		// With consent already given, pacing starts at once; otherwise the same thread is started
		// from the agree button of the consent dialog.
		if (!getProperties().isNeedAppPrivacy()) {
			new Thread(new Runnable() {
				public void run() {
					try {
						final int max = progressDialog.getMax();
						// Each bar step sleeps 1 ms once progress equals the bar max, 40 ms while
						// below progress and 500 ms past it. Progress is reread at every step, so
						// replies speed up the rest: with a max of 200 and progress 80, steps 0 to
						// 79 take about 3.2 s, and later steps crawl until a reply raises
						// progress.
						for (int i = 0; i < max; i++) {
							if (progress == max) {
								progressDialog.setProgress(i);
								Thread.sleep(1);
							} else if (i < progress) {
								progressDialog.setProgress(i);
								Thread.sleep(40);
							} else {
								progressDialog.setProgress(i);
								Thread.sleep(500);
							}
						}
						// After the last bar step it polls once a second until progress is at
						// least the max or the activity is finishing.
						while (true) {
							if (progress >= max || isFinishing()) {
								break;
							}
							Thread.sleep(1000);
						}
					} catch (InterruptedException e) {
						/*
						 * 例外が発生した場合もデータの取得にまつはほぼありえないので 黙って終わらせてしまう。
						 */
					} finally {
						// Also runs after an interruption, so the screen is still built; the
						// message is skipped only when the activity is finishing.
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("end", "End");
						message.setData(bundle);
						if (!isFinishing()) {
							progressHandler.sendMessage(message);
						}
					}
				}
			}).start();
		}

		// Must run before the first request, because it adds infofrom and infoto taken from the
		// previously stored start settings.
		createRequestParams();
		// Handler for the start-settings reply; each later step assigns its own handler to this
		// same field before making its request.
		handler = new Handler() {
			/*
			 * 非同期Taskが終了したことをトリガーとしてUIスレッドを処理させる。
			 */
			public void handleMessage(Message msg) {
				// Recorded first so that progressHandler can tell a completed fetch from a failed
				// one.
				asyncStatus = msg.getData().getString("end");

				progress = 80;
				
				// A failed fetch falls back to the last saved start settings, so the screen can
				// still be built from earlier data; only when nothing was ever saved does the
				// abort dialog appear.
				if ("End".equals(asyncStatus)) {
					startSettingsResult = (StartSettingsResult) element;
				} else {
					startSettingsResult = PropertyUtils.loadProperties(
							TopActivity.this).getStartSettingsResult();
				}

				/*
				 * 画面再構築
				 */
				if (startSettingsResult == null) {
					// No usable settings: the dialog's only action finishes the activity.
					MutonAlertDialogBuilder.getNetworkErrorAbort(
							TopActivity.this,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
				} else if ("5".equals(startSettingsResult.getMember()
						.getStatus())) {
					/*
					 * 機種変更の場合、直接機種変更画面へ遷移する
					 */
					Log.i("device changed status.", startSettingsResult
							.getResult().getStatus());
					/*
					 * ユーザの情報を新たに記録する
					 */
					getProperties()
							.setStartSettingsResult(startSettingsResult);
					PropertyUtils.saveProperties(TopActivity.this,
							getProperties());
					// For status "5" the settings are saved first, an inherited boolean check
					// picks which of the two device-changed activities opens, and this screen
					// finishes without building anything.
					if (isAu()) {
						startActivity(new Intent(TopActivity.this,
								MutonDeviceChangedActivity.class));

					} else {
						startActivity(new Intent(TopActivity.this,
								MutonDeviceChangedDocomoActivity.class));

					}
					finish();

				} else {
					// A stored member whose new status is not "1" loses membership: every file in
					// the app's files directory is deleted and the properties are reset before the
					// new status is written.
					if(getProperties().isMember() && !"1".equals(startSettingsResult.getMember().getStatus())){
						Log.w("delete all local cache! by no member Start.",
								startSettingsResult.getMember().getStatus());
						File files = getFilesDir();
						String[] caches = files.list();
						for (String cache : caches) {
							Log.w("delete local cache name.",cache);
							File tFile = new File(files, cache);
							tFile.delete();
						}
						Log.w("delete all local cache! by no member End..",
								startSettingsResult.getMember().getStatus());

						resetProperties();
					}
					
					// Membership is true only for status "1", and it is saved together with the
					// settings and device before createActivity builds the screen.
					getProperties().setMember(
							"1".equals(startSettingsResult.getMember()
									.getStatus()));
					getProperties()
							.setStartSettingsResult(startSettingsResult);
					getProperties().setDevice(startSettingsResult.getDevice());
					// ユーザの情報を新たに記録
					PropertyUtils.saveProperties(TopActivity.this,
							getProperties());

					CategoryRoot categoryRoot = startSettingsResult
							.getCategoryRoot();
					// Builds basicFrame and topFrame, which the category tagging below and the
					// later setContentView need, so it must come before both.
					createActivity();
					/*
					 * カテゴリ画像のキャッシュ処理
					 */
					CategoryTrees trees1 = categoryRoot.getCategoryTree1()
							.getCategoryTrees();
					
					// A category button is tagged "1" only when its tree has subtrees; onClick
					// passes the tag as isParent, so buttons without subtrees send null.
					if (trees1 != null) {
						saveCategoryImage(categoryRoot.getCategoryTree1()
								.getCategoryTrees());
						topFrame.getIbCategory1().setTag("1");
					}
					CategoryTrees trees2 = categoryRoot.getCategoryTree2()
							.getCategoryTrees();
					if (trees2 != null) {
						saveCategoryImage(categoryRoot.getCategoryTree2()
								.getCategoryTrees());
						topFrame.getIbCategory2().setTag("1");
					}

					CategoryTrees trees3 = categoryRoot.getCategoryTree3()
							.getCategoryTrees();
					if (trees3 != null) {
						saveCategoryImage(categoryRoot.getCategoryTree3()
								.getCategoryTrees());
						topFrame.getIbCategory3().setTag("1");
					}

					CategoryTrees trees4 = categoryRoot.getCategoryTree4()
							.getCategoryTrees();
					if (trees4 != null) {
						saveCategoryImage(categoryRoot.getCategoryTree4()
								.getCategoryTrees());
						topFrame.getIbCategory4().setTag("1");
					}

					CategoryTrees trees5 = categoryRoot.getCategoryTree5()
							.getCategoryTrees();
					if (trees5 != null) {
						saveCategoryImage(categoryRoot.getCategoryTree5()
								.getCategoryTrees());
						topFrame.getIbCategory5().setTag("1");
					}
					/*
					 * TOPActivityに遷移する前に新着サウンドを取得する
					 */
					getNewArrival();
				}
			}
		};

		// Shown only while consent is pending; until the user agrees, no request is sent and no
		// pacing thread runs, so the progress dialog stays at zero behind it.
		final WebView webView = new WebView(this);
		if (getProperties().isNeedAppPrivacy()) {
			webView.loadUrl("https://www.sound-app.example/docs/app_privacy.html");
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle("アプリケーション・プライバシーポリシー")
			.setMessage("\n処理中です...\n\n").setView(webView)
			.setPositiveButton("同意する", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Consent is saved before anything starts; the pacing thread and the
					// start-settings request then run just as in the path without the dialog.
					getProperties().setNeedAppPrivacy(false);
					PropertyUtils.saveProperties(TopActivity.this, getProperties());
					new Thread(new Runnable() {
						public void run() {
							try {
								final int max = progressDialog.getMax();
								for (int i = 0; i < max; i++) {
									if (progress == max) {
										progressDialog.setProgress(i);
										Thread.sleep(1);
									} else if (i < progress) {
										progressDialog.setProgress(i);
										Thread.sleep(40);
									} else {
										progressDialog.setProgress(i);
										Thread.sleep(500);
									}
								}
								while (true) {
									if (progress >= max || isFinishing()) {
										break;
									}
									Thread.sleep(1000);
								}
							} catch (InterruptedException e) {
								/*
								 * 例外が発生した場合もデータの取得にまつはほぼありえないので 黙って終わらせてしまう。
								 */
							} finally {
								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("end", "End");
								message.setData(bundle);
								if (!isFinishing()) {
									progressHandler.sendMessage(message);
								}
							}
						}
					}).start();
					asycTask(MutonApi.StartSettingsResult, null);
				}
			})
			.setNegativeButton("同意しない", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Declining or cancelling the policy dialog closes the screen without sending
					// any request.
					finish();
				}

			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else {
			asycTask(MutonApi.StartSettingsResult, null);
		}
	}

	/**
	 * Walks the tree depth-first and caches each category image once per activity: a filename seen
	 * in tree 1 and again in tree 3 is saved only the first time. Subtrees are still visited when
	 * their parent's image was already seen.
	 */
	private void saveCategoryImage(CategoryTrees trees) {
		for (CategoryTree tree : trees.get()) {
			if (categoryMap == null) {
				categoryMap = new HashMap<String, String>();
			}

			/**
			 * カテゴリ画像の重複保存を回避
			 */
			if (!categoryMap.containsKey(tree.getCategory().getFileName())) {
				categoryMap.put(tree.getCategory().getFileName(), null);
				MutonCacheController.saveCategoryImageFile(this, getBuilder(),
						tree.getCategory().getFileName());
				Log.d("save category image", tree.getCategory().getFileName());
			}
			if (tree.getCategoryTrees() != null) {
				saveCategoryImage(tree.getCategoryTrees());
			}
		}
	}

	/**
	 * Second link of the fetch chain. When the stored new arrivals match the server markers, it
	 * passes the handler to CommonActions.sendMessage instead of making a request, and the cached
	 * copy is kept; otherwise it fetches, casts the inherited element and stores it. In both cases
	 * the handler sets progress to 120 and continues with getRanking.
	 */
	private void getNewArrival() {
		// The check is made once and captured as a final local, so the handler decides on the same
		// answer that chose between cache and request.
		final boolean isModified = isModifiedNewArrival();
		/*
		 * 側効果の保証のためLocalの定数にしている
		 */
		handler = new Handler() {
			public void handleMessage(Message msg) {
				progress = 120;
				if (isModified) {
					newArrivalResult = (NewArrivalResult) element;
					MutonProperties properties = getProperties();
					properties.setNewArrivalResult(newArrivalResult);
					PropertyUtils.saveProperties(TopActivity.this, properties);
				}
				getRanking();
			}
		};
		if (!isModified) {
			CommonActions.sendMessage(handler);
		} else {
			progressDialog.getProgressText().setText("新着サウンドを更新しています...");
			super.asycTask(MutonApi.NewArrivalResult, null);
		}
	}

	/**
	 * Third link: it refetches only when the ranking date differs, always fills the list from the
	 * stored copy, and then either hands on to the free-trial step for non-members or sets
	 * progress to 200 for members.
	 */
	private void getRanking() {
		/*
		 * ランキングに変化があれば、ランキングを再取得する
		 */
		final boolean isModified = isModifiedRanking();
		/*
		 * 側効果の保証のためLocalの定数にしている
		 */
		handler = new Handler() {
			public void handleMessage(Message msg) {
				progress = 160;
				if (isModified) {
					rankingListResult = (RankingListResult) element;
					MutonProperties properties = getProperties();
					properties.setRankingListResult(rankingListResult);
					PropertyUtils.saveProperties(TopActivity.this, properties);
				}
				// Reloaded from storage, so the list comes from the saved copy whether or not this
				// run fetched it.
				MutonProperties properties = PropertyUtils
						.loadProperties(TopActivity.this);
				Sounds sounds = properties.getRankingListResult().getRanking()
						.getSounds();

				if (sounds != null) {
					/**
					 * トップの着うたランキングは１０位までにする。
					 */
					List<Sound> soundList = sounds.get();
					// At most ten entries are shown: with 25 sounds, subList(0, 10) keeps indexes
					// 0 through 9, and lists of ten or fewer pass through unchanged.
					if (soundList.size() > 10) {
						soundList = sounds.get().subList(0, 10);
					}
					topFrame.getSoundList().setAdapter(
							createSoundListAdapter(soundList));
				}
				// Members (status "1") end the chain here at 200; all others first fetch
				// free-trial sounds, whose handler sets the same final value.
				if (!"1".equals(startSettingsResult.getMember().getStatus())) {
					getFreeTrial();
				} else {
					progress = 200;
				}
			}
		};
		/*
		 * 更新がなければキャッシュを使い、あればランキングを取得する
		 */
		if (!isModified) {
			CommonActions.sendMessage(handler);
		} else {
			progressDialog.getProgressText().setText("ランキングを更新しています...");
			super.asycTask(MutonApi.RankingListResult, null);
		}

	}

	/**
	 * Last link for non-members, with the same cache rule as the other steps; its handler writes
	 * 180 and then 200 in a single call.
	 */
	private void getFreeTrial() {
		final boolean isModified = isModifiedFreeTrial();
		/*
		 * 側効果の保証のためLocalの定数にしている
		 */
		handler = new Handler() {
			public void handleMessage(Message msg) {
				progress = 180;
				if (isModified) {
					freeTrialSoundsResult = (FreeTrialSoundsResult) element;
					MutonProperties properties = getProperties();
					properties.setFreeTrialSoundsResult(freeTrialSoundsResult);
					PropertyUtils.saveProperties(TopActivity.this, properties);
				}
				progress = 200;
			}
		};
		/*
		 * 更新がなければキャッシュを使い、あれば無料お試しサウンドを取得する
		 */
		if (!isModified) {
			CommonActions.sendMessage(handler);
		} else {
			progressDialog.getProgressText().setText("無料お試しサウンドを更新しています...");
			super.asycTask(MutonApi.FreeTrialSoundsResult, null);
		}

	}

	/**
	 * Both values are null when no start settings have been stored yet, as on a first launch, and
	 * they are passed to addRequestParameter as they are.
	 */
	private final void createRequestParams() {
		String infofrom = null;
		String infoto = null;

		StartSettingsResult result = getProperties().getStartSettingsResult();
		if (result != null) {
			Info info = result.getInfo();
			if (info != null) {
				infofrom = info.getInfoFrom();
				infoto = info.getInfoTo();
			}
		}

		addRequestParameter("infofrom", infofrom);
		addRequestParameter("infoto", infoto);
	}

	/**
	 * True only when stored info exists and its modified field is exactly "1".
	 */
	private boolean isModifiedInfo() {
		StartSettingsResult result = getProperties().getStartSettingsResult();
		if (result != null) {
			Info info = result.getInfo();
			if (info != null) {
				return "1".equals(info.getModified());
			}
		}
		return false;
	}

	/**
	 * NewArrivalResultの更新処理の有無を判定
	 * 
	 * @return 更新の必要がある場合はtrue 更新の必要がない場合はfalse
	 */
	private boolean isModifiedNewArrival() {
		// Defaults to refetching: missing stored settings, no cached new arrivals or a null server
		// bound all return true. Otherwise both bounds are compared; from "A"/"A" with to "B"/"C"
		// differs, so the data is refetched.
		StartSettingsResult result = getProperties().getStartSettingsResult();
		if (result != null) {
			Modified modified = result.getModified();
			NewArrivalResult stored = getProperties().getNewArrivalResult();
			if (stored != null) {
				NewArrival newArrival = stored.getNewArrival();
				if (newArrival != null && modified.getNewArrivalFrom() != null && modified.getNewArrivalTo() != null) {
					return !modified.getNewArrivalFrom().equals(
							newArrival.getNewArrivalFrom())
							|| !modified.getNewArrivalTo().equals(
									newArrival.getNewArrivalTo());
				}
			}
		}
		return true;
	}

	/**
	 * newArrivalの有無を判定
	 * 
	 * @return newArrivalが必要な場合はtrue 必要がない場合はfalse
	 */
	private boolean existsNewArrival() {
		// Returns false only when both server markers are null or empty, and missing settings
		// count as present; createActivity hides the new-arrivals button on false.
		StartSettingsResult result = getProperties().getStartSettingsResult();
		if (result != null) {
			Modified modified = result.getModified();
			if ((modified.getNewArrivalFrom() == null || modified
					.getNewArrivalFrom().length() == 0)
					&& (modified.getNewArrivalTo() == null || modified
							.getNewArrivalTo().length() == 0)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * RankingListResultの更新処理の有無を判定
	 * 
	 * @return 更新の必要がある場合はtrue 更新の必要がない場合はfalse
	 */
	private boolean isModifiedRanking() {
		// Refetches when nothing is cached or when the server's ranking date differs from the
		// cached one.
		StartSettingsResult result = getProperties().getStartSettingsResult();
		if (result != null) {
			Modified modified = result.getModified();
			RankingListResult stored = getProperties().getRankingListResult();
			if (stored != null) {
				return !modified.getRankingDate().equals(
						stored.getRankingDate());
			}
		}
		return true;
	}

	/**
	 * FreeTrialSoundsResultの更新処理の有無を判定
	 * 
	 * @return 更新の必要がある場合はtrue 更新の必要がない場合はfalse
	 */
	private boolean isModifiedFreeTrial() {
		// Same rule as for new arrivals, compared against the free-trial bounds kept on the cached
		// result itself.
		StartSettingsResult result = getProperties().getStartSettingsResult();
		if (result != null) {
			Modified modified = result.getModified();
			FreeTrialSoundsResult stored = getProperties().getFreeTrialSoundsResult();
			if (stored != null && modified.getFreeTrialFrom() != null && modified.getFreeTrialTo() != null) {
				return !modified.getFreeTrialFrom().equals(
						stored.getFreeTrialFrom())
						|| !modified.getFreeTrialTo().equals(
								stored.getFreeTrialTo());
			}
		}
		return true;
	}

	/**
	 * Builds the views and wires the listeners. It is called from the start-settings handler after
	 * startSettingsResult is set and reads it for the info, new-arrival and keyword content. The
	 * sound-setting frame is created before the base class runs, and both frames are created anew
	 * here.
	 */
	@Override
	protected final void createActivity() {
		createSoundSettingFrame();
		super.createActivity();
		basicFrame = new BaseFrameInflater(this);
		topFrame = new TopFrameInflater(this);

		topFrame.getIbRanking().setOnClickListener(this);
		topFrame.getIbCategory1().setOnClickListener(this);
		topFrame.getIbCategory2().setOnClickListener(this);
		topFrame.getIbCategory3().setOnClickListener(this);
		topFrame.getIbCategory4().setOnClickListener(this);
		topFrame.getIbCategory5().setOnClickListener(this);
		topFrame.getIbSearch().setOnClickListener(this);
		topFrame.getFreeword().setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
				// Enter is consumed on key-down and acted on at key-up, so one press searches
				// once; every other key returns false and reaches the text field as usual.
				boolean handled = true;
				if (keyevent.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					// 押下時はイベントを消費するのみで、検索はキーを離した時に行う
				} else if (keyevent.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					EditText freeword = (EditText)findViewById(R.id.freeword);
					// Input counts as empty when removing ASCII whitespace and ideographic spaces
					// leaves nothing, so three full-width spaces open the no-input dialog instead
					// of a search.
					if (freeword != null
							&& freeword.length() > 0
							&& freeword.getText().toString().replaceAll("\\s|　", "")
									.length() > 0) {
						/**
						 * すぐに検索する。
						 */
						InputMethodManager inputMethodManager = (InputMethodManager) TopActivity.this
								.getSystemService(TopActivity.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(
								view.getWindowToken(), 0);

						Intent intent = new Intent(TopActivity.this,
								SearchResultActivity.class);
						intent.putExtra("freeword",
								freeword.getText().toString());
						startActivityForResult(intent, 0);
					} else {
						MutonAlertDialogBuilder
								.getSearchErrorNoInput(TopActivity.this);
					}
				} else {
					handled = false;
				}
				return handled;
			}
		});

		XmlInflater control;
		// Members get information, new, my-page, guide and cancel buttons. The information and new
		// buttons are wired only when there is info or new-arrival data, and otherwise made
		// invisible rather than removed.
		if (isMember()) {
			TopButtonsMemberInflater topButtons = new TopButtonsMemberInflater(
					this);
			if (startSettingsResult.getInfo() != null) {
				topButtons.getIbInformation().setOnClickListener(this);
			} else {
				topButtons.getIbInformation().setVisibility(View.INVISIBLE);
			}
			if (existsNewArrival()) {
				topButtons.getIbNew().setOnClickListener(this);
			} else {
				topButtons.getIbNew().setVisibility(View.INVISIBLE);
			}
			topButtons.getIbMypage().setOnClickListener(this);
			topButtons.getIbGuide().setOnClickListener(this);
			topButtons.getIbCancel().setOnClickListener(this);
			control = topButtons;
			if (isDocomo()) {
				topButtons.getIbCancel().setBackgroundResource(
						R.drawable.ib_cancel_docomo);
			}
		} else {
			// Non-members get an entry button instead of my-page, and only this branch shows and
			// wires the trial button of the top frame.
			TopButtonsNonmemberInflater topButtons = new TopButtonsNonmemberInflater(
					this);
			topButtons.getIbGuide().setOnClickListener(this);
			if (startSettingsResult.getInfo() != null) {
				topButtons.getIbInformation().setOnClickListener(this);
			} else {
				topButtons.getIbInformation().setVisibility(View.INVISIBLE);
			}
			
			if (existsNewArrival()) {
				topButtons.getIbNew().setOnClickListener(this);
			} else {
				topButtons.getIbNew().setVisibility(View.INVISIBLE);
			}
			topButtons.getIbEntry().setOnClickListener(this);
			topButtons.getIbCancel().setOnClickListener(this);
			control = topButtons;
			topFrame.getIbTrial().setOnClickListener(this);
			topFrame.getIbTrial().setVisibility(View.VISIBLE);
			if (isDocomo()) {
				topButtons.getIbEntry().setBackgroundResource(
						R.drawable.ib_entry_docomo);
				topButtons.getIbCancel().setBackgroundResource(
						R.drawable.ib_cancel_docomo);
			}
		}
		topFrame.getTopHead().addView(control.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		/*
		 * 人気フレーズを表示させる
		 */
		LinearLayout words = topFrame.getFocusKeywords();
		// A null tag list is treated like an empty one, and then no keyword row is built.
		List<Tag> focusKeyword = startSettingsResult.getFocusKeyword().getTags() != null
				? startSettingsResult.getFocusKeyword().getTags().get()
				: null;
		if (focusKeyword != null && !focusKeyword.isEmpty()) {
			for (final Tag tag : focusKeyword) {

				// A " | " separator goes before every tag, and removeViewAt(0) after the loop
				// drops the first one, so tags A and B read as A | B.
				TextView delimt = new TextView(TopActivity.this);
				delimt.setText(" | ");
				words.addView(delimt);

				TagInflater tagInflater = new TagInflater(TopActivity.this);
				final TextView tv = (TextView) tagInflater.getControl();
				SpannableString contentstr = new SpannableString(tag.getLabel());
				contentstr.setSpan(new UnderlineSpan(), 0, contentstr.length(),
						0);
				tv.setText(contentstr);

				final Drawable orgDrawable = tv.getBackground();
				// Returns true for every touch event, so the view handles its own feedback: grey
				// while pressed, the original background on release, then a search by the tag id.
				tv.setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View view, MotionEvent motionevent) {
						switch (motionevent.getAction()) {
						case MotionEvent.ACTION_DOWN:
							tv.setBackgroundColor(Color.GRAY);
							break;
						case MotionEvent.ACTION_UP:
							tv.setBackgroundDrawable(orgDrawable);
							Intent intent = new Intent(TopActivity.this,
									SearchResultActivity.class);
							intent.putExtra("tag", tag.getId());
							startActivityForResult(intent, 0);
							break;
						default:
							break;
						}
						return true;
					}
				});

				words.addView(tv);
			}
			words.removeViewAt(0);
		}

		// The top frame is placed into the base frame last, after all of its children are in
		// place.
		basicFrame.getFrameBody().addView(topFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
	}

	/**
	 * ユーザへのお知らせポップアップ作成メソッド
	 */
	private void createInformation() {
		// Built and kept but not shown here; progressHandler or the information button shows it.
		// Each entry becomes a row with an underlined date and an HTML description whose links are
		// clickable through LinkMovementMethod, and an empty list gives one placeholder row.
		infoDialog = new Dialog(this);
		infoDialog.setCancelable(true);
		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		InfoPopupInflater infoPopup = new InfoPopupInflater(this);

		List<Information> infoList = startSettingsResult.getInfo()
				.getInformations().get();
		if (infoList != null && !infoList.isEmpty()) {
			for (Information information : infoList) {
				InfoRowInflater infoRow = new InfoRowInflater(this);
				/*
				 * アンダーラインを付与
				 */
				SpannableString contentstr = new SpannableString(information
						.getDate());
				contentstr.setSpan(new UnderlineSpan(), 0, contentstr.length(),
						0);
				infoRow.getInfoDate().setText(contentstr);

				MovementMethod movementmethod = LinkMovementMethod.getInstance();
				infoRow.getInfoDetail().setMovementMethod(movementmethod);
				String htmlString = information.getDescription();
				infoRow.getInfoDetail().setText(
						Html.fromHtml(htmlString));

				infoPopup.getInfoList().addView(infoRow.getControl(),
						AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
			}
		} else {
			InfoRowInflater infoRow = new InfoRowInflater(this);
			infoRow.getInfoDetail().setText("現在お知らせはありません。");
			infoPopup.getInfoList().addView(infoRow.getControl(),
					AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		}

		infoDialog.setContentView(infoPopup.getControl());
		Button closeButton = infoPopup.getButtonClose();
		closeButton.setText(getString(R.string.btn_close));
		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				infoDialog.dismiss();
			}
		});
	}

	/**
	 * 端末情報作成
	 */
	private void createDevice() {
		// A supported device lists five feature marks, one each for the ringtone,
		// individualRingtone, notification, alarm and action keys, passed through
		// combertSettingsMark. An unsupported device gets a button to the device list, a visible
		// blank view and no checkbox.
		deviceDialog = new Dialog(this);
		deviceDialog.setCancelable(true);
		deviceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DevicePopupInflater devicePopup = new DevicePopupInflater(this);

		Device device = startSettingsResult.getDevice();
		StringBuilder deviceStr = new StringBuilder();
		final CheckBox checkBox = devicePopup.getfunctionsCheck();
		if (device != null) {
			String name = startSettingsResult.getDevice().getName();
			Settings settings = startSettingsResult.getDevice().getSettings();

			deviceStr.append("お客様の端末").append("\n");
			deviceStr.append(name).append("\n");
			deviceStr.append("は以下の機能がご利用いただけます。").append("\n");
			deviceStr.append("\n");
			deviceStr.append("着信音設定：").append(
					combertSettingsMark(settings.get("ringtone"))).append("\n");
			deviceStr.append("個別着信音設定：").append(
					combertSettingsMark(settings.get("individualRingtone")))
					.append("\n");
			deviceStr.append("通知音設定：").append(
					combertSettingsMark(settings.get("notification"))).append(
					"\n");
			deviceStr.append("アラーム音設定：").append(
					combertSettingsMark(settings.get("alarm"))).append("\n");
			deviceStr.append("アクション再生：").append(
					combertSettingsMark(settings.get("action"))).append("\n");
			deviceStr.append("\n");
			deviceStr.append("※対応OS：Android 2.1以上");

			/**
			 * 既存のチェックボックスが押下された時はApp.プロパティのneedDeviceの値を変更
			 */
			checkBox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						public void onCheckedChanged(
								CompoundButton compoundbutton, boolean flag) {
							// Checking the box clears needDevice in memory only; the change is
							// written when the close button saves the properties.
							getProperties().setNeedDevice(!checkBox.isChecked());
						}
					});

		} else {
			deviceStr.append("恐れ入りますが、お客様の端末は本サービスに対応しておりません。").append("\n");
			deviceStr.append("\n");
			deviceStr.append("下記より対応端末をご確認下さい。");

			ImageButton ibDevices = devicePopup.getIbDevices();
			ibDevices.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					deviceDialog.dismiss();
					startActivity(new Intent(TopActivity.this,
							DeviceAllActivity.class));
				}
			});
			ibDevices.setVisibility(View.VISIBLE);
			devicePopup.getControl().findViewWithTag("blank").setVisibility(
					View.VISIBLE);
			checkBox.setVisibility(View.INVISIBLE);
		}

		devicePopup.getFunctions().setText(deviceStr.toString());

		deviceDialog.setContentView(devicePopup.getControl());
		Button closeButton = devicePopup.getButtonClose();
		closeButton.setText(getString(R.string.btn_close));
		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PropertyUtils.saveProperties(TopActivity.this,
						getProperties());
				deviceDialog.dismiss();
			}
		});
	}

	/**
	 * Agreeing opens the version-up screen and keeps this one; the other choice closes this
	 * screen.
	 */
	private void versionUpConfirm() {
		MutonAlertDialogBuilder.getVersionUpConfirm(
				TopActivity.this,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(TopActivity.this,
								VersionUpActivity.class));
					}
				},
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});

	}

	@Override
	public void onClick(View view) {
		// This button is wired only when info exists, the same condition under which
		// progressHandler builds infoDialog.
		if (view.getId() == R.id.ib_information) {
			infoDialog.show();
		}
		if (view.getId() == R.id.ib_new) {
			startActivity(new Intent(this, NewArrivalActivity.class));
		}
		if (view.getId() == R.id.ib_mypage) {
			startActivity(new Intent(TopActivity.this,
					MyPageFavoriteActivity.class));
		}
		if (view.getId() == R.id.ib_search) {
			EditText freeword = (EditText)findViewById(R.id.freeword);
			if (freeword != null
					&& freeword.length() > 0
					&& freeword.getText().toString().replaceAll("\\s|　", "")
							.length() > 0) {
				/**
				 * すぐに検索する。
				 */
				InputMethodManager inputMethodManager = (InputMethodManager) TopActivity.this
						.getSystemService(TopActivity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view
						.getWindowToken(), 0);

				Intent intent = new Intent(TopActivity.this,
						SearchResultActivity.class);
				intent.putExtra("freeword",
						freeword.getText().toString());
				startActivityForResult(intent, 0);
			} else {
				MutonAlertDialogBuilder.getSearchErrorNoInput(TopActivity.this);
			}
		}
		if (view.getId() == R.id.ib_ranking) {
			startActivity(new Intent(this, RankingActivity.class));
		}
		// Each category button opens the same screen with its own fixed category id and the
		// isParent tag set during the start-settings handler, either "1" or null.
		if (view.getId() == R.id.ib_category1) {
			Intent intent = new Intent(this, CategoryActivity.class);
			intent.putExtra("category_id", "100000");
			intent.putExtra("isParent", (String) view.getTag());
			startActivityForResult(intent, 0);
		}
		if (view.getId() == R.id.ib_category2) {
			Intent intent = new Intent(this, CategoryActivity.class);
			intent.putExtra("category_id", "100001");
			intent.putExtra("isParent", (String) view.getTag());
			startActivityForResult(intent, 0);
		}
		if (view.getId() == R.id.ib_category3) {
			Intent intent = new Intent(this, CategoryActivity.class);
			intent.putExtra("category_id", "100002");
			intent.putExtra("isParent", (String) view.getTag());
			startActivityForResult(intent, 0);
		}
		if (view.getId() == R.id.ib_category4) {
			Intent intent = new Intent(this, CategoryActivity.class);
			intent.putExtra("category_id", "100003");
			intent.putExtra("isParent", (String) view.getTag());
			startActivityForResult(intent, 0);
		}
		if (view.getId() == R.id.ib_category5) {
			Intent intent = new Intent(this, CategoryActivity.class);
			intent.putExtra("category_id", "100004");
			intent.putExtra("isParent", (String) view.getTag());
			startActivityForResult(intent, 0);
		}
		if (view.getId() == R.id.ib_guide) {
			startActivity(new Intent(this, GuideActivity.class));
		}
		if (view.getId() == R.id.ib_entry) {
			startActivity(new Intent(this, MemberEntryActivity.class));
		}
		// Members go straight to the cancel screen; non-members must confirm before the
		// forced-cancel screen opens.
		if (view.getId() == R.id.ib_cancel) {
			if (isMember()) {
				startActivity(new Intent(this, MemberCancelActivity.class));
			} else {
				MutonAlertDialogBuilder.getForceCancelConfirm(this,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								startActivity(new Intent(TopActivity.this,
										MemberForceCancelActivity.class));
							}
						});
			}
		}
		if (view.getId() == R.id.ib_trial) {
			startActivityForResult(new Intent(this, TrialActivity.class), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Search screens report failures through result codes: -99 shows a network error and -9 a
		// no-results message, while other codes do nothing here.
		super.onActivityResult(requestCode, resultCode, data);

		// 検索時のネットワークエラー
		if (resultCode == -99) {
			MutonAlertDialogBuilder.getNetworkErrorSearch(this);
		}
		// 検索結果なし
		if (resultCode == -9) {
			MutonAlertDialogBuilder.getSearchErrorNoSound(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();

		// When refresh is set, the screen is replaced and both flags are cleared. If regComp is
		// also set and the tracking flag for action 14 in ISTrackingPrefrences is not yet 1, a
		// tracking call is made and the activity finishes; otherwise it restarts itself with
		// CLEAR_TOP, so the start-settings flow runs again.
		if (refresh) {
			if (regComp &&
					getSharedPreferences("ISTrackingPrefrences", Context.MODE_PRIVATE).getLong("ISActionTrackingFlag_" + 14L, 0L) != 1L) {
				regComp = false;
				refresh = false;
				ISTracking isTrack = ISTracking.getInstance();
				isTrack.start(getApplicationContext());
				isTrack.actionBrowsableTracking(this, "msmuton://top", 14L, getEncryptedImsi());
				finish();
			} else {
				regComp = false;
				refresh = false;
				Intent newIntent = new Intent(this, TopActivity.class);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(newIntent);
			}
		}

		/*
		 * プライバシーポリシー同意ダイアログ表示中は画面が未構築のため更新しない
		 */
		if (getProperties().isNeedAppPrivacy()) {
			/*
			 * 処理なし
			 */
		} else {
			// Skipped while consent is pending because the screen is not built yet; otherwise the
			// ranking adapter is told to redraw, and topFrame stays null until createActivity has
			// run.
			if (topFrame != null && topFrame.getSoundList().getAdapter() != null) {
				((MutonSoundListAdapter)topFrame.getSoundList().getAdapter()).notifyDataSetChanged();
			}
		}
	}

	@Override
	public CustomMenuItem[] getCustomMenuItem() {
		// Ids are assigned 1, 2 and 3 in array order by the post-increment.
		int menuId = 1;

		return new CustomMenuItem[] {
				new CustomMenuItem(0, menuId++,
						Menu.NONE, "TOP", R.drawable.ic_menu_home) {
					@Override
					public void event() {
						/*
						 * ランキングTOPに戻る
						 */
						Intent intent = new Intent(TopActivity.this,
								TopActivity.class);
						// REORDER_TO_FRONT brings an existing instance forward instead of stacking
						// a new one.
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				},
				new CustomMenuItem(0, menuId++,
						Menu.NONE, "更新", R.drawable.ic_menu_rotate) {
					@Override
					public void event() {
						/*
						 * 最新のランキングを再取得しリロードする
						 */
						Intent intent = new Intent(TopActivity.this,
								TopActivity.class);
						/*
						 * TOPとTOP上に乗っているActivityがすべて消されることを宣言する
						 */
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Finishing and restarting with CLEAR_TOP runs onCreate again, which
						// refetches start settings and refetches only the lists whose markers
						// changed.
						finish();
						startActivity(intent);
					}
				},
				new CustomMenuItem(0, menuId++,
						Menu.NONE, "ヘルプ", R.drawable.ic_menu_help) {
					@Override
					public void event() {
						startActivity(new Intent(TopActivity.this,
								HelpActivity.class));
					}
				} };
	}
	
	/**
	 * Non-cancelable, untitled dialog around a horizontal bar from the custom layout; the pacing
	 * thread drives it through setProgress and getMax.
	 */
	public class CustomProgressDialog extends Dialog {

		private View view;
		private ProgressBar progressBar;

		public CustomProgressDialog(Context context) {
			super(context, R.style.Theme_CustomProgressDialog);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.custom_progress_dialog, null);
			progressBar = (ProgressBar) view.findViewById(R.id.ProgressBarHorizontal);
			setCancelable(false);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(view);
		}
		
		/**
		 * Looked up on every call; the fetch steps write their status text into it.
		 */
		public TextView getProgressText() {
			return (TextView) view.findViewById(R.id.progress_text);
		}

		public void setProgress(int progress) {
			progressBar.setProgress(progress);
		}
		
		public int getMax() {
			return progressBar.getMax();
		}
	}

	@Override
	protected String getDisplayName() {
		// Display name handed to the base class, taken from the ranking display entry.
		return MutonRequestParamsBuilder.MutonDisplay.Ranking.getName();
	}

}
