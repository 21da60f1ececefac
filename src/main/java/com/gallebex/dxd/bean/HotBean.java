package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The hot brands and series of a goods category: brands in one list, series in rows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotBean {

    private List<BrandBean> brand;
    private List<List<SeriesBean>> series;

    public List<BrandBean> getBrand() {
        return brand;
    }

    public void setBrand(List<BrandBean> brand) {
        this.brand = brand;
    }

    public List<List<SeriesBean>> getSeries() {
        return series;
    }

    public void setSeries(List<List<SeriesBean>> series) {
        this.series = series;
    }

    /**
     * A hot brand: hot_id is the brand's id, model_name the title of the brand section.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BrandBean extends Brand {

        private String hot_id;
        private String brand_name;
        private String model_name;

        public String getHot_id() {
            return hot_id;
        }

        public void setHot_id(String hot_id) {
            this.hot_id = hot_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }
    }

    /**
     * A hot series: hot_id is the series' id.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SeriesBean extends XiLie {

        private String hot_id;

        public String getHot_id() {
            return hot_id;
        }

        public void setHot_id(String hot_id) {
            this.hot_id = hot_id;
        }
    }
}
