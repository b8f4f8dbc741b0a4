/*
 * Holds a reply with only a result layer and no outer code or message; result carries status and
 * information beside the bound house's user name, house id and room number. All fields are
 * read-only here and stay null or 0 until filled from outside.
 */
package com.elrebex.property.committee.bean;

/** Answer to binding a house; messageList is one object, the bound house. */
public class BindHouseResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int status;
        private String information;
        private MessageListBean messageList;

        public int getStatus() {
            return status;
        }

        public String getInformation() {
            return information;
        }

        public MessageListBean getMessageList() {
            return messageList;
        }

        public static class MessageListBean {
            private String userName;
            private String houseId;
            private String roomNo;

            public String getUserName() {
                return userName;
            }

            public String getHouseId() {
                return houseId;
            }

            public String getRoomNo() {
                return roomNo;
            }
        }
    }
}
