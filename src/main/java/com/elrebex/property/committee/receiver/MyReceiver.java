/*
 * Receives JPush broadcasts and logs each one with all of its extras. Notification events are
 * passed on to JpushMessageDealHelper: a received notification as the whole intent for parsing, an
 * opened one as its extras together with the context. Connection changes re-apply the stored user
 * alias through JPushHelper, and any action not matched here triggers JPush initialisation.
 * Failures during handling are logged rather than thrown.
 */
package com.elrebex.property.committee.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.property.committee.helper.JPushHelper;
import com.elrebex.property.committee.helper.JpushMessageDealHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Tag for every log line from this receiver, so the whole flow can be filtered together.
	 */
	private static final String logTag = "JIGUANG-Example";
	/**
	 * Routes JPush broadcasts by action. If the intent has no extras, formatExtras throws before
	 * any branch runs, and the catch below logs the failure and ends the call.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			LogUtil.log(logTag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				// The registration id is only logged here, not stored.
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtil.log(logTag, "[MyReceiver] 接收Registration Id : " + regId);
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

				LogUtil.log(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogUtil.log(logTag, "[MyReceiver] 接收到推送下来的通知");
				// Read as an int because that is how the id is stored. getInt returns 0 if the key
				// is absent.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				LogUtil.log(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				//解析推送
				JpushMessageDealHelper.getIntace().parseMessageReciviced(intent);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				LogUtil.log(logTag, "[MyReceiver] 用户点击打开了通知");
				//被点击啦
				JpushMessageDealHelper.getIntace().openNotification(context,intent.getExtras());
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtil.log(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				LogUtil.log(logTag, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
                // Runs on every connection change, whether connected is true or false, so the
                // alias is sent again after each reconnect or drop.
                resetUserAlias();
            }else {
				LogUtil.log(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
				// Any action not matched above reinitialises JPush, so new or unexpected actions
				// restart it instead of being ignored.
				JPushHelper.getIntace().InitJpush();
			}
		} catch (Exception e){
			LogUtil.log(logTag, "[MyReceiver] onReceive failed: " + Log.getStackTraceString(e));
		}

	}


	// 拼接所有的 intent extra 数据
	private static String formatExtras(Bundle bundle){
		StringBuilder sb = new StringBuilder();
		// Each key is read with the getter matching its stored type. getString on a non-String
		// value yields null, which is why the int and boolean keys get their own branches.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// A missing or empty extra is logged and skipped, so it adds no line to the
				// output.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					LogUtil.log(logTag, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// Writes one line per JSON field. For example, extra {'a':1} gives
						// key:cn.jpush.android.EXTRA, value: [a - 1].
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A malformed extra only drops its own lines, and the loop goes on with the
					// remaining keys.
					LogUtil.log(logTag, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void dealWithBundle(Context context, Bundle bundle){
	}

	/**
	 * 保持推送与账号的绑定
	 */
	private void resetUserAlias(){
        // Reads the current alias from JPushHelper and sets it again, keeping the push
        // registration tied to the account.
        JPushHelper.getIntace().setAliasAction(JPushHelper.getIntace().getUserAlias());
	}
}
