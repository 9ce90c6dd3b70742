/*
 * Plays one item's video and shows the same banner and interstitial ads as the list screen,
 * downloading the video to local storage first when the subclass asks for it. onCreate reads the
 * item from the launching intent and hands control to the subclass's playOrDown, which picks
 * between play and download; pre and next are left to subclasses. download shares one HttpUtils
 * per item key through DownloadManager and shows a progress square while it runs. When the file is
 * done, download records it through Logic and calls play. The lifecycle methods pause, resume and
 * release the ads, the transfer and the video.
 */
package com.syvonia.erge_common.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syvonia.erge_base_common.bean.DownBean;
import com.syvonia.erge_base_common.bean.ErgeBean;
import com.syvonia.erge_base_common.bean.IErgeBean;
import com.syvonia.erge_base_common.download.DownloadManager;
import com.syvonia.erge_base_common.logic.AdUtil;
import com.syvonia.erge_base_common.logic.BeanUtil;
import com.syvonia.erge_base_common.logic.CountUtils;
import com.syvonia.erge_base_common.logic.Logic;
import com.syvonia.erge_common.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import net.norrovik.android.square_progressbar.SquareProgressBar;

public abstract class BasePlayActivity extends Activity {

	protected RelativeLayout adContainerView;
	protected InterstitialAd interstitial;
	protected AdView adView;

	protected VideoView videoView;
	protected LinearLayout lay;
	protected SquareProgressBar squareProgressBar;
	protected TextView txtHeadTitle;
	protected TextView txtTitle;
	protected ImageView btnBack;

	/**
	 * The item on screen; every download, path lookup and DownloadManager key comes from it, so it
	 * must be set before playOrDown runs.
	 */
	protected IErgeBean bean;
	protected List<IErgeBean> contents;
	// 下载
	protected HttpUtils http;
	/**
	 * Set only when download starts; onPause and onDestroy check it for null because plain
	 * playback never creates it.
	 */
	protected HttpHandler<File> handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		adContainerView = findViewById(R.id.adView);
		videoView = findViewById(R.id.play_video);
		lay = findViewById(R.id.play_lay);
		squareProgressBar = findViewById(R.id.subi2);
		txtHeadTitle = findViewById(R.id.txtTitle);
		txtTitle = findViewById(R.id.play_title);
		btnBack = findViewById(R.id.btnBack);

		// Starts empty at zero; onLoading later moves it up in whole percent.
		squareProgressBar.setColor("#C9C9C9");
		squareProgressBar.setProgress(0.0);
		squareProgressBar.setWidth(8);
		squareProgressBar.setOpacity(true);
		squareProgressBar.showProgress(true);
		squareProgressBar.drawOutline(true);
		squareProgressBar.drawStartline(true);

