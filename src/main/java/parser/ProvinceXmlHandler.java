/*
 * Builds a province, city and district tree with SAX callbacks. startElement opens a new item for
 * its tag and reads the name from the first attribute. endElement attaches the finished item to
 * its parent, and each closed province is added to provinceList. The current* fields carry the
 * open item between the two callbacks, so districts must sit inside cities and cities inside
 * provinces.
 */
package parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

import region.CityItem;
import region.CountyItem;
import region.ProvinceItem;

/**
 * Reads province_data.xml: province elements (attribute name) hold city elements (name), which
 * hold district elements (name, zipcode).
 */
public final class ProvinceXmlHandler extends DefaultHandler {
    public ArrayList<ProvinceItem> provinceList = new ArrayList<>();
    public ProvinceItem currentProvince = new ProvinceItem();
    public CityItem currentCity = new CityItem();
    public CountyItem currentCounty = new CountyItem();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Uses the qualified name when the parser is not namespace-aware and passes an empty local
        // name.
        String tag = localName != null && localName.length() > 0 ? localName : qName;
        if ("province".equals(tag)) {
            currentProvince = new ProvinceItem();
            currentProvince.name = attributes.getValue(0);
        } else if ("city".equals(tag)) {
            currentCity = new CityItem();
            currentCity.name = attributes.getValue(0);
        } else if ("district".equals(tag)) {
            currentCounty = new CountyItem();
            currentCounty.name = attributes.getValue(0);
            // A district with a single attribute gets an empty zip code rather than null.
            currentCounty.zipCode = attributes.getLength() > 1 ? attributes.getValue(1) : "";
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName != null && localName.length() > 0 ? localName : qName;
        if ("district".equals(tag)) {
            // Attaching on close means the item is added only after all of its children have been
            // read.
            currentCity.counties.add(currentCounty);
        } else if ("city".equals(tag)) {
            currentProvince.cities.add(currentCity);
        } else if ("province".equals(tag)) {
            // Only provinces reach the top-level list; a city or district outside a province is
            // attached to the last current item.
            provinceList.add(currentProvince);
        }
    }
}
