package com.elrebex.property.committee.bean.home;

/**
 * Constants carry no explicit code, so reordering them changes ordinal() for every later constant.
 */
public enum MenuType {
    /**
     * 意见建议处理
     */
    SUGGESTION_DEAL,
    /**
     * 审核
     */
    CHECK,
    /**
     * 查看投票
     */
    VOTE_LOOK,
    /**
     * 发起投票
     */
    INITIATE_VOTE,
    /**
     * 发起业委告知
     */
    INITIATE_NOTICE,
    /**
     * 查看告知
     */
    NOTICE_LOOK,
    /**
     * 我是成员
     */
    COMMITTEE_NUMBER,
    /**
     * 楼栋管理
     */
    DEPT_MANAGE,
    /**
     * 开门授权
     */
    DEPT_AUTH,
    /**
     * 我要反馈
     */
    SUGGESTION_SUBMIT
}
