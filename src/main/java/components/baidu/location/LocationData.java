package components.baidu.location;

/**
 * A place: coordinates and the city they lie in.
 */
public class LocationData {

    public double latitude;

    public double longitude;

    public String city;

    public String cityCode;
}
