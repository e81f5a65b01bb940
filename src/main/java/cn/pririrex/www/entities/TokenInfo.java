/*
 * Read-only pair of token and key strings.
 */
package cn.pririrex.www.entities;

public class TokenInfo {

    private String token;
    private String key;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