		contents = Logic.getInstance(getApplicationContext()).readAll(
				getApplicationContext());
		// The launching intent must carry an ErgeBean under the key "bean"; the cast rejects any
		// other type.
		bean = (ErgeBean) getIntent().getSerializableExtra("bean");
		txtHeadTitle.setText(bean.getDisplayName());
		findViewById(R.id.play_pre).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pre();
			}
		});
		findViewById(R.id.play_next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				next();
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs before loadAd, so playOrDown and anything it calls must not touch adView, which is
		// still null here.
		playOrDown();
		loadAd();
		if (AdUtil.isShowBanner(getApplicationContext())) {
			adContainerView.addView(adView);
		}
	}

	protected abstract void playOrDown();

	protected abstract void pre();

	protected abstract void next();

	private void loadAd() {
		// 广告初始化
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.ad_banner));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.loadAd(new AdRequest.Builder().build());

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.ad_wall));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterAd();
			}
		});
	}

	protected void download() {
		setPlayVisibility(false);
		// Reuses the HttpUtils already registered for this key, or registers a new one, so each
		// key maps to one downloader in DownloadManager.
		if (DownloadManager.getInstance().exists(bean.getKey())) {
			http = DownloadManager.getInstance().get(bean.getKey());
		} else {
			http = new HttpUtils();
			DownloadManager.getInstance().add(bean.getKey(), http);
		}
		if (http != null) {
			handler = http.download(bean.getVideoUrl(), bean.getLocalPath(),
					true, true, new RequestCallBack<File>() {
						@Override
						public void onStart() {
							// Clears any saved record for this key as the transfer begins, so only
							// onSuccess leaves one behind.
							Logic.getInstance(getApplicationContext()).delete(
									bean.getKey());
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Whole percent by long division: 500,000 of 2,000,000 bytes gives 25,
							// and while current stays within total the value stays between 0 and
							// 100.
							long progress = current * 100 / total;
							squareProgressBar.setProgress(progress);
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							// Records the finished file under the item key with visible set to 1,
							// then unregisters the downloader before play looks up the path
							// through Logic.
							DownBean downBean = new DownBean();
							downBean.setOrdernum(bean.getKey());
							downBean.setFilepath(responseInfo.result.getPath());
							downBean.setVisible(1);
							Logic.getInstance(getApplicationContext()).save(
									downBean);
							DownloadManager.getInstance()
									.remove(bean.getKey());
							play();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Drops the record and the registration but leaves the progress square
							// showing; nothing here starts the transfer again.
							Logic.getInstance(getApplicationContext()).delete(
									bean.getKey());
							DownloadManager.getInstance()
									.remove(bean.getKey());
						}
					});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
		MobclickAgent.onPause(this);
		// Unregisters the downloader and pauses the transfer; a later call to download will
		// register a fresh HttpUtils for this key.
		DownloadManager.getInstance().remove(bean.getKey());
		if (handler != null) {
			handler.pause();
		}

	}

	/**
	 * Plays the local file whose path Logic resolves for bean, after swapping the progress square
	 * for the player.
	 */
	protected void play() {
		setPlayVisibility(true);

		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(Logic.getInstance(getApplicationContext())
				.getFilepath(bean));
		videoView.requestFocus();
		videoView.start();
	}

	/**
	 * Same as play(), but the source comes from the given URI instead of from Logic.
	 */
	protected void play(Uri uri) {
		setPlayVisibility(true);

		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		videoView.start();
	}

	/**
	 * Shows either the player with its layout or the progress square, never both, and sets the
	 * title in both cases.
	 */
	private void setPlayVisibility(boolean canPlay) {
		lay.setVisibility(canPlay ? View.VISIBLE : View.INVISIBLE);
		videoView.setVisibility(canPlay ? View.VISIBLE : View.INVISIBLE);
		squareProgressBar.setVisibility(!canPlay ? View.VISIBLE
				: View.INVISIBLE);
		txtTitle.setText(bean.getDisplayName());
		if (!canPlay) {
			// The cover image comes from the asset image/<key>.jpg; any exception while opening it
			// falls back to the p001 drawable, and try-with-resources closes the stream either
			// way.
			try (InputStream inputStream = getAssets().open(
					"image/" + bean.getKey() + ".jpg")) {
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				squareProgressBar.getImageView().setImageBitmap(bitmap);
			} catch (Exception e) {
				squareProgressBar.getImageView().setImageResource(
						R.drawable.p001);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		MobclickAgent.onResume(this);
		CountUtils.addCount(this);
		showInterAd();
	}

	private void showInterAd() {
		if (AdUtil.isShowWall(this) && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onDestroy() {
		// These null checks let teardown run even when no download was started.
		if (adView != null) {
			adView.destroy();
		}
		if (handler != null) {
			handler.cancel();
		}
		if (videoView != null) {
			videoView.stopPlayback();
		}
		// Unregisters this item's downloader once more, after its transfer has been cancelled.
		DownloadManager.getInstance().remove(BeanUtil.getKey(bean));
		super.onDestroy();
	}

}
