/*
 * Steps through numbered songs and picks how each one plays. next and pre move the current entry
 * by one key, then playOrDown plays the bundled first song, plays a stored file, or starts a
 * download.
 */
package com.syvonia.erge2;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvonia.erge_base_common.logic.Logic;
import com.syvonia.erge_common.activity.BasePlayActivity;

public class PlayActivity extends BasePlayActivity {
	@Override
	protected void next() {
		if ("215".equals(bean.getKey())) {
			Toast.makeText(getApplicationContext(), R.string.a_last,
					Toast.LENGTH_SHORT).show();
		} else {
			int num = Integer.parseInt(bean.getKey()) + 1; 
			// Key "005" parses to 5, so num is 6 and contents.get(5) is read.
			bean = contents.get(num - 1);
			playOrDown();
		}
	}

	@Override
	protected void pre() {
		if ("001".equals(bean.getKey())) {
			Toast.makeText(getApplicationContext(), R.string.a_first,
					Toast.LENGTH_SHORT).show();
		} else {
			int num = Integer.parseInt(bean.getKey()) - 1; 
			// Key "005" gives num 4, so contents.get(3) is read.
			bean = contents.get(num - 1);
			playOrDown();
		}
	}

	@Override
	protected void playOrDown() {
		if ("001".equals(bean.getKey())) {
			// the first song ships with the app as a raw resource
			play(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.m001));
		}else{
			String path = Logic.getInstance(getApplicationContext())
					.getFilepath(bean);
			if (TextUtils.isEmpty(path)) {
				// down
				download();
			} else {
				play();
			}
		}
	}
}
