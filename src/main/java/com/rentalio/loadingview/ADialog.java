/*
 * Builds each dialog state in code (loading spinner, message with one button optionally marked
 * success or fail, message with two buttons) and shows it in one lazily created Dialog whose
 * content is swapped on every show. A button click reads the current listener, calls it, and
 * closes only if it returned true or no listener was set, and only if no other state was shown
 * during the callback, which the shown counter detects. The loading flag lets dismiss close the
 * spinner alone. Pixel sizes come from dp and the density read at construction.
 */
package com.rentalio.loadingview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @描述 状态对话框：加载中、成功、失败、单按钮、双按钮。一个页面共用一个实例，每次使用前调用 prepare()（或同义的
 * reset()/init()/builder()/doubleButton()...）清掉上次的监听器，再设置监听器并 showXxx(..)。
 * 按钮回调返回 true 时关闭对话框，返回 false 时保持显示。dismiss()/closeDialog() 只关闭“加载中”，
 * 不会关掉请求结束前刚弹出的结果对话框。
 */
public class ADialog {

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_BUTTON = Color.parseColor("#3e8ef7");
    private static final int COLOR_LINE = Color.parseColor("#e5e5e5");
    private static final int COLOR_SUCCESS = Color.parseColor("#4ebb7f");
    private static final int COLOR_FAIL = Color.parseColor("#f25d5d");

    public interface DoubleButtonListener {
        boolean onDoubleLeftCallback();

        boolean onDoubleRightCallback();
    }

    public interface SingleButtonListener {
        boolean onSingleCallback();
    }

    private final Context context;
    /**
     * Read once from the context at construction; dp multiplies by it.
     */
    private final float density;
    /**
     * Created on the first show and reused for every later state, so one ADialog never has more
     * than one window.
     */
    private Dialog dialog;
    /**
     * True only while the current content is the spinner; show sets it and close clears it.
     */
    private boolean loading;
    /** 每次显示加一；按钮回调里若又显示了别的内容，就不再关闭 */
    private int shown;
    /**
     * Not cleared on close: a listener stays until prepare or a setter replaces it, so a dialog
     * shown without prepare calls the previous listener.
     */
    private DoubleButtonListener doubleListener;
    private SingleButtonListener singleListener;

    public ADialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    // ---------- 复位 ----------

    public ADialog prepare() {
        // Both are cleared whatever kind of dialog comes next, which is why all the reset aliases
        // are interchangeable.
        doubleListener = null;
        singleListener = null;
        return this;
    }

    public ADialog reset() {
        return prepare();
    }

    public ADialog init() {
        return prepare();
    }

    public ADialog builder() {
        return prepare();
    }

    public ADialog doubleButton() {
        return prepare();
    }

    public ADialog doubleButtonDialog() {
        return prepare();
    }

    public ADialog withDoubleButtons() {
        return prepare();
    }

    // ---------- 监听器 ----------

    public ADialog setDoubleButtonListener(DoubleButtonListener listener) {
        doubleListener = listener;
        return this;
    }

    public ADialog setDoubleListener(DoubleButtonListener listener) {
        return setDoubleButtonListener(listener);
    }

    /**
     * All single-button setters fill the one listener used by every single-button dialog.
     */
    public ADialog setSingleButtonListener(SingleButtonListener listener) {
        singleListener = listener;
        return this;
    }

    /**
     * Because every single-button dialog reads the same field, setSuccessListener followed by
     * showFail still fires this listener.
     */
    public ADialog setSuccessListener(SingleButtonListener listener) {
        return setSingleButtonListener(listener);
    }

    public ADialog setFailListener(SingleButtonListener listener) {
        return setSingleButtonListener(listener);
    }

    public ADialog setFailureListener(SingleButtonListener listener) {
        return setSingleButtonListener(listener);
    }

    public ADialog setConfirmButtonListener(SingleButtonListener listener) {
        return setSingleButtonListener(listener);
    }

    // ---------- 显示 ----------

    public void showLoading(String msg) {
        LinearLayout box = panel(Gravity.CENTER_HORIZONTAL);
        int p = dp(20);
        box.setPadding(p, p, p, p);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView text = messageView(msg);
        text.setPadding(0, dp(12), 0, 0);
        box.addView(text);
        // Passing true here is what lets dismiss close this state later; the width then stays
        // WRAP_CONTENT.
        show(box, true);
    }

