/*
 * Holds a reply with a status string and a nested Result object. Result has a formatted address
 * string and an AddressComponent with country, province, city and district strings. The outer
 * getters reach into that nested object.
 */
package com.zenbetia.xinao.network.response.model.BaiduGeoDecodingResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class BaiduGeoDecodingResponse extends AServerResponse {


    private String status;

    private Result result;

    public String getStatus() {
        return status;
    }

    /**
     * Returns an empty string when the nested result is absent; otherwise it returns the formatted
     * address, which can itself be null.
     */
    public String getAddress() {
        return result == null ? "" : result.getAddress();
    }

    /**
     * Unlike getAddress, this reads the nested result with no null check, so callers must first be
     * sure a result object is present.
     */
    public AddressComponent getaddAddressArea() {
        return result.getAddressComponent();
    }

    class Result {

        String formatted_address;


        String getAddress() {
            return formatted_address;
        }

        public AddressComponent getAddressComponent() {
            return addressComponent;
        }

        AddressComponent addressComponent;


    }


    public class AddressComponent {

        String country;//国家

        String province;//省

        String city;//城市

        String district;//区名

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
