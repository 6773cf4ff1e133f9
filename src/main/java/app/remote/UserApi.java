/*
 * Declares the user lookups: a verification check, a profile fetch, and finding a user id from an
 * email and device details.
 */
package app.remote;

import com.cy.privatespace.entity.UserInfoObject;

public abstract class UserApi {
    abstract public boolean isVerified(String userId, String email);
    abstract public UserInfoObject getUserInfo(String userId, String language);
    abstract public String getUserId(String email, String deviceId, String deviceIdBackup, String deviceName);
}