    /**
     * Left and right buttons report to the DoubleButtonListener's left and right callbacks.
     */
    public void showDoubleButton(String msg, String leftText, String rightText) {
        LinearLayout box = panel(Gravity.CENTER_HORIZONTAL);
        box.addView(messageBlock(null, 0, msg));
        box.addView(line(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(leftText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shown is captured before the listener runs so finishClick can tell whether the
                // callback opened another state.
                int before = shown;
                // Read at click time, so a listener set after the dialog appeared still applies;
                // with none set, the click just closes.
                DoubleButtonListener l = doubleListener;
                finishClick(before, l == null || l.onDoubleLeftCallback());
            }
        }), new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(line(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(button(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int before = shown;
                DoubleButtonListener l = doubleListener;
                finishClick(before, l == null || l.onDoubleRightCallback());
            }
        }), new LinearLayout.LayoutParams(0, dp(46), 1));
        box.addView(buttons);
        // Passing false means dismiss leaves a two-button dialog up; only a button or a new state
        // replaces it.
        show(box, false);
    }

    public void showDoubleButtonDialog(String msg, String leftText, String rightText) {
        showDoubleButton(msg, leftText, rightText);
    }

    public void show(String msg, String leftText, String rightText) {
        showDoubleButton(msg, leftText, rightText);
    }

    public void showSuccess(String msg, String btnText) {
        // The marks are text characters tinted with the success or fail color, so no image
        // resources are needed.
        showSingle("\u2714", COLOR_SUCCESS, msg, btnText);
    }

    public void showSuccessDialog(String msg, String btnText) {
        showSuccess(msg, btnText);
    }

    public void showFail(String msg, String btnText) {
        showSingle("\u2716", COLOR_FAIL, msg, btnText);
    }

    public void showFailDialog(String msg, String btnText) {
        showFail(msg, btnText);
    }

    public void showFailureDialog(String msg, String btnText) {
        showFail(msg, btnText);
    }

    /**
     * A plain message with one button, without the success or fail mark.
     */
    public void showSingleButton(String msg, String btnText) {
        // A null mark makes messageBlock skip the mark view.
        showSingle(null, 0, msg, btnText);
    }

    public void showSingleButtonDialog(String msg, String btnText) {
        showSingleButton(msg, btnText);
    }

    public void showConfirmDialog(String msg, String btnText) {
        showSingleButton(msg, btnText);
    }

    // ---------- 关闭 ----------

    /**
     * Closes the dialog only while it shows the loading state.
     */
    public void dismiss() {
        // A result dialog shown after the spinner sets loading to false, so a dismiss arriving
        // when the request ends leaves the result visible.
        if (loading) {
            close();
        }
    }

    public void closeDialog() {
        dismiss();
    }

    // ---------- 内部 ----------

    private void showSingle(String mark, int markColor, String msg, String btnText) {
        LinearLayout box = panel(Gravity.CENTER_HORIZONTAL);
        box.addView(messageBlock(mark, markColor, msg));
        box.addView(line(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        box.addView(button(btnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int before = shown;
                SingleButtonListener l = singleListener;
                finishClick(before, l == null || l.onSingleCallback());
            }
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(46)));
        show(box, false);
    }

    private void finishClick(int shownBefore, boolean close) {
        // A callback that opened another state of this dialog (e.g. loading) keeps it open.
        if (close && shown == shownBefore) {
            close();
        }
    }

    private void show(View content, boolean isLoading) {
        // A finishing activity skips the show entirely before shown and loading change, so state
        // stays as it was.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            // requestWindowFeature must be called before the dialog's content is set, so it
            // happens once, at creation.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
        }
        loading = isLoading;
        // Incremented on every show that gets this far, including when the dialog is already on
        // screen and only its content changes.
        shown++;
        // Setting new content on a showing dialog swaps states without closing and reopening the
        // window.
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the panel's rounded white drawable form the
            // visible shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = isLoading ? WindowManager.LayoutParams.WRAP_CONTENT
                    : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void close() {
        // Cleared first so the flag never claims loading for a closed dialog.
        loading = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private LinearLayout panel(int gravity) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(gravity);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);
        return box;
    }

    private LinearLayout messageBlock(String mark, int markColor, String msg) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setGravity(Gravity.CENTER_HORIZONTAL);
        block.setPadding(dp(20), dp(24), dp(20), dp(24));
        if (mark != null) {
            TextView markView = new TextView(context);
            markView.setText(mark);
            markView.setTextColor(markColor);
            // TextView.setTextSize takes sp units, so 36 scales with the user's font size.
            markView.setTextSize(36);
            markView.setPadding(0, 0, 0, dp(8));
            block.addView(markView);
        }
        block.addView(messageView(msg));
        return block;
    }

    private TextView messageView(String msg) {
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(COLOR_TEXT);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private TextView button(String label, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        return button;
    }

    private View line(int width, int height) {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        // Lines added with single-argument addView keep these params, so a thickness of 1 is one
        // physical pixel, not 1 dp.
        line.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return line;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 2.75, dp(46) is (int)(126.5 + 0.5) = 127.
        return (int) (value * density + 0.5f);
    }
}
