// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): the options
// ConsumerApp hands to LocationClient.setLocOption. The stand-in fix always carries the address
// (city, district), so the option is only kept.
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress;

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }
}
