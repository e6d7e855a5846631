package region;

/**
 * A county of the region picker, with its postal code.
 */
public class CountyItem {
    public String name;
    public String zipCode;
}
