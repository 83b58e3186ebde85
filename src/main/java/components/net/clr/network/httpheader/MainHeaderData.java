/*
 * Plain data holder: each identity item is a private field with a matching getter and setter, with
 * no checks or conversion, so whatever a setter receives, including null, is exactly what the
 * getter returns.
 */
package components.net.clr.network.httpheader;

/**
 * The client's identity sent with every request (as JSON, in the encoded request header): device,
 * app version, place and the signed-in user's id and token.
 */
public class MainHeaderData {

    /**
     * Each field keeps the Java default until its setter runs: null for the strings, and 0 for
     * os_type, userid and versioncode.
     */
    private String channel;
    private String clientId;
    private String imei;
    private String mobile;
    private int os_type;
    /**
     * userid is a long, so ids beyond the int range fit.
     */
    private long userid;
    private String token;
    /**
     * version is text and versioncode an integer; both are stored separately here and neither is
     * derived from the other.
     */
    private String version;
    private String cityName;
    private String cityCode;
    private int versioncode;
    /**
     * mobile_model and mobile_brand use the same names as the keys MobileInfoCollector puts in its
     * map.
     */
    private String mobile_model;
    private String mobile_brand;
    private String packageName;
    private String huaweiToken;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getOs_type() {
        return os_type;
    }

    public void setOs_type(int os_type) {
        this.os_type = os_type;
    }

    public long getUserid() {
        return userid;
    }

    /**
     * An int id passed here widens to long without loss.
     */
    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getMobile_model() {
        return mobile_model;
    }

    public void setMobile_model(String mobile_model) {
        this.mobile_model = mobile_model;
    }

    public String getMobile_brand() {
        return mobile_brand;
    }

    public void setMobile_brand(String mobile_brand) {
        this.mobile_brand = mobile_brand;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getHuaweiToken() {
        return huaweiToken;
    }

    /**
     * A null token is stored as is; this class never replaces it with an empty string.
     */
    public void setHuaweiToken(String huaweiToken) {
        this.huaweiToken = huaweiToken;
    }
}
