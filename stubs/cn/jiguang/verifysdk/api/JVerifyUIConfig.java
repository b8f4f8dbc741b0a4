// Stand-in for cn.jiguang.verifysdk.api.JVerifyUIConfig of the JVerification SDK: the look of the
// authorisation page. The builder only keeps the values; images are drawable names.
package cn.jiguang.verifysdk.api;

public class JVerifyUIConfig {
    private int sloganTextColor;
    private int logoOffsetY;
    private int numFieldOffsetY;
    private boolean privacyState;
    private boolean navTransparent;
    private String navReturnImgPath;
    private String checkedImgPath;
    private int numberColor;
    private String logBtnImgPath;
    private int logBtnTextColor;
    private String logBtnText;
    private int logBtnOffsetY;
    private int logBtnWidth;
    private int logBtnHeight;
    private int privacyBaseColor;
    private int privacyColor;
    private String[] privacyText;
    private boolean privacyCheckboxHidden;
    private boolean privacyTextCenterGravity;
    private int privacyTextSize;

    private JVerifyUIConfig() {
    }

    public static class Builder {
        private final JVerifyUIConfig c = new JVerifyUIConfig();

        public Builder setSloganTextColor(int color) {
            c.sloganTextColor = color;
            return this;
        }

        public Builder setLogoOffsetY(int y) {
            c.logoOffsetY = y;
            return this;
        }

        public Builder setNumFieldOffsetY(int y) {
            c.numFieldOffsetY = y;
            return this;
        }

        /** Whether the privacy box starts ticked. */
        public Builder setPrivacyState(boolean checked) {
            c.privacyState = checked;
            return this;
        }

        public Builder setNavTransparent(boolean transparent) {
            c.navTransparent = transparent;
            return this;
        }

        public Builder setNavReturnImgPath(String drawableName) {
            c.navReturnImgPath = drawableName;
            return this;
        }

        public Builder setCheckedImgPath(String drawableName) {
            c.checkedImgPath = drawableName;
            return this;
        }

        public Builder setNumberColor(int color) {
            c.numberColor = color;
            return this;
        }

        public Builder setLogBtnImgPath(String drawableName) {
            c.logBtnImgPath = drawableName;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            c.logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnText(String text) {
            c.logBtnText = text;
            return this;
        }

        public Builder setLogBtnOffsetY(int y) {
            c.logBtnOffsetY = y;
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            c.logBtnWidth = width;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            c.logBtnHeight = height;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int color) {
            c.privacyBaseColor = baseColor;
            c.privacyColor = color;
            return this;
        }

        public Builder setPrivacyText(String before, String between, String and, String after) {
            c.privacyText = new String[]{before, between, and, after};
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            c.privacyCheckboxHidden = hidden;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            c.privacyTextCenterGravity = center;
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            c.privacyTextSize = size;
            return this;
        }

        public JVerifyUIConfig build() {
            return c;
        }
    }
}
