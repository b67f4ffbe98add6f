/*
 * Empty subclass, so all share handling comes from the inherited handler activity.
 */
package com.zalvario.nomnommonsters.apshare;

import cn.sharesdk.alipay.share.AlipayHandlerActivity;

public class ShareEntryActivity extends AlipayHandlerActivity {
}
