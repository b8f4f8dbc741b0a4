package com.elrebex.property.committee.helper;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * @描述 极光推送别名(alias)、标签(tag)操作
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    //每次操作前自增，用来区分各次请求
    public static int sequence = 1;

    private static final int ACTION_SET = 2;
    private static final int ACTION_DELETE = 3;

    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    /**
     * 按bean中的action设置或删除别名/标签
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            Log.w(TAG, "handleAction: context or bean is null");
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                if (tagAliasBean.isAliasAction) {
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                } else {
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                }
                break;
            case ACTION_DELETE:
                if (tagAliasBean.isAliasAction) {
                    JPushInterface.deleteAlias(context, sequence);
                } else {
                    JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                }
                break;
            default:
                Log.w(TAG, "unsupported action: " + tagAliasBean.action);
                break;
        }
    }

    public static class TagAliasBean {
        int action;
        Set<String> tags;
        String alias;
        boolean isAliasAction;

        public void setAction(int action) {
            this.action = action;
        }

        public void setTags(Set<String> tags) {
            this.tags = tags;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAliasAction(boolean aliasAction) {
            isAliasAction = aliasAction;
        }
    }
}
