package region;

import java.util.ArrayList;

/**
 * A province of the region picker, with its cities.
 */
public class ProvinceItem {
    public String name;
    public ArrayList<CityItem> cities = new ArrayList<>();
}
