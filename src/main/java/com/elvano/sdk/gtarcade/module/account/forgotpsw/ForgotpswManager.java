/*
 * Lazily created singleton that posts the account to the service's "forgot" endpoint and reports
 * the outcome only as a toast; nothing is returned to the caller.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.AccountApi;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

/**
 * 找回密码：请求账号服务向该账号的邮箱发送重置邮件，结果以提示显示
 */
public class ForgotpswManager {

	private static ForgotpswManager sForgotpswManager;

	public static ForgotpswManager getInstance() {
		if (sForgotpswManager == null) {
			sForgotpswManager = new ForgotpswManager();
		}
		return sForgotpswManager;
	}

	/**
	 * The account is sent as given, without the e-mail check Tools.isAccountLegitimate applies.
	 */
	public void checkAccount(final Context context, String account) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("account", account);
		AccountApi.post("forgot", params, null, new OnRequestListener<Object>() {
			@Override
			public void onSuccess(Object entity) {
				ToastUtils.show(context, Tools.getString(context, "gta_forgot_sent"));
			}

			@Override
			public void onFailed(int status, String desc) {
				// On failure the service's own description is shown, not a local text.
				ToastUtils.show(context, desc);
			}
		});
	}
}
