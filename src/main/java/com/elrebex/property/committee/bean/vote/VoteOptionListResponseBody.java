/*
 * Parsed reply whose ResultBean lists OptionListBean entries with optionId, optionContent, a count
 * string and an isVoted int. Unlike most beans here, count and isVoted have setters, so a screen
 * can update an entry in place after voting instead of reloading it.
 */
package com.elrebex.property.committee.bean.vote;

import java.util.List;

/** Options of a vote subject with their counts. */
public class VoteOptionListResponseBody {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int status;
        private String information;
        private List<OptionListBean> optionList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        /**
         * Returns the held list, so updates made through setCount and setIsVoted stay on the same
         * objects.
         */
        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public static class OptionListBean {
            private String optionId;
            private String optionContent;
            // a number sent as a string; the screen parses it and writes the new count back
            private String count;
            private int isVoted;

            public String getOptionId() {
                return optionId;
            }

            public String getOptionContent() {
                return optionContent;
            }

            /**
             * Can be null or non-numeric if so sent, so the caller must handle that before parsing
             * it; for example, "3" parses to 3.
             */
            public String getCount() {
                return count;
            }

            /**
             * Stores the string as given, with no check that it is a number.
             */
            public void setCount(String count) {
                this.count = count;
            }

            public int getIsVoted() {
                return isVoted;
            }

            /**
             * Overwrites the parsed value; nothing here keeps the old one.
             */
            public void setIsVoted(int isVoted) {
                this.isVoted = isVoted;
            }
        }
    }
}
