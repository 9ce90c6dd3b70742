/*
 * Reuses the shared more screen and adds no behavior of its own.
 */
package com.syvonia.erge2;

import com.syvonia.erge_base_common.activity.BaseMoreActivity;

public class MoreActivity extends BaseMoreActivity {
}
