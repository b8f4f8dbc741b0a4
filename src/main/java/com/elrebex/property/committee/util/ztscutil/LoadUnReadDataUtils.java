/*
 * Fetches the home-screen unread and pending counts for the signed-in user and passes the countMap
 * to a caller-supplied callback. One lazily created instance serves every caller and also tags
 * each OkGo request, so all count requests share the same tag.
 */
package com.elrebex.property.committee.util.ztscutil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elrebex.property.committee.bean.HomeUnReadDataBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

/**
 * @描述 向服务器查询首页各项未读/待办数量（committeeCount）
 */
public class LoadUnReadDataUtils {

    /**
     * Created in getInstance, which is synchronized so two threads making the first call at once
     * still get one object.
     */
    private static LoadUnReadDataUtils instance;

    public interface UnReadCountCallback {
        void onCountLoaded(HomeUnReadDataBean.ResultBean.CountMapBean countMap);
    }

    public static synchronized LoadUnReadDataUtils getInstance() {
        if (instance == null) {
            instance = new LoadUnReadDataUtils();
        }
        return instance;
    }

    /**
     * The callback runs on the main thread, only when the server answers code 200, status 0 and
     * a countMap; any failure leaves the caller's badges as they are.
     */
    public void loadUnReadData(final UnReadCountCallback callback) {
        // The user id and token are read when the call is made, not when the instance is created,
        // so a call after a login change sends the current values.
        OkGo.<HomeUnReadDataBean>post(API.getCommitteeCountUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .execute(new JsonCallback<HomeUnReadDataBean>(HomeUnReadDataBean.class) {
                    @Override
                    public void onSuccess(Response<HomeUnReadDataBean> response) {
                        HomeUnReadDataBean body = response.body();
                        // Each getter runs only after the null check before it, so a missing body
                        // or result returns quietly instead of throwing. Example: code 200 with
                        // status 1 stops here and no callback fires.
                        if (body == null || body.getCode() != 200 || body.getResult() == null
                                || body.getResult().getStatus() != 0) {
                            return;
                        }
                        HomeUnReadDataBean.ResultBean.CountMapBean countMap = body.getResult().getCountMap();
                        // A null callback is accepted: the request still runs and its result is
                        // simply dropped.
                        if (countMap != null && callback != null) {
                            callback.onCountLoaded(countMap);
                        }
                    }
                });
    }
}
