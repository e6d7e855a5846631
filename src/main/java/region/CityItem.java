package region;

import java.util.ArrayList;

/**
 * A city of the region picker, with its counties.
 */
public class CityItem {
    public String name;
    public ArrayList<CountyItem> counties = new ArrayList<>();
}
