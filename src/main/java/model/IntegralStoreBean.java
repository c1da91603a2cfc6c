/*
 * Flat bag of eighteen String fields describing the user, the device, the app and its channels,
 * plus a timestamp. Each field has a getter and a setter and there is no other logic. Unlike
 * several neighbouring beans, it does not implement Serializable.
 */
package model;

public class IntegralStoreBean {
    private String userId;
    /**
     * Stored apart from userId; nothing here links or checks the two.
     */
    private String unionUserId;
    private String phone;
    /**
     * Held as plain text in an ordinary field, so any copy or log of this bean carries it.
     */
    private String token;
    /**
     * Kept under this exact spelling, and its getter and setter follow it, so any mapping by field
     * or property name must use the same name.
     */
    private String seesionId;
    private String anonymousId;
    private String deviceId;
    private String appId;
    private String appName;
    private String appVersion;
    /**
     * appChannel and channel are two separate fields; setting one leaves the other untouched.
     */
    private String appChannel;
    private String channel;
    private String packageName;
    private String location;
    private String phoneType;
    private String phoneSystem;
    private String phoneVersion;
    /**
     * A String, so its format and unit are whatever the caller puts in; no conversion happens
     * here.
     */
    private String timestamp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnionUserId() {
        return unionUserId;
    }

    public void setUnionUserId(String unionUserId) {
        this.unionUserId = unionUserId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSeesionId() {
        return seesionId;
    }

    public void setSeesionId(String seesionId) {
        this.seesionId = seesionId;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneSystem() {
        return phoneSystem;
    }

    public void setPhoneSystem(String phoneSystem) {
        this.phoneSystem = phoneSystem;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
