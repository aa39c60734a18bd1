/*
 * Fetches a view list for one user and city and broadcasts the parsed result on the default
 * EventBus. Each start reads the city and userId extras and sends a GET through OkHttpPackage. The
 * response goes by message to handler, which parses it into GetViewListData with Gson, posts it
 * and stops the service. A missing extra or a failed request also stops it.
 */
package com.quasalin.www.mall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetViewListData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class GetViewListService extends Service {
	/**
	 * Created along with the service, which Android constructs on the main thread, so this handler
	 * runs on the main looper. Network callbacks reach it through messages with what 1.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String response = (String) msg.obj;
				Gson gson = new Gson();
				Type type = new TypeToken<GetViewListData>() {
				}.getType();
				GetViewListData getViewListData = gson.fromJson(response, type);
				EventBus.getDefault().post(getViewListData);
				// The service stops itself here after one response has been parsed and posted.
				stopSelf();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it restarts the service; that start is ended and
		// not scheduled again.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		httpGetViewListService(intent);
		return super.onStartCommand(intent, flags, startId);
	}

	public void httpGetViewListService(Intent intent) {
		String city = intent.getStringExtra("city");
		String userId = intent.getStringExtra("userId");
		// The URL is built and logged before the check below, so a missing extra shows as the text
		// null in the logged URL.
		String url = HttpUrl.getViewList + "?userId=" + userId + "&city=" + city;
		Logger.t("111").d("打印路径>>>" + url);
		if (city != null && !city.equals("") && userId != null
				&& !userId.equals("")) {
			new OkHttpPackage().httpGetManager2(url, this,
					new OkHttpPackage.HttpGetRequest2() {

						@Override
						public void myOnGetResponse2(String response) {
							Logger.t("111").d("返回数据>>>" + response);
							// 交给handler在主线程解析并发布数据
							Message message = handler.obtainMessage();
							message.what = 1;
							message.obj = response;
							handler.sendMessage(message);
						}

						@Override
						public void myOnGetFailure2(Request request,
								IOException e) {
							stopSelf();
						}
					});
		} else {
			stopSelf();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only works when started with startService.
		throw new UnsupportedOperationException("Not yet implemented");
	}

}
