/*
 * Holds app-wide constants: a request code for picking several pictures, and the endpoint, bucket
 * and temporary-credential service address used to set up the object storage client.
 */
package com.elrebex.property.committee.constant;

/**
 * @描述 全局常量
 */
public class ConstantValue {

    //相册多选图片（MultiplePictureActivity）的请求码，不能与拍照100、系统相册300相同
    public static final int REQ_MULTIPLE_PICTURE = 200;

    /**
     * 阿里云OSS配置：OSS客户端用后台STS_SERVER_URL发放的临时凭证（STS）创建，上传到BUCKET_NAME；应用内不带长期AK/SK
     */
    public static class AliOSSconfig {
        public static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
        public static final String BUCKET_NAME = "property-committee";
        public static final String STS_SERVER_URL = "https://www.committee-portal.example/pub-service/Service?service=ossService&function=getStsToken";
    }
}
