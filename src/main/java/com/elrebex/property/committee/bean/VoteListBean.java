/*
 * Parsed reply whose ResultBean holds a list of VoteSubjectListBean records, each describing one
 * vote subject with its texts, time strings, creator details, several integer codes and a nested
 * list of OptionListBean entries. Only the subject and option classes are Serializable, so a
 * single subject can be serialized on its own, but the outer reply cannot. Every field has only a
 * getter, so values come from parsing or keep their defaults.
 */
package com.elrebex.property.committee.bean;

import java.io.Serializable;
import java.util.List;

/** Vote subjects. */
public class VoteListBean {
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
        private List<VoteSubjectListBean> voteSubjectList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public List<VoteSubjectListBean> getVoteSubjectList() {
            return voteSubjectList;
        }

        /**
         * Serializable, so one subject can be written out alone. Serializing it also writes
         * optionList, so the list and each option in it must be serializable too, or Java throws
         * NotSerializableException.
         */
        public static class VoteSubjectListBean implements Serializable {
            private String voteSubjectId;
            private String voteSubject;
            private String voteContent;
            /**
             * Start and end times are kept as strings as sent; this class does not parse or
             * compare them.
             */
            private String voteStartTime;
            private String voteEndTime;
            private String imageUrl;
            private String imageGroupId;
            /**
             * Held as one string, not a list; this class does not split it into separate ids.
             */
            private String buildingIds;
            private String createDate;
            private String createUserName;
            private String createUserPosition;
            private String createUserHeadImageUrl;
            private String userTypeCode;
            /**
             * These integer codes are returned raw; any missing one reads as 0.
             */
            private int releaseObjType;
            private int checkStatus;
            private int voteStatus;
            /**
             * Read as sent, not counted from optionList, so it can differ from optionList.size()
             * if the server sends different values.
             */
            private int optionCount;
            private int partCount;
            private int temporaryRole;
            /**
             * The element type is Serializable as well, which keeps serialization of a whole
             * subject working.
             */
            private List<OptionListBean> optionList;

            public String getVoteSubjectId() {
                return voteSubjectId;
            }

            public String getVoteSubject() {
                return voteSubject;
            }

            public String getVoteContent() {
                return voteContent;
            }

            public String getVoteStartTime() {
                return voteStartTime;
            }

            public String getVoteEndTime() {
                return voteEndTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getImageGroupId() {
                return imageGroupId;
            }

            public String getBuildingIds() {
                return buildingIds;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getCreateUserPosition() {
                return createUserPosition;
            }

            public String getCreateUserHeadImageUrl() {
                return createUserHeadImageUrl;
            }

            public String getUserTypeCode() {
                return userTypeCode;
            }

            public int getReleaseObjType() {
                return releaseObjType;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public int getVoteStatus() {
                return voteStatus;
            }

            public int getOptionCount() {
                return optionCount;
            }

            public int getPartCount() {
                return partCount;
            }

            public int getTemporaryRole() {
                return temporaryRole;
            }

            public List<OptionListBean> getOptionList() {
                return optionList;
            }

            /**
             * Must stay Serializable for the parent subject to serialize; isVoted is a raw int
             * that reads 0 when absent.
             */
            public static class OptionListBean implements Serializable {
                private String optionContent;
                private int isVoted;

                public String getOptionContent() {
                    return optionContent;
                }

                public int getIsVoted() {
                    return isVoted;
                }
            }
        }
    }
}
