package com.welmenex.qiusmob.api;

/**
 * 用于设置实体视线高度的接口
 */
public interface IEyeHeightSetter {
    // 改变实体视线高到传入值
    void setEyeHeight(float height);
    // 重置视线高为原版设定
    void resetEyeHeight();
}
