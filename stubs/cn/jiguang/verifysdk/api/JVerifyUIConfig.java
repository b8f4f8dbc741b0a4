// Stand-in for cn.jiguang.verifysdk.api.JVerifyUIConfig of the JVerification SDK: the look of the
// authorisation page, which the stand-in does not show: the builder takes the values and keeps none.
package cn.jiguang.verifysdk.api;

public class JVerifyUIConfig {
    private JVerifyUIConfig() {
    }

    public static class Builder {
        private final JVerifyUIConfig c = new JVerifyUIConfig();

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setLogoOffsetY(int y) {
            return this;
        }

        public Builder setNumFieldOffsetY(int y) {
            return this;
        }

        /** Whether the privacy box starts ticked. */
        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setNavTransparent(boolean transparent) {
            return this;
        }

        public Builder setNavReturnImgPath(String drawableName) {
            return this;
        }

        public Builder setCheckedImgPath(String drawableName) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setLogBtnImgPath(String drawableName) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnOffsetY(int y) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int color) {
            return this;
        }

        public Builder setPrivacyText(String before, String between, String and, String after) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        /**
         * Each build returns the same blank config made with the builder, whatever was set,
         * whereas the SDK's builder passes the set look on to the authorisation page.
         */
        public JVerifyUIConfig build() {
            return c;
        }
    }
}
