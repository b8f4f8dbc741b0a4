/*
 * Shows a bottom-anchored, full-width wheel for picking one street-level AdminListBean and reports
 * the choice through OnStreetSelectListener when the user confirms. setAdminList fills adminList
 * and nameList with a "暂不选择" row at index 0. onCreate then hands nameList to the wheel,
 * onItemSelected maps a wheel position back into adminList, and onClick delivers selectedBean.
 * setAdminList has to run before the first show, because the wheel only receives nameList once, in
 * onCreate.
 */
package com.elrebex.property.committee.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.yalantis.ucrop.util.ScreenUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.bean.AddressResposeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择器
 */
public class StreetSelectDialog extends Dialog implements WheelPicker.OnItemSelectedListener, View.OnClickListener {

  private WheelPicker wheelPicker;
  private View cancelView;
  private View confirmView;
  private Context context;
  private OnStreetSelectListener listener;
  /**
   * Bean sent on confirm. setAdminList resets it to the placeholder row, and it stays null if
   * setAdminList was never called.
   */
  private AddressResposeBean.ResultBean.AdminListBean selectedBean;

  /**
   * Kept parallel to nameList: nameList.get(i) is the label shown for adminList.get(i), so
   * setAdminList rebuilds both together.
   */
  private List<AddressResposeBean.ResultBean.AdminListBean> adminList = new ArrayList<>();
  private List<String> nameList = new ArrayList<>();



  public StreetSelectDialog(@NonNull Context context) {
    super(context, R.style.AddressSelectStytle);

    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A window feature must be requested before setContentView installs the content, otherwise
    // Android throws.
    requestWindowFeature(1);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_street_select);
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Spans the full screen width. The height is a fixed 500 pixels, not scaled by density, and
    // the gravity pins the dialog to the bottom edge.
    params.width = ScreenUtils.getScreenWidth(context);
    params.height = 500;
    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    window.setAttributes(params);
    // Tapping outside the dialog dismisses it without calling the listener.
    setCanceledOnTouchOutside(true);
    bindViews();
    setupPicker();
    setPickerData();
  }

  private void bindViews() {
    wheelPicker = (WheelPicker) findViewById(R.id.peer_street_select);
    cancelView = findViewById(R.id.tv_cancle);
    confirmView = findViewById(R.id.tv_confirm);

  }

  private void setupPicker() {
    wheelPicker.setOnItemSelectedListener(this);
    wheelPicker.setCurved(true);
    wheelPicker.setCyclic(false);
    wheelPicker.setSelectedItemTextColor(context.getResources().getColor(R.color.apptheme));
    wheelPicker.setItemSpace((int) context.getResources().getDimension(R.dimen.qb_px_20));
    wheelPicker.setItemTextSize((int) context.getResources().getDimension(R.dimen.qb_px_50));
    wheelPicker.setItemTextColor(context.getResources().getColor(R.color.color_text_999999));
    wheelPicker.setIndicator(true);
    wheelPicker.setIndicatorSize(2);
    wheelPicker.setIndicatorColor(context.getResources().getColor(R.color.color_bg_f0f0f0));
    wheelPicker.setCurtain(true);
    wheelPicker.setCurtainColor(0x0CFFFFFF);
    wheelPicker.setAtmospheric(true);
    wheelPicker.setVisibleItemCount(5);
    confirmView.setOnClickListener(this);
    cancelView.setOnClickListener(this);
  }
  private void setPickerData() {
    if (nameList != null) {
      wheelPicker.setData(nameList);
    }
  }


  public void setAdminList(List<AddressResposeBean.ResultBean.AdminListBean> adminListBeans) {

    // Copies the given beans, then inserts a placeholder with an empty code at index 0. With 3
    // streets the wheel therefore shows 4 rows, and row 0 means no choice. A null argument makes
    // addAll throw NullPointerException.
    adminList.clear();
    adminList.addAll(adminListBeans);
    AddressResposeBean.ResultBean.AdminListBean adminListBean=new AddressResposeBean.ResultBean.AdminListBean();
    adminListBean.setCode("");
    adminListBean.setLevel("street");
    adminListBean.setName("暂不选择");
    adminList.add(0,adminListBean);
    selectedBean = adminList.get(0);
    nameList.clear();
    if (adminList != null) {
      for (int i = 0; i < adminList.size(); i++) {
        nameList.add(adminList.get(i).getName());
      }
    }

  }
  @Override
  public void onItemSelected(WheelPicker picker, Object data, int position) {
    try {
      // The modulo keeps the index inside adminList for any position, for example 5 % 4 = 1. If
      // setAdminList never ran, the size is 0 and the division throws. That exception is
      // swallowed, so selectedBean keeps its previous value.
      selectedBean = adminList.get(position % adminList.size());
    } catch (Exception e) {
    }
  }





  @Override
  public void show() {
    super.show();
  }





  /**
   * Receives the bean chosen on confirm, the first row ("暂不选择", with an empty code) until the
   * wheel is turned.
   */
  public interface OnStreetSelectListener {
    void onStreetSelected(AddressResposeBean.ResultBean.AdminListBean bean);
  }


  /**
   * Returns this so the listener can be set and show() called in one chain.
   */
  public StreetSelectDialog setOnSelectListener(OnStreetSelectListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Cancel closes the dialog without notifying the listener.
      case R.id.tv_cancle:
        // 取消
        dismiss();

        break;
      case R.id.tv_confirm:
        // 确定
        if (listener != null) {
          // If the wheel was never moved, this delivers the placeholder bean with its empty code.
          listener.onStreetSelected(selectedBean);
        }
        this.dismiss();
        break;
    }
  }
}
