/*
 * Holds the reply to a vote count request as parsed from JSON. It has an outer code and message,
 * then a result with its own status and information text, then a list of options, each with its
 * text and count. There are only getters, so every field is filled from outside, for instance by
 * JsonCallback's Gson parse.
 */
package com.elrebex.property.committee.bean.vote;

import java.util.List;

/** Counted result of a vote subject. */
public class VoteResultResponseBody {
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
        private List<VoteResultListBean> voteResultList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<VoteResultListBean> getVoteResultList() {
            return voteResultList;
        }

        public static class VoteResultListBean {
            private String optionContent;
            // a number sent as a string
            private String count;

            public String getOptionContent() {
                return optionContent;
            }

            /**
             * Returns the raw text. Callers must parse it to a number themselves, and it is null
             * if the reply left the field out.
             */
            public String getCount() {
                return count;
            }
        }
    }
}
