/*
 * Request body built in code: the caller creates OptionListBean items with their text and hands
 * the list to setOptionList. For example, items built from "Yes" and "No" give two optionContent
 * entries in that order.
 */
package com.elrebex.property.committee.bean.vote;

import java.util.List;

/** Request body only: Gson turns it into {"optionList":[{"optionContent":"…"}]}. */
public class VoteOptionBean {
    private List<OptionListBean> optionList;

    public List<OptionListBean> getOptionList() {
        return optionList;
    }

    /**
     * Stores the given reference without copying, so later changes to that list change the body.
     */
    public void setOptionList(List<OptionListBean> optionList) {
        this.optionList = optionList;
    }

    public static class OptionListBean {
        private String optionContent;

        /**
         * This is the only constructor, so every option must be given its text when it is created.
         */
        public OptionListBean(String optionContent) {
            this.optionContent = optionContent;
        }

        public String getOptionContent() {
            return optionContent;
        }
    }
}
