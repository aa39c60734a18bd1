/*
 * Extends RootJavaBean with the relative path of an uploaded image. The path is stored as
 * received, with no base address added.
 */
package com.quasalin.www.domain;

/**
 * 图片上传的返回：relativePath 为图片保存后的相对路径
 */
public class LoadImg extends RootJavaBean {
    // 相对路径
    private String relativePath;

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }
}
