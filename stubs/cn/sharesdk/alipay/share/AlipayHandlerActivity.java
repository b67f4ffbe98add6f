/* Stand-in for the share SDK's Alipay entry activity (an outside service): a plain activity. */
package cn.sharesdk.alipay.share;

import android.app.Activity;

public class AlipayHandlerActivity extends Activity {
}
