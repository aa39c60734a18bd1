// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.ConsultSource): where a chat
// would be opened from, with the options the callers set.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;
    public boolean robotFirst;
    public ProductDetail productDetail;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
