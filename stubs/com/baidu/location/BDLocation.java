// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): a location fix, reduced to
// the city and district MyLocationListener reads.
package com.baidu.location;

public class BDLocation {

    String city;
    String district;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
