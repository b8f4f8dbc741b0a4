/*
 * Collects a new residential compound's name, street, detail address and map position, posts them
 * to the server, and hands the created compound back to the calling screen. initData reads the
 * user's credentials and the province, city and county codes and names from the launching intent.
 * It then starts the map and preloads the street list for the most specific code present into a
 * StreetSelectDialog. Picking a street in that dialog fills streetCode and streetName, which
 * submitVillage later sends together with the point under the map's center. The map view follows
 * the activity lifecycle: onCreate keeps the saved bundle for mMapView.onCreate, and the resume,
 * pause, save and destroy callbacks are forwarded to it.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.AddVillageResultBean;
import com.elrebex.property.committee.bean.AddressResposeBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.dialog.StreetSelectDialog;

import java.util.List;

public class AddVillageActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.et_village_name)
    EditText etVillageName;
    @BindView(R.id.rl_select_area)
    RelativeLayout rlSelectArea;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_village_area)
    TextView tvVillageArea;
    @BindView(R.id.rl_select_village)
    RelativeLayout rlSelectVillage;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_street)
    TextView tvStreet;
    @BindView(R.id.rl_select_street)
    RelativeLayout rlSelectStreet;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    /**
     * Credentials and area codes and names come from the launching intent in initData. streetCode
     * and streetName stay null until the street dialog reports a choice, and submitVillage sends
     * whatever they hold at that moment.
     */
    private String userId, token, provinceCode, cityCode, countyCode, streetCode,
            provinceName, cityName, countyName, streetName;

    /**
     * Street list from the last successful lookup; when it is non-empty, the street row reuses it
     * instead of asking the server again.
     */
    private List<AddressResposeBean.ResultBean.AdminListBean> adminList;
    private StreetSelectDialog streetDialog;
    private AMap aMap = null;
    /**
     * Bundle handed to onCreate, kept so initData can pass it to mMapView.onCreate; it is null on
     * a fresh start.
     */
    private Bundle savedState;

    @Override
    public int getContentView() {
        return R.layout.activity_add_village;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvTitle.setText("新增小区");
        tvRightBtn.setVisibility(View.GONE);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        token = intent.getStringExtra("token");

        provinceName = intent.getStringExtra("provinceName");
        cityName = intent.getStringExtra("cityName");
        countyName = intent.getStringExtra("countyName");

        provinceCode = intent.getStringExtra("provinceCode");
        cityCode = intent.getStringExtra("cityCode");
        countyCode = intent.getStringExtra("countyCode");

        // Each name is followed by a semicolon, so names A, B and C show as "A;B;C;". A missing
        // extra is concatenated as the text null.
        tvVillageArea.setText(provinceName + ";" + cityName + ";" + countyName + ";");

        // The activity's saved state is passed to the map. The map view is created
        // here, before initMap reads its AMap.
        mMapView.onCreate(savedState);
        initMap();

        //初始化街道选择弹出框
        streetDialog = new StreetSelectDialog(this).setOnSelectListener(new StreetSelectDialog.OnStreetSelectListener() {
            @Override
            public void onStreetSelected(AddressResposeBean.ResultBean.AdminListBean bean) {
                streetName = bean.getName();
                streetCode = bean.getCode();
                tvStreet.setText(streetName);
            }
        });

        //根据当前的地址code 请求street设置弹框里的数据
        String address_code = TextUtils.isEmpty(countyCode) ? (TextUtils.isEmpty(cityCode) ? provinceCode : cityCode) : countyCode;
        loadAdminList(address_code, false);
    }

    private void initMap() {
        // The AMap instance is fetched once from the view and reused by getMapCenter's projection,
        // so getMapCenter needs initMap to have run.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        //以下为了实现定位到定位图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);

        //设置定位按钮可见性
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //设置定位蓝点是否可见
        aMap.setMyLocationEnabled(true);

        // The zoom is applied in the loaded callback, once the map reports it has finished
        // loading, rather than right after setup.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //设置Zoom级别
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            }
        });

    }

    /**
     * 根据地址code获取下一级地址集合
     */
    private void loadAdminList(String address_code, final boolean isShow) {
        // The request is tagged with a fixed string and sends the code as adcode; the reply's
        // admin list becomes the street dialog's data.
        GetRequest<AddressResposeBean> getRequest = (GetRequest<AddressResposeBean>) OkGo.get(API.getQueryAdministrationByCodeUrl())
                .tag("AddressResposeBean")
                .params("adcode", address_code);
        getRequest.execute(new JsonCallback<AddressResposeBean>(AddressResposeBean.class) {
            @Override
            public void onStart(Request<AddressResposeBean, ? extends Request> request) {
                super.onStart(request);
                createLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(Response<AddressResposeBean> response) {
                AddressResposeBean addressResposeBean = response.body();
                // Only a body code of 200 updates the cache and the dialog. Any other code leaves
                // the previous list in place and, even when isShow is true, opens nothing.
                if (addressResposeBean.getCode() == 200) {
                    AddressResposeBean.ResultBean result = addressResposeBean.getResult();
                    adminList = result.getAdminList();
                    streetDialog.setAdminList(adminList);
                    // isShow is true only when the user tapped the street row with no cached list,
                    // so the dialog opens as soon as its data arrives.
                    if (isShow) {
                        streetDialog.show();
                    }
                }
            }

            @Override
            public void onError(Response<AddressResposeBean> response) {
                super.onError(response);
                // String.valueOf turns a null exception message into the text null, so the log
                // call always receives a string. Failures are only logged, with no message to the
                // user.
                Log.e("", String.valueOf(response.getException().getMessage()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the bundle is already in place for any code that
        // super.onCreate runs.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.rl_select_street, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_select_street:
                // A cached, non-empty list opens the dialog immediately. An empty or missing list
                // triggers a fresh lookup with isShow true, which opens the dialog only after a
                // successful reply.
                if (adminList != null && adminList.size() > 0) {
                    streetDialog.setAdminList(adminList);
                    streetDialog.show();
                } else {
                    //根据当前的地址code 请求street设置弹框里的数据
                    String address_code = TextUtils.isEmpty(countyCode) ? (TextUtils.isEmpty(cityCode) ? provinceCode : cityCode) : countyCode;
                    loadAdminList(address_code, true);
                }
                break;
            case R.id.btn_add:
                submitVillage();
                break;
        }
    }

    /**
     * 提交小区数据网络请求
     */
    private void submitVillage() {
        String villageName = etVillageName.getText().toString().trim();
        String villageAddress = etDetailAddress.getText().toString().trim();
        // The center is read before validation, so it is computed and logged even when the name
        // check rejects the submission.
        LatLng mapCenter = getMapCenter();
        Log.e("gaodeeeee", "当前中间点的坐标是" + mapCenter.longitude + "#######" + mapCenter.latitude);
        // The name is trimmed first, so one visible character, even padded with spaces, fails the
        // check; two or more characters pass.
        if (TextUtils.isEmpty(villageName) || villageName.length() <= 1) {
            ToastUtils.show("小区名称需在两字以上");
            return;
        }
        PostRequest<AddVillageResultBean> request = OkGo.<AddVillageResultBean>post("https://www.propertyservice.example/prop-service/Service").tag(this);
        request.params("service", "villageBaseDataService");
        request.params("function", "appVillageAdd");
        // streetCode is sent as it stands, so it is null if no street was ever chosen.
        request.params("streetCode", streetCode);
        //如果选择的是：‘暂不选择’，则传空字符串
        request.params("streetName", "暂不选择".equals(streetName) ? "" : streetName);
        request.params("provinceCode", provinceCode);
        request.params("cityCode", cityCode);
        request.params("areaCode", countyCode);
        request.params("province", provinceName);
        request.params("city", cityName);
        request.params("area", countyName);
        request.params("userId", userId);
        request.params("token", token);
        request.params("villageName", villageName);
        request.params("longitude", mapCenter.longitude);
        request.params("latitude", mapCenter.latitude);
        // When the detail field is blank after trimming, the address parameter is left out
        // entirely rather than sent empty.
        if (!TextUtils.isEmpty(villageAddress)) {
            request.params("address", villageAddress);
        }
        request.execute(new JsonCallback<AddVillageResultBean>(AddVillageResultBean.class) {

            @Override
            public void onStart(Request<AddVillageResultBean, ? extends Request> request) {
                super.onStart(request);
                createLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(Response<AddVillageResultBean> response) {
                AddVillageResultBean body = response.body();
                // Only a non-null body with a non-null result returns data: the new compound's id
                // and name go back to the caller with RESULT_OK and the screen closes. Otherwise
                // the screen stays open with no message.
                if (body != null) {
                    AddVillageResultBean.ResultBean result = body.getResult();
                    if (result != null) {
                        Intent intent = new Intent();
                        intent.putExtra("villageId", result.getVillageBase().getVillage_id());
                        intent.putExtra("villageName", result.getVillageBase().getVillage_name());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<AddVillageResultBean> response) {
                super.onError(response);
                // Transport failures show a generic network toast; the loading dialog is still
                // dismissed in onFinish.
                ToastUtils.show("网络出问题了");
            }
        });
    }

    /**
     * 获取地图中间点的经纬度
     */
    public LatLng getMapCenter() {
        // Computes the view's center (half width, half height) in the view's own coordinates.
        // Example: a 1080x900 view gives the point (540, 450). Integer division truncates, so a
        // width of 1081 also gives 540.
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        int x = (right - left) / 2;
        int y = (bottom - top) / 2;
        // The center point is treated as a screen location and converted to latitude and longitude
        // by the map's current projection, so the result follows the camera's position at the
        // moment of the call.
        Projection projection = aMap.getProjection();
        LatLng pt = projection.fromScreenLocation(new Point(x, y));
        return pt;

    }

    /**
     * 重写map的四个回调方法destory resume pause savstate
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map's state is written into the same bundle the activity saves, and onCreate later
        // hands that bundle back through savedState to mMapView.onCreate.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

}
