/*
 * Shows the full list of items in a grid and sets up a banner and an interstitial ad. onCreate
 * reads every item through Logic and binds it to an ErgeAdapter. A tapped item goes to moveToPlay,
 * which passes the position to the subclass's makeIntent only when external storage is mounted;
 * the More button goes to the subclass's moveToMore. loadAd creates adView, which onCreate,
 * onResume, onPause and onDestroy then use, so loadAd must run in onCreate before any of them
 * touch it.
 */
package com.syvonia.erge_common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.syvonia.erge_base_common.bean.IErgeBean;
import com.syvonia.erge_base_common.logic.AdUtil;
import com.syvonia.erge_base_common.logic.BitmapHelp;
import com.syvonia.erge_base_common.logic.CountUtils;
import com.syvonia.erge_base_common.logic.Logic;
import com.syvonia.erge_common.R;
import com.syvonia.erge_common.adapter.ErgeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseMainActivity extends Activity {
	protected TextView txtTitle;
	protected BitmapUtils bitmapUtils;
	protected GridView gridView;
	/**
	 * Filled once in onCreate from Logic and handed straight to the adapter.
	 */
	protected List<IErgeBean> contents;
	protected ImageView btnMore;
	// 广告
	protected AdView adView;
	protected InterstitialAd interstitial;
	protected RelativeLayout adContainerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		gridView = findViewById(R.id.main_grid);
		adContainerView = findViewById(R.id.adView);
		txtTitle = findViewById(R.id.txtTitle);
		btnMore = findViewById(R.id.btnMore);
		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		contents = Logic.getInstance(getApplicationContext()).readAll(
				getApplicationContext());
		ErgeAdapter adapter = new ErgeAdapter(this, contents);
		gridView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,
				false, true));
		gridView.setAdapter(adapter);
		// Must run before the banner is added below, because this is where adView is created;
		// adding it earlier would add a null view.
		loadAd();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				moveToPlay(position);
			}
		});
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveToMore();
			}
		});

		// The banner is always created and loaded, but it is only placed in the layout when AdUtil
		// allows it.
		if (AdUtil.isShowBanner(getApplicationContext())){
			adContainerView.addView(adView);
		}

	}

	private void loadAd() {
		// 广告初始化
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.ad_banner));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.loadAd(new AdRequest.Builder().build());

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.ad_wall));
		interstitial.loadAd(new AdRequest.Builder().build());
		// The interstitial is shown as soon as it loads, and again on each resume while it stays
		// loaded; both times AdUtil.isShowWall must also allow it.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterAd();
			}
		});
	}

	private void moveToPlay(int position) {
		// Playback needs mounted external storage; without it the user only sees a short toast,
		// and makeIntent is not called.
		if (isSDExist()) {
			makeIntent(position);
		} else {
			Toast.makeText(getApplicationContext(), "No SD ",
					Toast.LENGTH_SHORT).show();
		}
	}

	protected abstract void makeIntent(int position);

	protected abstract void moveToMore();

	/**
	 * True only for the MEDIA_MOUNTED state; read-only mounts and every other state count as
	 * absent.
	 */
	public boolean isSDExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		MobclickAgent.onResume(this);
		// Each resume adds to the CountUtils count before the interstitial check runs.
		CountUtils.addCount(this);

		showInterAd();
	}

	private void showInterAd() {
		if (AdUtil.isShowWall(this) && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
		MobclickAgent.onPause(this); 
	}

	@Override
	protected void onDestroy() {
		// Releases the banner before the activity's own teardown.
		adView.destroy();
		super.onDestroy();
	}

}
