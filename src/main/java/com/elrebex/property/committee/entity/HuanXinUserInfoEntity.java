package com.elrebex.property.committee.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local profile of a chat (Huanxin) user: name and avatar, keyed by huanxinId.hashCode().
 */
@Entity
public class HuanXinUserInfoEntity {
    @Id
    private Long id;
    private String huanxinId;
    private String userId;
    private String userName;
    private String headImage;

    public HuanXinUserInfoEntity(Long id, String huanxinId, String userId, String userName,
            String headImage) {
        this.id = id;
        this.huanxinId = huanxinId;
        this.userId = userId;
        this.userName = userName;
        this.headImage = headImage;
    }

    public HuanXinUserInfoEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHuanxinId() {
        return this.huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
