// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.YSFUserInfo): the user a
// chat would be opened for (id and a JSON array of key/value entries).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
