/*
 * Orders brands so those keyed "#" come after all others. Any other pair, including two "#"
 * brands, is ordered by name ignoring case, so "adidas" comes before "Zara".
 */
package app.show.fragment;

import com.braneza.voguemini.bean.BrandBean;

import java.util.Comparator;

public final class BrandComparator implements Comparator<BrandBean.Brand> {
    @Override
    public int compare(BrandBean.Brand brand1, BrandBean.Brand brand2) {
        // 把 # 排到最后边
        if (brand1.getKey().equals("#") && !brand2.getKey().equals("#")){
            return 1;
        }
        if (!brand1.getKey().equals("#") && brand2.getKey().equals("#")){
            return -1;
        } else {
            return brand1.getBname().compareToIgnoreCase(brand2.getBname());
        }
    }
}
