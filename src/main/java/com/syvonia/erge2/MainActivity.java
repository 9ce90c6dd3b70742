/*
 * Supplies the shared main screen's navigation: a tapped item opens PlayActivity, and the more
 * button opens MoreActivity.
 */
package com.syvonia.erge2;

import android.content.Intent;
import android.os.Bundle;

import com.syvonia.erge_common.activity.BaseMainActivity;

public class MainActivity extends BaseMainActivity {

	@Override
	protected void makeIntent(int position) {
		Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
		Bundle b = new Bundle();
		// The chosen entry is passed as a serializable extra under the "bean" key.
		b.putSerializable("bean", contents.get(position));
		intent.putExtras(b);
		startActivity(intent);

	}

	@Override
	protected void moveToMore() {
		Intent intent = new Intent(getApplicationContext(), MoreActivity.class);
		startActivity(intent);
	}
}
