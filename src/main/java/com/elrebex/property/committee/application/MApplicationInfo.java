package com.elrebex.property.committee.application;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.constant.ConstantValue;
import com.elrebex.property.committee.db.DaoMaster;
import com.elrebex.property.committee.db.DaoSession;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.helper.JGJanalyticsHelper;
import com.elrebex.property.committee.helper.JPushHelper;
import com.elrebex.property.committee.util.ServerSetting;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.lzy.okgo.OkGo;
import com.squareup.picasso.Picasso;

import cn.jiguang.verifysdk.api.JVerificationInterface;

/**
 * 全局信息：application、上下文、数据库会话、OSS客户端。
 * CustomApplicationLike.onCreate 调用一次 init，之后各处通过 getInstance() 取用。
 */
public class MApplicationInfo {
    /**
     * 全局上下文，init 之后才有值（极光推送、统计、一键登录都用它）
     */
    public static Context sAppContext;

    private static final String DB_NAME = "committee.db";

    private Application application;
    private DaoSession daoSession;
    private OSS oss;

    private static boolean picassoSet;

    private MApplicationInfo() {
    }

    private static class Holder {
        private static final MApplicationInfo INSTANCE = new MApplicationInfo();
    }

    public static MApplicationInfo getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Starts everything nothing else starts. sAppContext is set first: JGJanalyticsHelper and
     * JPushHelper read it when they are first used below.
     */
    public void init(Application app, Context context) {
        application = app;
        sAppContext = context != null ? context : app;

        ToastUtils.init(app);
        OkGo.getInstance().init(app);

        // 数据库：greenDAO 会话（推送消息、环信用户资料）
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(app, DB_NAME).getWritableDb()).newSession();

        oss = createOss(app);
        // 图片与请求一样，经 committee.server 设置指向本机；Picasso 的单例一个进程只能设一次
        if (!picassoSet) {
            picassoSet = true;
            Picasso.setSingletonInstance(new Picasso.Builder(app).requestTransformer(request -> request.uri == null ? request
                    : request.buildUpon().setUri(Uri.parse(ServerSetting.rewrite(request.uri.toString()))).build()).build());
        }

        // 环信：初始化后注册消息监听
        EMClient.getInstance().init(sAppContext, new EMOptions());
        EMMessageHelper.getInstance().registeEMMessager();

        JPushHelper.getIntace().InitJpush();
        JGJanalyticsHelper.getInstance().initJGJanalyticsHelper(app);

        // 一键登录，AppLoginHelper 使用
        JVerificationInterface.setDebugMode(LogUtil.DEBUG);
        JVerificationInterface.init(sAppContext);
    }

    /**
     * OSS client on AliOSSconfig's endpoint, which ServerSetting.rewrite points at the committee.server
     * setting when that is set, as it does the STS address that hands out the temporary upload
     * credentials. HttpDNS stays off so no lookup leaves for Aliyun's resolver.
     */
    private OSS createOss(Context context) {
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(
                ServerSetting.rewrite(ConstantValue.AliOSSconfig.STS_SERVER_URL));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        String endpoint = ServerSetting.rewrite(ConstantValue.AliOSSconfig.ENDPOINT);
        if (!endpoint.equals(ConstantValue.AliOSSconfig.ENDPOINT)) {
            // a server named by committee.server has no bucket host names: the SDK sends the host header as given
            conf.setIpWithHeader(java.net.URI.create(endpoint).getAuthority());
        }
        return new OSSClient(context, endpoint, credentialProvider, conf);
    }

    public Application getApplication() {
        return application;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public OSS getOss() {
        return oss;
    }
}
