/*
 * Declares two nested holders with private fields only: DnsInfo with an address array and a server
 * string, and the private IpInfo with twelve string fields.
 */
package cn.pririrex.www.entities;

public class ClientIpInfo {

    class DnsInfo {
        private String[] ip_addrs;
        private String server;
    }

    private class IpInfo {

        private String ip;
        private String area_id;
        private String area;
        private String region_id;
        private String country;
        private String city_id;
        private String region;
        private String city;
        private String county_id;
        private String country_id;
        private String isp;
        private String isp_id;

    }

}
